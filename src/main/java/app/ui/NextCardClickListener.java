/*
 * Advances the flashcard exercise on a click, but only while online; offline it shows a
 * no-internet alert unless the screen is closing. When continueEnabled is set, it moves to the
 * next card and counts full passes over the cards in mode. Otherwise it may record a fixed score
 * for the current card in the rm view mode. The check button is disabled first in every case.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

public class NextCardClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public NextCardClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkButton.setEnabled(false);

        final String viewMode = activity.viewMode;

        // ---- ONLINE MODE ----
        if (AppUtils.isOnline(activity)) {

            // ---- if active flag ----
            if (activity.continueEnabled) {
                activity.checkButton.setEnabled(false);

                activity.currentIndex++;

                // Going past the last card starts a new pass. Example: with five cards, index 4 in
                // mode 0 becomes index 0 in mode 1 and card 0 loads; the next wrap makes mode 2
                // and ends the round.
                if (activity.currentIndex >= activity.cards.size()) {
                    activity.currentIndex = 0;
                    activity.mode++;
                }

                //-------------------------end exer play-----------------------
                if (activity.mode > 1) {
                    // After two passes, all card lists are cleared and the state is reset before
                    // loadCardsFromServer fetches a fresh round.
                    activity.continueEnabled = false;
                    activity.mode = 0;
                    activity.currentIndex = 0;
                    activity.cardList.clear();
                    activity.cards.clear();
                    activity.englishTitles.clear();
                    activity.imageUrls.clear();

                    Toast.makeText(activity, "Round Finished", Toast.LENGTH_SHORT).show();
                    activity.loadCardsFromServer();
                }
                else {
                    activity.currentCardId = activity.cards.get(activity.currentIndex).getCardId();
                    activity.resetQuestion();
                    activity.showLoading();
                    activity.loadCard(activity.currentIndex);
                }

                activity.updateProgress();
            } else {
                if (viewMode.equals("rm")) {
                    double rmScore = activity.cards.get(activity.currentIndex)
                            .getCardScoreRm();
                    // Only an rm score under 1.0 is replaced. The new value, 1/3, is also kept as
                    // currentScore and sent to updateScore with 0 and the rm tag.
                    if (rmScore < 1.0) {
                        rmScore = (double) 1 / 3;
                        activity.currentScore = rmScore;
                        activity.updateScore(activity.currentCardId, rmScore, 0, "rm");
                    }
                } else if (viewMode.equals("fib")) {
                    double fibScore = activity.cards.get(activity.currentIndex)
                            .getCardScoreFib();
                }
            }

        } else if (!activity.isFinishing()) {
            AppUtils.showAlert(activity, R.string.no_internet_unlock, R.string.no_internet_title, R.drawable.ic_signal_cellular_connected_no_internet_0_bar);
        }

    }
}
