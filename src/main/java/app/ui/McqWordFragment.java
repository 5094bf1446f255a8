/*
 * Builds one fill-in-the-blank multiple-choice question for PlacementTestActivity. It loads the
 * card image, blanks one word of the sentence and offers that word with two distractors on three
 * buttons. Click listeners in other classes handle selecting and checking an answer. The host must
 * implement OnWordAnsweredListener; onAttach stores it, and the image load calls its onComplete
 * whether the load succeeds or fails.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import java.util.Collections;
import java.util.HashSet;

public class McqWordFragment extends Fragment {


    public String imageUrl;
    public String answer;
    public String questionTitle;
    public String sentence;
    public TextView sentenceView;
    public ImageView popupImage;
    public MediaPlayer player;
    public ProgressBar loadingBar;
    public MaterialButton optionOneButton, optionTwoButton, optionThreeButton, checkButton, selectedButton;
    public ArrayList<String> sentenceWords, choicePool;
    /**
     * A private copy of functionWords, used as the fallback distractor source.
     */
    public ArrayList<String> defaultChoices = new ArrayList<>(Arrays.asList(WordLists.functionWords));
    /**
     * Distractor source for single-word sentences; setupChoices may add words to it in place.
     */
    public ArrayList<String> fallbackPool;
    /**
     * Taken from the inflated view and used to resolve button colours.
     */
    public Context viewContext;
    /**
     * Set in onAttach and used by Glide, so the fragment must be attached before onCreateView.
     */
    public Context context;
    public double weight;
    public String cardId;
    public String wordListType;
    public boolean answered = false;

    public PlacementTestActivity activity;
    public OnWordAnsweredListener listener;


    public McqWordFragment() {
    }


    /**
     * Contract the host activity must implement; onAttach throws ClassCastException otherwise.
     */
    public interface OnWordAnsweredListener {
        void onComplete();

    }

    /**
     * Precondition: imageUrl, sentence and wordListType must be non-null by the time this runs,
     * since each is dereferenced below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mcq_word, container, false);
        viewContext = rootView.getContext();
        ImageView imageView = rootView.findViewById(R.id.card_image);
        popupImage = rootView.findViewById(R.id.popup_image);
        TextView textView = rootView.findViewById(R.id.card_title_main_text);
        sentenceView = rootView.findViewById(R.id.card_title_english_text);
        optionOneButton = rootView.findViewById(R.id.mcq_button_1);
        optionTwoButton = rootView.findViewById(R.id.mcq_button_2);
        optionThreeButton = rootView.findViewById(R.id.mcq_button_3);
        checkButton = rootView.findViewById(R.id.check_button);
        activity = (PlacementTestActivity) getActivity();
        loadingBar = rootView.findViewById(R.id.progressBar);
        if (activity != null) {
            // runOnUiThread runs the runnable at once when called on the UI thread, which
            // onCreateView is. Its work therefore finishes before the image and text setup below.
            activity.runOnUiThread(new ArgumentsLoaderRunnable(this));
        }


        // Let's Load image
        RequestBuilder<Drawable> requestBuilder =
         Glide.with(context).load(Uri.parse(imageUrl)).placeholder(R.drawable.placeholder_sols);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar.setVisibility(View.GONE);
                listener.onComplete();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar.setVisibility(View.GONE);
                // A failed load above also hides the spinner and calls the host's onComplete.
                listener.onComplete();
                return false;
            }
        });

        requestBuilder.into(imageView);

        // Let's load text
        textView.setText(questionTitle);
        // Spaces out punctuation so "?" and "." become their own tokens: "Is it red?" becomes "Is
        // it red ?" and splits into is, it, red, ?.
        sentence = sentence.replaceAll("[?]", " ?");
        sentence = sentence.replaceAll("[.]", " .");
        String[] sentenceArray = sentence.trim().toLowerCase().split("\\s+");

        // For type "v" a fresh copy of functionWords is used. Otherwise choicePool is the
        // defaultChoices list object itself, so changes to one show in the other.
        choicePool = wordListType.equals("v") ? new ArrayList<>(Arrays.asList(WordLists.functionWords)) : defaultChoices;

        if (sentenceArray.length > 1) {

            // For multi-word sentences, choose the function word from the list

            boolean found = false;
            sentenceWords = new ArrayList<>(Arrays.asList(sentenceArray));
            // Stops at the first sentence word that equals a pool entry ignoring case. In "the cat
            // is here" with "the" in the pool, the answer is "the".
            for (String word : sentenceWords) {
                if (found) {
                    break;
                }

                for (String function : choicePool) {
                    if (function.toLowerCase().equals(word) && !found) {
                        answer = word;
                        found = true;
                        break;
                    } else {
                        found = false;
                    }
                }
            }

            // Fall back to the first word when no function word matched
            if (answer == null) {
                answer = sentenceWords.get(0);
            }

            int wordPosition = sentenceWords.indexOf(answer);
            // Guards the index so the set call below stays in range.
            wordPosition = wordPosition < 0 ? 0 : wordPosition;
            // Only the first occurrence of the answer is blanked.
            sentenceWords.set(wordPosition, "_____");
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : sentenceWords) {
                // Rejoins the words with a space before each token except "?" and ".". For
                // example, is, it, _____, ? becomes "is it _____?".
                if (!str.equals("?") && !str.equals(".")) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(str);
            }
            final String sentenceTemp = stringBuilder.toString().trim();
            // Capitalizes the first character of the rebuilt sentence, giving "Is it _____?".
            sentenceView.setText(sentenceTemp.substring(0, 1).toUpperCase() + sentenceTemp.substring(1));

            setupChoices(choicePool, answer, wordPosition);
        } else {
            // For a single-word sentence the word itself is the answer, drawn against
            // fallbackPool, and the sentence line is hidden.
            setupChoices(fallbackPool, sentence, 0);
            sentenceView.setText(sentence);
            sentenceView.setVisibility(View.GONE);
        }

        // Each option button gets a different listener class, and the check button gets its own.
        optionOneButton.setOnClickListener(new OptionOneClickListener(this));
        optionTwoButton.setOnClickListener(new SelectButtonClickListener(this));
        optionThreeButton.setOnClickListener(new OptionClickListener(this));
        checkButton.setOnClickListener(new AnswerCheckClickListener2(this));

        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after release stops onDestroy from releasing a player that onPause
        // already released.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
    }


    /**
     * Greys all three options, highlights the new one in yellow and returns it. selectedButton is
     * not assigned here. The check button is enabled and coloured only while selectedButton is
     * still null, which is before any selection has been stored.
     */
    public final MaterialButton selectOption(MaterialButton newSelectedButton) {


        optionOneButton.setBackgroundColor(viewContext.getColor(R.color.light_grey));
        optionTwoButton.setBackgroundColor(viewContext.getColor(R.color.light_grey));
        optionThreeButton.setBackgroundColor(viewContext.getColor(R.color.light_grey));

        newSelectedButton.setBackgroundColor(viewContext.getColor(R.color.solsYellow));


        if (selectedButton == null) {
            checkButton.setEnabled(true);
            checkButton.setBackgroundColor(viewContext.getColor(R.color.solsYellow));
        }

        return newSelectedButton;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that does not implement the interface fails here, at attach time, rather than
            // later at a callback.
            listener = (OnWordAnsweredListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    /**
     * Picks two distractors and shows them with the answer in random order. When the answer is the
     * whole sentence (the single-word path), functionList is first extended in place: a list with
     * fewer than two entries gets defaultChoices, otherwise choicePool. After duplicates and the
     * lower-cased answer are removed, the list needs at least two other words, or get(1) throws
     * IndexOutOfBoundsException.
     */
    public final void setupChoices(ArrayList<String> functionList, String answer, int wordPosition) {

        // Choose Function
        ArrayList<String> functions = new ArrayList<>();
        if (answer.equals(sentence)) {
            functionList.addAll(functionList.size() < 2 ? defaultChoices : choicePool);
        }

        // The HashSet drops duplicate words, and the shuffle that follows makes the two
        // distractors random picks.
        HashSet<String> uniqueSet = new HashSet<>(functionList);
        functions.clear();
        functions.addAll(uniqueSet);

        Collections.shuffle(functions);
        functions.remove(answer.toLowerCase());


        String distractorOne = functions.get(0);
        String distractorTwo = functions.get(1);

        // When the blank opens the sentence, all three options are capitalized alike: "the", "a"
        // and "an" become "The", "A" and "An".
        if (wordPosition == 0) {
            answer = answer.substring(0, 1).toUpperCase() + answer.substring(1);
            distractorOne = distractorOne.substring(0, 1).toUpperCase() + distractorOne.substring(1);
            distractorTwo = distractorTwo.substring(0, 1).toUpperCase() + distractorTwo.substring(1);
        }

        ArrayList<String> mcqWordOptions = new ArrayList<>();
        mcqWordOptions.add(answer);
        mcqWordOptions.add(distractorOne);
        mcqWordOptions.add(distractorTwo);

        // Shuffles so the answer can land on any of the three buttons.
        Collections.shuffle(mcqWordOptions);
        optionOneButton.setText(mcqWordOptions.get(0));
        optionTwoButton.setText(mcqWordOptions.get(1));
        optionThreeButton.setText(mcqWordOptions.get(2));
    }

    public final void playSoundAndAnimate(int soundId, int imageId) {
        // Kept in the field so onDestroy and onPause can release it.
        player = MediaPlayer.create(getContext(), soundId);
        player.start();
        // SoundStopListener is set after start; the popup image is swapped and the fade animation
        // started.
        player.setOnCompletionListener(new SoundStopListener(this));
        popupImage.setImageResource(imageId);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out);
        popupImage.startAnimation(anim);
        popupImage.setVisibility(View.INVISIBLE);
    }


}
