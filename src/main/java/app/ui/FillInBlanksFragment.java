/*
 * Runs one fill-in exercise card. The host's arguments supply the phrase, titles and image, and
 * setup chooses between blanking one word of the English phrase and asking for the whole phrase.
 * The next button, which the check button and the Enter key also reach, compares the input
 * case-insensitively. It counts failures in wrongCount and plays a sound, and once answered is
 * true a further click pops the back stack and reports the score to ExcerciseActivityOffline. The
 * fields answer, mode, answered and wrongCount carry state from setup into every click.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class FillInBlanksFragment extends Fragment {

    /**
     * mode is "random" when the direct title is empty, so one word is blanked, and "full"
     * otherwise, so the whole English phrase must be typed.
     */
    public String cardId, mainTitle, directTitle, english, cardImage, mode;
    public Context context;
    /**
     * False until the first correct check; after that the next click pops the back stack and
     * reports the score.
     */
    public Boolean answered;
    public TextView localWordView, engWordView, extraHintView;
    public EditText answerInput;
    public MediaPlayer successPlayer, errorPlayer;
    /**
     * Sentence with the blank marker in place of answer, built token by token during setup; it
     * stays empty unless the phrase has more than one word.
     */
    public String blankedText = "";
    /**
     * Failed checks on this card; five or more reveal the answer, and the count lowers the
     * reported score.
     */
    public int wrongCount = 0;

    public ArrayList<String> functionWords = new ArrayList<>(Arrays.asList(WordLists.functionWords));
    public ArrayList<String> vocabularyWords = new ArrayList<>(Arrays.asList(WordLists.vocabularyWords));
    public ArrayList<String> splitWords;
    public ArrayList<String> allWords = new ArrayList<String>();
    /**
     * Word the learner must type in random mode; it stays null for a single-word phrase and in
     * full mode, and the click handler uses that to fall back to full checking.
     */
    public String answer;
    /**
     * Set once a phrase word matches the active list, so later words are not considered.
     */
    public Boolean blankFound = false;
    public ArrayList<String> activeWordList;
    public MaterialButton nextButton, checkButton;
    public ImageView wrongIcon, rightIcon;

    public FillInBlanksFragment() {
        // required default constructor
        answered = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fillinblanks_new, container, false);
        context = root.getContext();

        // Setup below reads english, directTitle and cardImage, so the host must pass these
        // arguments.
        getActivity().runOnUiThread(() -> {

            if (this.getArguments() != null) {
                this.cardId = this.getArguments().getString("cardId");
                this.getArguments().getString("lessonId");
                allWords = this.getArguments().getStringArrayList("allWords");
                this.mainTitle = this.getArguments().getString("card_title_main");
                this.getArguments().getString("cardAudioUrl");
                this.directTitle = this.getArguments().getString("card_title_direct");
                this.english = this.getArguments().getString("card_title_english");
                this.getArguments().getString("card_title_extra");
                this.cardImage = this.getArguments().getString("card_image");
                this.mainTitle = this.getArguments().getString("card_title_main");
                allWords = this.getArguments().getStringArrayList("allWords");
            }

            // Drops the first occurrence of the card's own phrase from the other words before they
            // are shuffled.
            allWords.remove(this.english);
            Collections.shuffle(allWords);

            nextButton = root.findViewById(R.id.fragNextButton);
            checkButton = root.findViewById(R.id.btnCheckAnswer);
            rightIcon = root.findViewById(R.id.answer_right);
            wrongIcon = root.findViewById(R.id.answer_wrong);

            localWordView = root.findViewById(R.id.local_word);
            localWordView.setText(mainTitle);

            engWordView = root.findViewById(R.id.eng_word);
            extraHintView = root.findViewById(R.id.extra_hint);
            answerInput = root.findViewById(R.id.eng_word_text);
            // The no-suggestions flag combined with the visible-password variation keeps the
            // keyboard from proposing or correcting words, so the checked text is what the learner
            // typed.
            answerInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            answerInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down event of Enter triggers a check, so one press runs the
                    // check once rather than twice.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                nextButton.callOnClick();
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            // This listener and the one on localWordView below both focus the answer input and
            // open the soft keyboard, so the learner can start typing from either text.
            engWordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //bring up the virtual keyboard
                    imm.showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            localWordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //bring up the virtual keyboard
                    imm.showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            TextView directTitleTV = root.findViewById(R.id.card_title_direct_tv);
            directTitleTV.setText(directTitle);

            ImageView imageView = root.findViewById(R.id.fragImage);
            Glide.with(root.getContext())
                    .load(Uri.parse(cardImage))
                    .placeholder(R.drawable.placeholder_sols)
                    .into(imageView);

            // An empty direct title selects one-word blanking; any other title selects typing the
            // whole phrase.
            if (directTitle.equals("")) {
                mode = "random";

            } else {
                mode = "full";
            }

            // The check button only forwards to the next button, so both run the same check.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextButton.callOnClick();
                }
            });

            // The label starts as "check" and becomes "continue" after a correct answer.
            nextButton.setText(getString(R.string.check));

            if (mode.equals("random")) {
                // Splitting on whitespace runs gives the phrase's tokens; a single-token phrase
                // takes the else branch further down instead of being blanked.
                String[] splitCorrectWord = english.split("\\s+");
                if (splitCorrectWord.length > 1) {
                    if (splitCorrectWord.length > 1) {
                        splitWords = new ArrayList<>(Arrays.asList(splitCorrectWord));
                        Random listRandom = new Random();
                        Boolean randomBool = listRandom.nextBoolean();
                        // One coin flip decides whether the blank is drawn from the function words
                        // or from the vocabulary words.
                        activeWordList = listRandom.nextBoolean() ? functionWords : vocabularyWords;

                        // pick a word found in the chosen word list as the blank
                        for (int j = 0; j < splitWords.size(); j++) {
                            String splitWord = splitWords.get(j);

                            if (!blankFound) {
                                for (int i = 0; i < activeWordList.size(); i++) {
                                    if (splitWord.trim().toLowerCase().equals(activeWordList.get(i).toLowerCase()) && !blankFound) {
                                        blankFound = true;
                                        answer = splitWord.trim();
                                        break;
                                    } else {
                                        blankFound = false;
                                    }
                                }
                            }
                        }

                        // indexOf finds the first token equal to answer. When no word matched,
                        // answer is null, the index falls back to 0, and the first word becomes
                        // the answer.
                        int index = splitWords.indexOf(answer);

                        if (index < 0) index = 0;

                        if (answer == "" || answer == null) {
                            answer = splitWords.get(0);
                        }

                        // Continuing the example, the tokens become I, go, ________, school and
                        // ".".
                        splitWords.set(index, "________");

                        for (int i = 0; i < splitWords.size(); i++) {
                            String splitWord = splitWords.get(i);

                            if (splitWord.equals("?") || splitWord.equals(".")) {
                                blankedText = blankedText + splitWord;
                            } else {
                                blankedText = blankedText + " " + splitWord;
                            }

                        }

                        blankedText = blankedText.trim();
                    }

                    answerInput.setVisibility(View.VISIBLE);

                    engWordView.setText(blankedText.trim());
                    engWordView.setVisibility(View.VISIBLE);
                    // The length filter limits input to the answer's length, so the learner cannot
                    // type past it; the hint view is given the answer text.
                    answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(answer.length())});
                    extraHintView.setText(answer);
                } else {
                    // A single-word phrase leaves answer null while mode stays "random". The click
                    // handler then switches to full checking of english, which this filter and the
                    // hidden text prepare for.
                    answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(english.length())});
                    engWordView.setText(english);
                    engWordView.setVisibility(View.GONE);
                }
            } else {
                // In full mode the whole English phrase is the answer, and the view holding it
                // stays hidden until five failures reveal it.
                answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(english.length())});
                engWordView.setText(english);
                engWordView.setVisibility(View.GONE);
            }

         ((ExcerciseActivityOffline) this.getActivity()).hideProgress();

        });

        // This listener is attached after the runnable above has already run on the UI thread, so
        // nextButton is set by now. The Enter key and the check button both end up in this
        // handler.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A check runs only while the device is online; offline, an alert is shown and the
                // attempt is not counted.
                if (AppUtils.isOnline(getContext())) {
                    // A click after a correct answer pops the back stack. The disabled input still
                    // holds the correct text, so the check below passes again and reports the
                    // score.
                    if (answered) {
                        getParentFragmentManager().popBackStack();
                    }
                    String replacementText;

                    // A null answer means the phrase was not blanked, so the input is compared
                    // with the whole of english.
                    if (answer == null) {
                        mode = "full";
                    }

                    if (answer != null) {
                        // With an answer, the blank marker in the shown sentence becomes the
                        // answer in bold green HTML; without one, the whole phrase is formatted
                        // that way.
                        replacementText = engWordView.getText().toString().replaceAll("(?i)________", "<font color=#36A852><b>" + answer + "</b></font>");
                    } else {
                        replacementText = "<font color=#36A852><b>" + english + "</b></font>";
                    }
                    if (mode.equals("random")) {
                        if (answer != null) {
                            String answerIn = answerInput.getText().toString().toLowerCase();
                            // Both sides are lowercased but not trimmed, so an extra space counts
                            // as a wrong answer.
                            if (answer.toLowerCase().equals(answerIn)) {
                                wrongIcon.setVisibility(View.INVISIBLE);
                                rightIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
                                rightIcon.setVisibility(View.INVISIBLE);
                                // The first correct check plays the success sound. A later one,
                                // made after answered is true, reports the score instead, using
                                // the length of the whole phrase even though only one word was
                                // blanked.
                                if (!answered) {
                                    successPlayer = MediaPlayer.create(getContext(), R.raw.success);
                                    successPlayer.start();
                                    // Releasing on completion frees each player created by a
                                    // check.
                                    successPlayer.setOnCompletionListener(MediaPlayer::release);
                                } else {
                                    reportScore(FillInBlanksFragment.this, cardId, wrongCount, english.length());
                                }
                                engWordView.setText(Html.fromHtml(replacementText));
                                // Disabling the input keeps the correct text in place for the
                                // repeated check that reports the score.
                                answerInput.setEnabled(false);
                                nextButton.setText(getString(R.string.continue_));
                                nextButton.setBackgroundColor(context.getColor(R.color.solsYellow));
                                answered = true;
                            } else {
                                // Each failed check increases the count that reportScore turns
                                // into a lower rating.
                                wrongCount++;
                                rightIcon.setVisibility(View.INVISIBLE);
                                wrongIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
                                wrongIcon.setVisibility(View.INVISIBLE);
                                errorPlayer = MediaPlayer.create(getContext(), R.raw.error);
                                errorPlayer.start();
                                errorPlayer.setOnCompletionListener(MediaPlayer::release);
                            }
                            // From the fifth failure on, every wrong check fills the blank in
                            // green and shows the answer, while the input stays enabled.
                            if (wrongCount >= 5) {
                                if (answer != null) {
                                    replacementText = engWordView.getText().toString().replaceAll("(?i)________", "<font color=#36A852><b>" + answer + "</b></font>");
                                } else {
                                    replacementText = "<font color=#36A852><b>" + english + "</b></font>";
                                }
                                engWordView.setText(Html.fromHtml(replacementText));
                            }
                            // Random mode with an answer ends here and never reaches the full-mode
                            // check.
                            return;
                        }
                    }

                    if (mode.equals("full")) {
                        String answerIn = answerInput.getText().toString().toLowerCase();
                        // Same comparison as above, made against the whole phrase.
                        if (english.toLowerCase().equals(answerIn)) {
                            wrongIcon.setVisibility(View.INVISIBLE);
                            rightIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
                            rightIcon.setVisibility(View.INVISIBLE);
                            if (!answered) {
                                successPlayer = MediaPlayer.create(getContext(), R.raw.success);
                                successPlayer.start();
                                successPlayer.setOnCompletionListener(MediaPlayer::release);
                            } else {
                                reportScore(FillInBlanksFragment.this, cardId, wrongCount, english.length());
                            }
                            nextButton.setText(getString(R.string.continue_));
                            nextButton.setBackgroundColor(context.getColor(R.color.solsYellow));
                            answerInput.setEnabled(false);
                            answered = true;
                        } else {
                            wrongCount++;
                            rightIcon.setVisibility(View.INVISIBLE);
                            wrongIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
                            wrongIcon.setVisibility(View.INVISIBLE);
                            errorPlayer = MediaPlayer.create(getContext(), R.raw.error);
                            errorPlayer.start();
                            errorPlayer.setOnCompletionListener(MediaPlayer::release);
                        }
                        // Five or more failures make the hidden phrase view visible; it holds
                        // english, so the answer is revealed.
                        if (wrongCount >= 5) {
                            engWordView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        getParentFragmentManager().popBackStack();
                    }


                } else {

                    // The alert is skipped while the host activity is finishing, so no dialog
                    // opens on a closing screen.
                    if (!((Activity) getContext()).isFinishing()) {
                        AppUtils.showAlert(getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
                    }
                }
            }
        });
        return root;
    }

    /**
     * Turns the failure count into a score for the card. rating is 1 minus wrongCount/length, set
     * to 0 once failures reach the length, and it is divided by 3 when saved.
     */
    public static void reportScore(FillInBlanksFragment fragment, String cardId, int wrongCount, int length) {
        // Example: a length of 10 with 2 failures gives a rate of 0.1, a rating of 0.2, then 0.8,
        // saved as about 0.267. A length of 0 gives an infinite rate, but wrongCount >= 0 always
        // holds then, so the rating is 0.
        Double rate = 1.0 / length;
        Double rating = rate * wrongCount;
        if (wrongCount >= length) {
            rating = 0.0;
        } else {
            rating = 1.0 - rating;
        }

        // getActivity is null once the fragment is detached, and then no score is saved.
        ExcerciseActivityOffline act = (ExcerciseActivityOffline) fragment.getActivity();
        if (act != null) {
            act.saveCardScore(cardId, rating / 3, wrongCount, "fib");
        }
    }
}
