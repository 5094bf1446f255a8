/*
 * Holds two fixed word lists, functionWords and vocabularyWords, as public static final arrays.
 * The array references cannot change, but any caller can reassign elements.
 */
package app.ui;

public class WordLists {
    /**
     * Every entry is lowercase and no lookup helper is given, so an equals check against this
     * array matches only lowercase input.
     */
    public static final String[] functionWords =
            new String[]{"what", "where", "how", "when", "which", "why", "because",
                    "who", "whose", "this", "that",
                    "those", "these", "i", "my", "him", "her", "it", "the", "his", "is",
                    "are", "a", "an", "you", "your", "he", "she", "our",
                    "we", "their", "they", "at", "on", "in", "outside", "behind",
                    "opposite", "between", "middle", "under", "above", "beside",
                    "here", "there", "during", "last", "next", "was", "were", "too", "so",
                    "very", "quite", "not", "many", "much", "one", "less",
                    "more", "most", "than", "before", "after", "yesterday", "tomorrow"};

    /**
     * This list has a two-word entry, "police officer", so splitting text on spaces never yields a
     * token equal to it.
     */
    public static final String[] vocabularyWords =
            new String[]{"banana", "sugar", "owl", "airplane", "orange", "chair",
                    "shirt", "hat", "table", "dog", "bed", "bee",
                    "fruit", "pen", "father", "mother", "doctor", "husband", "wife", "book",
                    "phone", "nose",
                    "cup", "salt", "meat", "tea", "cat", "car", "boy", "girl", "family",
                    "teacher", "room", "burger", "cake", "carrot", "chocolate", "coconut",
                    "drink", "egg", "food", "pea", "pear", "sausage", "water", "watermelon",
                    "bottle", "cheese", "glass", "curry", "pasta", "salad", "sandwich", "soup", "chilli", "elephant",
                    "biscuit", "butter", "flour", "fork", "honey", "jam", "meal", "pepper", "piece", "pizza", "smell",
                    "snack", "spoon", "taste", "chopsticks", "nurse", "student", "footballer", "farmer", "driver",
                    "actor", "dentist", "auntie", "uncle", "singer", "police officer", "miss", "mister", "cousin",
                    "friend", "children"};
}
