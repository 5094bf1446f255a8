/*
 * Builds a three-picture choice from the card's arguments, with this card's picture and up to two
 * others from the lesson in shuffled order, and grades each tap through checkAnswer. A wrong tap
 * counts and disables that picture; the right tap locks all options, shows the card image, saves
 * the score and enables Continue, which pops this fragment. playSound and releasePlayer keep at
 * most one MediaPlayer alive.
 */
package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Offline image card: the English title is shown with three pictures, this card's and two of other
 * cards of the lesson. A tap checks at once; wrong pictures are disabled and counted, and the
 * first right one saves the score and unlocks Continue. Hosted by ExcerciseActivityOffline.
 */
public class ImageMcqFragment extends Fragment {

    /**
     * cardId is the answer key: checkAnswer compares it with the pressed button's content
     * description.
     */
    public String cardId, cardTitle, cardImage;
    public ArrayList<String> allImages = new ArrayList<>(), allIds = new ArrayList<>();
    public ImageButton option1Button, option2Button, option3Button;
    public MaterialButton checkButton;
    public ImageView cardImageView, popupImageView;
    public ProgressBar progressBar;
    public MediaPlayer mediaPlayer;
    /**
     * Set in onCreateView, so playSound and checkAnswer work only after the view is created.
     */
    public Context context;
    /**
     * With three buttons at most two wrong taps are possible, so scores range from 1/3 down to
     * 1/9.
     */
    public int wrongCount = 0;
    /**
     * Guards checkAnswer so the score is saved at most once.
     */
    public boolean answered = false;

    public ImageMcqFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mcq_image, container, false);
        context = root.getContext();
        if (getArguments() != null) {
            cardId = getArguments().getString("cardId");
            cardImage = getArguments().getString("card_image");
            cardTitle = getArguments().getString("card_title_english");
            // Missing lists keep the empty defaults, which leaves only this card's picture as an
            // option.
            if (getArguments().getStringArrayList("allimages") != null) allImages = getArguments().getStringArrayList("allimages");
            if (getArguments().getStringArrayList("allids") != null) allIds = getArguments().getStringArrayList("allids");
        }
        cardImageView = root.findViewById(R.id.card_image);
        popupImageView = root.findViewById(R.id.popup_image);
        TextView titleView = root.findViewById(R.id.card_title_english_text);
        option1Button = root.findViewById(R.id.mcq_button_1);
        option2Button = root.findViewById(R.id.mcq_button_2);
        option3Button = root.findViewById(R.id.mcq_button_3);
        checkButton = root.findViewById(R.id.check_button);
        progressBar = root.findViewById(R.id.progressBar);
        titleView.setText(cardTitle);

        // allimages and allids line up by index (the host only offers this card when every card
        // has a picture). Each option button carries its card id as content description.
        ArrayList<Integer> others = new ArrayList<>();
        // Bounded by both lists, so a shorter allimages list just limits the candidates.
        for (int i = 0; i < allIds.size() && i < allImages.size(); i++) {
            // A card is left out if it shares this card's id or picture, so no option duplicates
            // the right answer. Example: ids [a, b, c, d] with cardId b give candidates 0, 2 and
            // 3, shuffled, and the first two are used.
            if (!allIds.get(i).equals(cardId) && !allImages.get(i).equals(cardImage)) others.add(i);
        }
        Collections.shuffle(others);
        ArrayList<String[]> options = new ArrayList<>();
        options.add(new String[]{cardId, cardImage});
        for (int i = 0; i < 2 && i < others.size(); i++) {
            options.add(new String[]{allIds.get(others.get(i)), allImages.get(others.get(i))});
        }
        // Shuffling after the right answer is added puts it in a random slot.
        Collections.shuffle(options);
        ImageButton[] buttons = {option1Button, option2Button, option3Button};
        for (int i = 0; i < buttons.length; i++) {
            ImageButton button = buttons[i];
            if (i >= options.size()) {
                // With fewer than two other cards the unused buttons are hidden rather than left
                // blank.
                button.setVisibility(View.GONE);
                continue;
            }
            button.setContentDescription(options.get(i)[0]);
            Glide.with(context).load(options.get(i)[1]).placeholder(R.drawable.placeholder_sols).into(button);
            button.setOnClickListener(v -> checkAnswer(button));
        }

        // Continue stays disabled until the right picture is tapped.
        checkButton.setText(getString(R.string.continue_));
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(v -> {
            // Leaving the last card shows the overview while the host finishes the lesson.
            if (getParentFragmentManager().getBackStackEntryCount() < 2) {
                ((ExcerciseActivityOffline) getActivity()).showProgress();
            }
            getParentFragmentManager().popBackStack();
        });

        // The host's hideProgress is called once the view is built; the cast requires the host to
        // be ExcerciseActivityOffline.
        progressBar.setVisibility(View.GONE);
        ((ExcerciseActivityOffline) getActivity()).hideProgress();
        return root;
    }

    public final void checkAnswer(ImageButton pressed) {
        if (answered) {
            return;
        }
        // The check is by card id only, so which slot holds the answer does not matter.
        if (pressed.getContentDescription().toString().equals(cardId)) {
            answered = true;
            playSound(R.raw.success, R.drawable.right);
            pressed.setBackgroundResource(R.drawable.flat_button_green);
            option1Button.setEnabled(false);
            option2Button.setEnabled(false);
            option3Button.setEnabled(false);
            Glide.with(context).load(cardImage).placeholder(R.drawable.placeholder_sols).into(cardImageView);
            checkButton.setEnabled(true);
            checkButton.setBackgroundColor(context.getColor(R.color.solsYellow));
            // Same scale as McqFragment: (1 - wrong/3) / 3, so 0 wrong gives 1/3.
            double score = (1.0 - wrongCount * (1.0 / 3.0)) / 3.0;
            // Example: one wrong tap gives (1 - 1/3) / 3 = 2/9, about 0.222, and two give 1/9. A
            // fragment with no activity skips the save.
            if (getActivity() != null) {
                ((ExcerciseActivityOffline) getActivity()).saveCardScore(cardId, score, wrongCount, "mcq");
            }
        } else {
            // Each wrong picture counts once, since it is disabled after the tap.
            wrongCount++;
            playSound(R.raw.error, R.drawable.wrong);
            pressed.setBackgroundResource(R.drawable.flat_button_red);
            pressed.setEnabled(false);
        }
    }

    public final void playSound(int soundId, int imageId) {
        // The previous sound is released first, so quick taps never leave two players running.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(context, soundId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the sound is then
        // skipped but the popup still shows.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(player -> {
                player.release();
                // Clears the field only if it still holds this player, so a newer sound started
                // meanwhile is kept.
                if (mediaPlayer == player) mediaPlayer = null;
            });
            mediaPlayer.start();
        }
        popupImageView.setImageResource(imageId);
        popupImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_out));
        popupImageView.setVisibility(View.INVISIBLE);
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops a sound still playing when the card is left.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }
}
