/*
 * Shows a three-choice image question for a placement test. The card title is the prompt, and
 * three image buttons hold the correct image URL and two others picked at random from
 * otherOptions. cardTitle, correctAnswer and otherOptions must be set before the view is created.
 * The host must implement OnCompleteListener, which is told when the third image loads or fails.
 * Option taps and the check button go to separate listener classes, and playSound gives audio
 * feedback with a popup image.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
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
import java.util.Collections;

public class McqImageFragment extends Fragment {
    public boolean answered = false;
    public OnCompleteListener completeListener;
    public PlacementTestActivity placementActivity;
    public double score;
    public String cardTitle;
    public String correctAnswer;
    /**
     * Candidate image URLs. onCreateView removes the correct one, so at least two must remain or
     * get(1) throws.
     */
    public ArrayList<String> otherOptions = new ArrayList<>();
    public ImageButton option1Button;
    public ImageButton option2Button;
    public ImageButton option3Button;
    /**
     * highlightButton returns the tapped button for its caller to store here. While this is still
     * null, highlighting also enables the check button.
     */
    public ImageButton selectedButton = null;
    public MaterialButton checkButton;
    public ImageView cardImageView;
    public ImageView popupImageView;
    public MediaPlayer mediaPlayer;
    public String cardId;
    public ProgressBar progressBar;
    public Context context;

    /**
     * Replaces mediaPlayer with a new player for soundId; PlayerCompletionListener handles the end
     * of playback.
     */
    public final void playSound(int soundId, int imageId) {
        mediaPlayer = MediaPlayer.create(getContext(), soundId);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        popupImageView.setImageResource(imageId);
        popupImageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
        popupImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Greys all three options and marks the tapped one yellow. context is set in onCreateView, so
     * this must only run once the view exists.
     */
    public final ImageButton highlightButton(ImageButton imageButton) {
        option1Button.setBackgroundResource(R.drawable.flat_button_grey);
        option2Button.setBackgroundResource(R.drawable.flat_button_grey);
        option3Button.setBackgroundResource(R.drawable.flat_button_grey);
        imageButton.setBackgroundResource(R.drawable.flat_button_yellow);
        if (selectedButton == null) {
            checkButton.setEnabled(true);
            checkButton.setBackgroundColor(context.getColor(R.color.solsYellow));
        }
        return imageButton;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time with a clearer message when the host does not implement
        // OnCompleteListener.
        try { completeListener = (OnCompleteListener) context; }
        catch (ClassCastException unused) { throw new ClassCastException(context.toString() + " must implement OnCompleteListener"); }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mcq_image, container, false);
        context = root.getContext(); cardImageView = root.findViewById(R.id.card_image);
        popupImageView = root.findViewById(R.id.popup_image);
        TextView titleView = root.findViewById(R.id.card_title_english_text);
        option1Button = root.findViewById(R.id.mcq_button_1); option2Button = root.findViewById(R.id.mcq_button_2);
        option3Button = root.findViewById(R.id.mcq_button_3); checkButton = root.findViewById(R.id.check_button);
        // getActivity is null when the fragment is detached. The cast throws if the host is not a
        // PlacementTestActivity.
        placementActivity = (PlacementTestActivity) getActivity();
        progressBar = root.findViewById(R.id.progressBar);
        // onCreateView runs on the UI thread, so runOnUiThread executes CardStateRestorer at once,
        // before the options below are set up.
        if (placementActivity != null) { placementActivity.runOnUiThread(new CardStateRestorer(this)); }
        // Removing the correct answer first keeps it from also being picked as a distractor. Only
        // its first occurrence is removed.
        titleView.setText(cardTitle); otherOptions.remove(correctAnswer);
        // Two random distractors plus the correct answer are shuffled, so the correct image can
        // land on any button. For example, 5 URLs including the answer leave 4 after removal, and
        // 2 of those are used.
        Collections.shuffle(otherOptions); ArrayList<String> options = new ArrayList<>(); options.add(correctAnswer); options.add(otherOptions.get(0));
        options.add(otherOptions.get(1)); Collections.shuffle(options);
        option1Button.setContentDescription(options.get(0));
        option2Button.setContentDescription(options.get(1));
        option3Button.setContentDescription(options.get(2));
        // The first two images load without listeners, so only the third image's result is
        // reported.
        Glide.with(context).load(options.get(0)).placeholder(R.drawable.placeholder_sols).into(option1Button);
        Glide.with(context).load(options.get(1)).placeholder(R.drawable.placeholder_sols).into(option2Button);
        RequestBuilder<Drawable> thirdOptionRequest = Glide.with(context).load(options.get(2)).placeholder(R.drawable.placeholder_sols);
        // Only the third image's load, or its failure, hides the progress bar and reports
        // completion. Returning false lets Glide place the drawable itself.
        thirdOptionRequest.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                completeListener.onComplete();
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                completeListener.onComplete();
                return false;
            }
        }).into(option3Button);
        option1Button.setOnClickListener(new SelectedButtonListener(this)); option2Button.setOnClickListener(new CardSelectListener(this));
        option3Button.setOnClickListener(new ImageButtonClickListener(this)); checkButton.setOnClickListener(new AnswerCheckClickListener(this));
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Releasing in both onPause and onDestroyView stops audio on leaving the screen. Setting
        // the field to null keeps the second callback from releasing the player again.
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
    }

    /**
     * Implemented by the host activity and called from the third image's load result.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
