package app.ui;

import android.os.Bundle;

/**
 * Copies the card data from McqWordFragment's arguments into its fields.
 */
public final class ArgumentsLoaderRunnable implements Runnable {
    private final McqWordFragment fragment;

    public ArgumentsLoaderRunnable(McqWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        McqWordFragment f = fragment;
        Bundle b = f.getArguments();
        // Without arguments all fields keep their values.
        if (b != null) {
            // cardId is the key the score is saved under (see AnswerCheckClickListener2).
            f.cardId = b.getString("cardId");
            f.imageUrl = b.getString("cardImageUrl");
            f.questionTitle = b.getString("cardTitleMain");
            f.sentence = b.getString("cardTitleEnglish");
            f.weight = b.getDouble("cardScorePt");
            f.fallbackPool = b.getStringArrayList("wordList");
            f.wordListType = b.getString("wordListType");
        }
    }
}
