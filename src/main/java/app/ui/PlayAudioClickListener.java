package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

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
        // The buttons are disabled before the network check, so an offline tap leaves them
        // disabled.
        activity.disableAudioButtons();

        if (AppUtils.isOnline(v.getContext())) {
            if (activity.audioUrl.equals("")) {
                ExerciseActivityOfflineNew.speakText(activity, 1f);
            } else {
                try {
                    ExerciseActivityOfflineNew.playAudio(activity, activity.audioUrl, 1f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
