/*
 * Grades an image multiple-choice answer using state held on the McqImageFragment it was built
 * with. It reads answered, selectedButton, correctAnswer and score from the fragment and writes
 * answered back, so SelectedButtonListener, which sets selectedButton, must run before grading.
 * Grading colours the chosen button, loads the correct image, locks the three options and relabels
 * the check button to continue. Offline taps only show an alert and change no state.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;
import com.bumptech.glide.Glide;

import com.cyritor.solsedupro.R;

/**
 * The first online tap grades the selected option. Once answered is true, later taps call popBackStack()
 * on placementActivity.getSupportFragmentManager().
 */
public final class AnswerCheckClickListener implements View.OnClickListener {

    public final McqImageFragment fragment;

    public AnswerCheckClickListener(McqImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isOnline(v.getContext())) {
            // Stays 0 unless the answer matches, so a wrong answer still saves a score, of 0.
            double newScore = 0;
            if (fragment.answered) {
                fragment.placementActivity.getSupportFragmentManager().popBackStack();
            } else {
                ImageButton imageButton = fragment.selectedButton;
                // An option is graded by its content description, which must equal correctAnswer
                // exactly, case included.
                if (imageButton.getContentDescription().toString().equals(fragment.correctAnswer)) {
                    fragment.playSound(R.raw.success, R.drawable.right);
                    imageButton.setBackgroundResource(R.drawable.flat_button_green);
                    newScore = fragment.score;
                } else {
                    fragment.playSound(R.raw.error, R.drawable.wrong);
                    imageButton.setBackgroundResource(R.drawable.flat_button_red);
                }
                // The flag checked at the top of onClick; setting it here sends every later tap to
                // the popBackStack branch.
                fragment.answered = true;
                Glide.with(fragment.context).load(fragment.correctAnswer).placeholder(R.drawable.placeholder_sols).into(fragment.cardImageView);
                fragment.option1Button.setEnabled(false);
                fragment.option2Button.setEnabled(false);
                fragment.option3Button.setEnabled(false);
                fragment.checkButton.setText(fragment.getString(R.string.continue_));
                // saveScore receives cardId with either fragment.score or 0.
                fragment.placementActivity.saveScore(fragment.cardId, newScore);
            }
        } else {
            AppUtils.showAlert(fragment.getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
        }
    }
}
