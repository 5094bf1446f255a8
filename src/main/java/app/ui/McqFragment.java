/*
 * Builds one multiple-choice card from the fragment arguments and checks the learner's picks. When
 * the English text has several tokens, one token found in the chosen word list is blanked. That
 * word is offered with two random distractors from the same list. When the text is a single word,
 * the word itself is the answer, and the distractors come from allWords plus a word list. Option
 * clicks go to checkAnswer, which plays a sound, colours the button and counts wrong tries; a
 * right pick reveals the answer, enables Continue and reports a score, and Continue pops the back
 * stack.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

public class McqFragment extends Fragment {

    public ImageView rightImage,wrongImage;
    public MaterialButton nextButton;

    public TextView engWordView, localWordView;

    /**
     * Raised by one for each wrong pick; reportResult turns it into the card score.
     */
    public int wrongCount = 0;

    public MediaPlayer successPlayer,errorPlayer;

    /**
     * Reset each time the view is built; once true, the token scan stops at the current word.
     */
    public Boolean answerFound = false;

    public String cardId, mainTitle, englishWord, imageUrl,wordListType,sentence = "",correctWord,distractorA,distractorB;
    public MaterialButton mcqOption1, mcqOption2, mcqOption3;
    public String[] wordArray;
    /**
     * optionPool refers to simpleWords or vocabularyWords directly, so words are removed only from
     * copies of it.
     */
    public ArrayList<String> sentenceWords, allWords, optionPool;
    public ArrayList<String> simpleWords = new ArrayList<>(Arrays.asList(WordLists.functionWords));
    public ArrayList<String> vocabularyWords = new ArrayList<>(Arrays.asList(WordLists.vocabularyWords));

    public Context context;


    public McqFragment() {
        allWords = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multi_choice, container, false);
        context = root.getContext();
        // onCreateView already runs on the UI thread, so Activity.runOnUiThread runs this block at
        // once. The views and fields are therefore set before the click listeners below are
        // attached.
        getActivity().runOnUiThread(() -> {

            // A view made again for this fragment builds its sentence afresh.
            sentence = "";
            answerFound = false;
            if (getArguments() != null) {
                cardId = getArguments().getString("cardId");
                getArguments().getString("lessonId");
                mainTitle = getArguments().getString("card_title_main");
                getArguments().getString("cardAudioUrl");
                getArguments().getString("card_title_direct");
                englishWord = getArguments().getString("card_title_english");
                getArguments().getString("card_title_extra");
                imageUrl = getArguments().getString("card_image");
                mainTitle = getArguments().getString("card_title_main");
                allWords = getArguments().getStringArrayList("allWords");
                wordListType = getArguments().getString("wordListType");
            }
            engWordView = root.findViewById(R.id.eng_word);
            localWordView = root.findViewById(R.id.local_word);
            localWordView.setText(mainTitle);
            // Type "v" picks vocabularyWords; "s" and any other value pick simpleWords.
            optionPool = wordListType.equals("s") ? simpleWords : wordListType.equals("v") ? vocabularyWords : simpleWords;
            rightImage = root.findViewById(R.id.answer_right);
            wrongImage = root.findViewById(R.id.answer_wrong);

            nextButton = root.findViewById(R.id.fragNextButton);
            Random random = new Random();

            mcqOption1 = root.findViewById(R.id.mcq_option_1);
            mcqOption2 = root.findViewById(R.id.mcq_option_2);
            mcqOption3 = root.findViewById(R.id.mcq_option_3);
            ImageView imageView = root.findViewById(R.id.fragImage);
            // load the card image, showing a placeholder meanwhile
            Glide.with(getContext()).load(Uri.parse(imageUrl))
                    .placeholder(R.drawable.placeholder_sols).into(imageView);
            nextButton.setText(getString(R.string.continue_));
            // Continue stays disabled until checkAnswer sees the right answer.
            nextButton.setEnabled(false);

            // Spacing '?' and '.' apart makes them separate tokens, which are later rejoined
            // without a leading space. Example: "Where is it?" becomes "where", "is", "it", "?"
            // after the lowercase split.
            englishWord = englishWord.replaceAll("[?]", " ?");
            englishWord = englishWord.replaceAll("[.]", " .");
            wordArray = englishWord.trim().toLowerCase().split("\\s+");
            // A split-off '?' or '.' counts as a token, so "Cat." (tokens "cat" and ".") also
            // takes this fill-in-the-blank path.
            if (wordArray.length > 1) {//for sentences



                sentenceWords = new ArrayList<>(Arrays.asList(wordArray));
                // Tokens are scanned left to right, and the first one equal (ignoring case) to an
                // entry of the chosen list is kept; the three branches differ only in which list
                // they search.
                for (int i = 0; i < sentenceWords.size(); i++) {

                    String curWord = sentenceWords.get(i).toLowerCase();
                    if (answerFound) {
                        break;
                    }

                    if (wordListType.equals("v")) {//only from the vocabulary list

                        for (int x = 0; x < vocabularyWords.size(); x++) {
                            if (curWord.trim().equals(vocabularyWords.get(x).toLowerCase()) && !answerFound) {
                                answerFound = true;
                                correctWord = curWord.trim();
                                break;
                            } else {
                                answerFound = false;
                            }
                        }


                    } else if (wordListType.equals("s")) {//from simple word list only

                        if (!answerFound) {
                            for (int x = 0; x < simpleWords.size(); x++) {
                                if (curWord.trim().equals(simpleWords.get(x).toLowerCase()) && !answerFound) {
                                    answerFound = true;
                                    correctWord = curWord.trim();
                                    break;
                                } else {
                                    answerFound = false;
                                }
                            }
                        }


                    } else {//any other type also uses the simple word list

                        if (!answerFound) {
                            for (int x = 0; x < simpleWords.size(); x++) {
                                if (curWord.trim().equals(simpleWords.get(x).toLowerCase()) && !answerFound) {
                                    answerFound = true;
                                    correctWord = curWord.trim();
                                    break;
                                } else {
                                    answerFound = false;
                                }
                            }
                        }


                    }
                }

                // If no token is in the list, the first token becomes the answer.
                if (correctWord == null) {
                    correctWord = sentenceWords.get(0);
                }

                // indexOf finds the first equal token, so for a repeated word only its first
                // occurrence is blanked.
                int correctWordIndex = sentenceWords.indexOf(correctWord);
                if (correctWordIndex < 0) correctWordIndex = 0;
                sentenceWords.set(correctWordIndex, "________");
                for (int j = 0; j < sentenceWords.size(); j++) {

                    String word = sentenceWords.get(j);

                    // Example: tokens ________, is, it, ? rebuild as " ________ is it?", then trim
                    // to "________ is it?".
                    sentence = word.equals("?") || word.equals(".") ? sentence + word : sentence + " " + word;

                }
                sentence = sentence.trim();

                Random rand = new Random();

                // Removal takes out one equal entry from the copy. Each nextInt draw needs at
                // least one word left after the removals, since nextInt rejects zero.
                ArrayList<String> poolCopy = new ArrayList<>(optionPool);
                poolCopy.remove(correctWord.toLowerCase());

                distractorA = poolCopy.get(rand.nextInt(poolCopy.size()));
                poolCopy.remove(distractorA.toLowerCase());

                distractorB = poolCopy.get(rand.nextInt(poolCopy.size()));


                // 0, 1 or 2 chooses which button holds the answer; the distractors fill the other
                // two in order.
                int position = rand.nextInt(3);

                // When the blank leads the sentence, all three options are capitalised alike.
                if (correctWordIndex == 0) {
                    correctWord = correctWord.substring(0, 1).toUpperCase() + correctWord.substring(1);
                    distractorA = distractorA.substring(0, 1).toUpperCase() + distractorA.substring(1);
                    distractorB = distractorB.substring(0, 1).toUpperCase() + distractorB.substring(1);
                }
                switch (position) {
                    case 0: {
                        mcqOption1.setText(correctWord);
                        mcqOption2.setText(distractorA);
                        mcqOption3.setText(distractorB);

                        break;
                    }
                    case 1: {
                        mcqOption1.setText(distractorA);
                        mcqOption2.setText(correctWord);
                        mcqOption3.setText(distractorB);
                        break;
                    }
                    case 2: {
                        mcqOption1.setText(distractorA);
                        mcqOption2.setText(distractorB);
                        mcqOption3.setText(correctWord);
                        break;
                    }
                }
                // When the blank leads, the first character is an underscore and is left as it is.
                sentence = sentence.substring(0, 1).toUpperCase() + sentence.substring(1);
                engWordView.setText(sentence);

            } else {//for single words

                // Because only allWords has been added so far, the size test measures allWords:
                // fewer than two entries adds simpleWords, otherwise optionPool.
                ArrayList<String> listCopy = new ArrayList<>();
                listCopy.addAll(allWords);
                listCopy.addAll(listCopy.size() < 2 ? simpleWords : optionPool);
                // Duplicates are dropped first, so each removal below takes out every exact copy
                // of that word.
                HashSet<String> uniqueWords = new HashSet<>(listCopy);
                listCopy.clear();
                listCopy.addAll(uniqueWords);
                listCopy.remove(englishWord.toLowerCase());
                distractorA = listCopy.get(random.nextInt(listCopy.size()));
                listCopy.remove(distractorA.toLowerCase());
                distractorB = listCopy.get(random.nextInt(listCopy.size()));

                // This local shadows the field, so the correctWord field stays null and
                // checkAnswer treats the card as a single word.
                String correctWord = englishWord.substring(0, 1).toUpperCase() + englishWord.substring(1);
                distractorA = distractorA.substring(0, 1).toUpperCase() + distractorA.substring(1);
                distractorB = distractorB.substring(0, 1).toUpperCase() + distractorB.substring(1);

                int positionSeed = new Random().nextInt(3);

                switch (positionSeed) {
                    case 0: {
                        mcqOption1.setText(correctWord);
                        mcqOption2.setText(distractorA);
                        mcqOption3.setText(distractorB);

                        break;
                    }
                    case 1: {
                        mcqOption1.setText(distractorA);
                        mcqOption2.setText(correctWord);
                        mcqOption3.setText(distractorB);
                        break;
                    }
                    case 2: {
                        mcqOption1.setText(distractorA);
                        mcqOption2.setText(distractorB);
                        mcqOption3.setText(correctWord);
                        break;
                    }
                }

                // The answer is set but hidden until a right pick makes checkAnswer show it.
                engWordView.setText(correctWord);
                engWordView.setVisibility(View.GONE);

            }



            ((ExcerciseActivityOffline) getActivity()).hideProgress();



        });

        // checkAnswer runs before the disable, so after a right pick (which re-enables the pressed
        // button) this still leaves all three options disabled.
        mcqOption1.setOnClickListener(view -> {

            checkAnswer(McqFragment.this, mcqOption1.getText().toString(), mcqOption1);
            mcqOption1.setEnabled(false);

        });

        mcqOption2.setOnClickListener(view -> {
            checkAnswer(McqFragment.this, mcqOption2.getText().toString(), mcqOption2);
            mcqOption2.setEnabled(false);

        });

        mcqOption3.setOnClickListener(view -> {
            checkAnswer(McqFragment.this, mcqOption3.getText().toString(), mcqOption3);
            mcqOption3.setEnabled(false);

        });


        // Continue removes this card by popping the parent back stack; with fewer than two
        // entries, the activity's progress indicator is shown first.
        nextButton.setOnClickListener(view -> {
            if (getParentFragmentManager().getBackStackEntryCount() < 2) {
                ((ExcerciseActivityOffline) getActivity()).showProgress();
            }
            getParentFragmentManager().popBackStack();


        });


        return root;
    }



    /**
     * Compares the pick with the answer, ignoring case. On a sentence card, the blank in the shown
     * text is replaced by the answer in green bold HTML; on a single-word card, the capitalised
     * englishWord itself becomes that HTML.
     */
    public static void checkAnswer(McqFragment fragment, String userWord, MaterialButton pressedButton) {

        String correctAnswer;
        String replacementText = "";
        String correctAnswerColor = "<font color=#36A852><b>";
        if (fragment.correctWord != null) {

            // (?i) makes the match case-insensitive, and the pattern is the same blank string used
            // when the sentence was built.
            replacementText = fragment.engWordView.getText().toString().replaceAll("(?i)________", correctAnswerColor + fragment.correctWord + "</b></font>");
            correctAnswer = fragment.correctWord;
        } else {
            correctAnswer = (fragment.englishWord.substring(0, 1).toUpperCase() + fragment.englishWord.substring(1));
            replacementText = correctAnswerColor + correctAnswer + "</b></font>";
        }
        if (correctAnswer.toLowerCase().equals(userWord.toLowerCase())) {
            fragment.successPlayer = MediaPlayer.create(fragment.getContext(), R.raw.success);
            fragment.successPlayer.start();
            // MediaCompletionListener2 stops and releases successPlayer once the sound ends.
            fragment.successPlayer.setOnCompletionListener(new MediaCompletionListener2(fragment));
            fragment.nextButton.setEnabled(true);
            fragment.nextButton.setText(fragment.getString(R.string.continue_));
            fragment.nextButton.setBackgroundColor(fragment.context.getColor(R.color.solsYellow));
            pressedButton.setBackgroundColor(fragment.context.getColor(R.color.solsGreen));
            fragment.engWordView.setText(Html.fromHtml(replacementText));

            fragment.engWordView.setVisibility(View.VISIBLE);
            fragment.wrongImage.setVisibility(View.INVISIBLE);
            // A view with a running animation is still drawn while INVISIBLE, so the image shows
            // for the length of fade_in_out and stays hidden afterwards.
            fragment.rightImage.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fade_in_out));
            fragment.rightImage.setVisibility(View.INVISIBLE);
            fragment.mcqOption1.setEnabled(false);
            fragment.mcqOption2.setEnabled(false);
            fragment.mcqOption3.setEnabled(false);
            pressedButton.setEnabled(true);

            // Reported only on the right pick, carrying every wrong try made before it.
            fragment.reportResult(fragment.cardId, fragment.wrongCount);


        } else {
            fragment.wrongCount++;
            fragment.errorPlayer = MediaPlayer.create(fragment.getContext(), R.raw.error);

            pressedButton.setBackgroundColor(fragment.context.getColor(R.color.solsRed));
            fragment.errorPlayer.start();
            // A new error player is created for each wrong pick, and each one releases itself when
            // done.
            fragment.errorPlayer.setOnCompletionListener(MediaPlayer::release);
            fragment.rightImage.setVisibility(View.INVISIBLE);
            fragment.wrongImage.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.fade_in_out));
            fragment.wrongImage.setVisibility(View.INVISIBLE);


        }

    }

    /**
     * The score is (1 - wrongCount/3) / 3: no wrong tries give 1/3, one gives 2/9 and two give
     * 1/9.
     */
    public final void reportResult(String cardId, int wrongCount) {

        double score = ((1.0 - (wrongCount * (1.0 / 3.0))) / 3.0);

        // Nothing is saved when getActivity() returns null.
        if (getActivity() != null) {
            ((ExcerciseActivityOffline) getActivity()).saveCardScore(cardId, score, wrongCount, "mcq");
        }
    }




}
