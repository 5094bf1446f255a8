/*
 * Plays the current card's prompt when the listen button is clicked, and every click counts as a
 * record attempt, even offline. Online, a null or empty audioUrl falls back to speakText;
 * otherwise the audio at audioUrl is played. Both calls pass 1f.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

import java.io.IOException;

public class PlayAudioClickListener implements View.OnClickListener {
    public final ExerciseActivityOfflineNew activity;

    public PlayAudioClickListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        //---track record attempt---------------
        ExerciseActivityOfflineNew.incrementRecordAttempts(activity);

        // The buttons are disabled only when online, where the speech or audio gives them back.
        if (AppUtils.isOnline(v.getContext())) {
            activity.disableAudioButtons();
            if (activity.audioUrl == null || activity.audioUrl.equals("")) {
                ExerciseActivityOfflineNew.speakText(activity, 1f);
            } else {
                try {
                    ExerciseActivityOfflineNew.playAudio(activity, activity.audioUrl, 1f);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If playAudio throws, the listening spinner is hidden and the record, listen
                    // and slow-listen buttons are enabled again, because nothing will play to give
                    // them back.
                    activity.listenProgressBar.setVisibility(View.INVISIBLE);
                    activity.enableButton(activity.recordButton);
                    activity.enableButton(activity.listenButton);
                    activity.enableButton(activity.listenSlowButton);
                }
            }
        } else if (!activity.isFinishing()) {
            AppUtils.showAlert(activity, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_wifi);
        }
    }


}
