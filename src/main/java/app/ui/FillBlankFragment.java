/*
 * Shows one fill-in-the-blank card of the placement test. onCreateView binds the views, loads the
 * card image with Glide and builds the question: in "random" mode with a multi-word answer, one
 * word is blanked out; otherwise the whole answer is the expected input. The check button is wired
 * to FillBlankCheckClickListener, and checkAnswer grades the input, plays feedback, locks the card
 * and saves the score through PlacementTestActivity. The host must implement OnCompleteListener,
 * which is told when the image load ends. sentence, imageUrl, directText, answerText, cardId and
 * score are read in onCreateView, so they must be set before the view is created.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.PlacementTestActivity;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FillBlankFragment extends Fragment {
    public Context context;
    public ArrayList<String> words;
    public MediaPlayer mediaPlayer;
    /**
     * Set by checkAnswer once the card has been graded.
     */
    public boolean answered = false;
    public ImageView popupImage;
    public String sentence;
    public String imageUrl;
    public String directText;
    public String cardId;
    public String answerText;
    public String mode;
    /**
     * The word hidden in "random" mode; it stays null in "full" mode or for a one-word answer.
     */
    public String blankWord;
    public PlacementTestActivity placementActivity;
    /**
     * Points awarded for a correct answer; checkAnswer saves 0 instead when the answer is wrong.
     */
    public double score;
    public EditText inputField;
    public MaterialButton checkButton;
    public MaterialButton answerButton;
    public TextView cardTitleText;
    public TextView englishText;
    public ProgressBar progressBar;
    /**
     * Set in onAttach from the host activity.
     */
    public OnCompleteListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fitb, container, false);
        context = root.getContext();
        ImageView cardImage = root.findViewById(R.id.card_image);
        popupImage = root.findViewById(R.id.popup_image);
        cardTitleText = root.findViewById(R.id.card_title_main_text);
        TextView cardTitleDirectText = root.findViewById(R.id.card_title_direct_text);
        englishText = root.findViewById(R.id.card_title_english_text);
        inputField = root.findViewById(R.id.input_text_field);
        checkButton = root.findViewById(R.id.check_button);
        answerButton = root.findViewById(R.id.btnCheckAnswer);
        progressBar = root.findViewById(R.id.progressBar);
        // The cast throws if the host is another activity; when getActivity() is null, the view is
        // returned unbound.
        placementActivity = (PlacementTestActivity) getActivity();

        if (placementActivity != null) {
            placementActivity.runOnUiThread(new CardDataLoader(this));
            // The visible-password variation with no suggestions keeps the keyboard from
            // autocorrecting or suggesting the typed word.
            inputField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            inputField.setOnKeyListener(new EnterKeyListener(this));
            // imageUrl must be non-null, because Uri.parse rejects null.
            RequestBuilder<Drawable> builder = Glide.with(root.getContext())
                    .load(Uri.parse(imageUrl))
                    .placeholder(R.drawable.placeholder_sols);
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                 Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Reporting completion on failure lets the host continue even without an
                    // image; returning false leaves Glide's default handling of the target in
                    // place.
                    callback.onComplete();
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    // A loaded Drawable, like a failed load above, hides the progress bar and
                    // reports completion.
                    progressBar.setVisibility(View.GONE);
                    callback.onComplete();
                    return false;
                }
            });
            builder.into(cardImage);
            cardTitleText.setText(sentence);
            // directText must be non-null; an empty value selects "random" mode and hides the
            // direction line.
            if (directText.equals("")) {
                mode = "random";
                cardTitleDirectText.setVisibility(View.GONE);
            } else {
                mode = "full";
                cardTitleDirectText.setText(directText);
                cardTitleDirectText.setVisibility(View.VISIBLE);
            }

            // Split the answer text into words
            String[] splitAnswer = answerText.split("\\s+");

            // Check if more than one word in the answer
            if (mode.equals("random") && splitAnswer.length > 1) {
                // E.g. "The cat runs" gives ["The", "cat", "runs"].
                words = new ArrayList<>(Arrays.asList(splitAnswer));
                // Pick one of the two word lists at random and look for its words in the answer
                List<String> wordList = Arrays.asList(
                        new Random().nextBoolean() ? WordLists.functionWords : WordLists.vocabularyWords);
                ArrayList<String> candidates = new ArrayList<>(wordList);
                int found = 0;
                // Words are tried in order, and the outer loop stops once one matches, so the
                // earliest answer word in the list wins; with "the" in the list, "The cat runs"
                // gives blankWord "The".
                for (String word : words) {
                    String trimmed = word.trim();
                    // The first answer word found in the list is kept as blankWord.
                    if (found != 0) {
                        break;
                    }
                    for (String candidate : candidates) {
                        if (candidate.toLowerCase().equals(trimmed.toLowerCase()) && found == 0) {
                            blankWord = trimmed;
                            found = 1;
                            break;
                        }
                        // A matching candidate breaks out before this reset, so found stays 1 only
                        // after a match.
                        found = 0;
                    }
                }
                // Replace the correct answer with a blank in the question
                int wordIndex = words.indexOf(blankWord);
                // When no word matched, blankWord is null and indexOf returns -1, so the first
                // word is blanked and (next line) becomes blankWord.
                if (wordIndex < 0) wordIndex = 0;
                if (blankWord == null || blankWord.isEmpty()) blankWord = words.get(0);
                // Only the first occurrence is blanked, since indexOf finds the first equal
                // element.
                words.set(wordIndex, "_____");
                int answerLength = blankWord.length();
                // The cap equals the hidden word's length, e.g. "cat" allows at most 3 characters.
                inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(answerLength)});

                // Set the question text with underscores
                StringBuilder questionBuilder = new StringBuilder();
                // "?" and "." tokens attach to the previous word without a space, e.g. ["Is",
                // "it", "_____", "?"] gives "Is it _____?"; the leading space is removed by
                // trim().
                for (String word : words) {
                    if (!word.equals("?") && !word.equals("."))
                        questionBuilder.append(" ");
                    questionBuilder.append(word);
                }
                englishText.setText(questionBuilder.toString().trim());
                englishText.setVisibility(View.VISIBLE);
            } else {
                // In this branch the whole answer is typed, so its full length is the cap.
                inputField.setFilters(new
                        InputFilter[]{new InputFilter.LengthFilter(answerText.length())});
                englishText.setText(answerText);
                // The answer stays hidden; checkAnswer shows it only after a wrong answer.
                englishText.setVisibility(View.GONE);
            }

            // The answer button forwards to the check button, so both share one handler.
            answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkButton.callOnClick();
                }
            });
            checkButton.setOnClickListener(new FillBlankCheckClickListener(this));
            // Tapping the question focuses the input and asks for the soft keyboard.
            englishText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputField.requestFocus();
                    InputMethodManager imm =
                            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released in onPause too; nulling it there keeps onDestroy from releasing
        // it a second time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Checking the host at attach time fails early, before the image callbacks need it.
            callback = (OnCompleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    /**
     * Builds a new player for each feedback sound and starts the fade animation on the result
     * image.
     */
    public final void playFeedback(int soundResource, int imageDrawable) {
        mediaPlayer = MediaPlayer.create(getContext(), soundResource);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        popupImage.setImageResource(imageDrawable);
        Animation fadeInOutAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out);
        popupImage.startAnimation(fadeInOutAnimation);
        popupImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Grades inputField against correctWord, fills the blank only when correctWord is exactly
     * blankWord, then locks the card and saves the score.
     */
    public final void checkAnswer(String correctWord) {
        double newScore; // The score to update the profile with
        String userAnswer = inputField.getText().toString();
        // Fill the blank with the highlighted word
        if (correctWord.equals(blankWord)) {
            String questionText = englishText.getText().toString();
            String updatedQuestionText =
                    "<font color=#36A852><b>" + blankWord + "</b></font>";
            questionText = questionText.replaceAll("(?i)_____", updatedQuestionText);
            englishText.setText(Html.fromHtml(questionText));
        }
        // If the user's answer matches the correct word ...
        if (userAnswer.toLowerCase().equals(correctWord.toLowerCase())) {
            playFeedback(R.raw.success, R.drawable.right);
            newScore = score;
        } else {
            playFeedback(R.raw.error, R.drawable.wrong);
            // In "full" mode this reveals the whole expected answer, which was hidden until now.
            englishText.setVisibility(View.VISIBLE);
            newScore = 0;
        }
        // The input is disabled and the check button turns yellow with the continue label, and is
        // enabled again.
        answered = true;
        inputField.setEnabled(false);
        checkButton.setText(getString(R.string.continue_));
        checkButton.setBackgroundColor(context.getColor(R.color.solsYellow));
        checkButton.setEnabled(true);
        // The score is saved under cardId, and a wrong answer still saves 0.
        placementActivity.saveScore(cardId, newScore);
    }

    /**
     * Implemented by the host activity; called once the card image has loaded or failed.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
