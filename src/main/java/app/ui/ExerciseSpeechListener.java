/*
 * Follows text-to-speech playback on an exercise screen. These callbacks can arrive off the UI
 * thread, so each one posts its view changes through runOnUiThread. On start it counts a record
 * attempt, locks the audio buttons and shows the progress bar. On done it marks the card as heard
 * and re-enables record, listen and slow listen. On error it shows a message and restores those
 * same controls.
 */
package app.ui;

import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;
import com.cyritor.solsedupro.R;

public class ExerciseSpeechListener extends UtteranceProgressListener {

    public final ExerciseActivityOfflineNew activity;

    public ExerciseSpeechListener(ExerciseActivityOfflineNew activity) {
        this.activity = activity;
    }
    @Override
    public void onStart(String utteranceId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The attempt is counted when speech begins, so every utterance that starts is
                // counted, even if it later ends in an error.
                ExerciseActivityOfflineNew.incrementRecordAttempts(activity);
                activity.disableAudioButtons();
                activity.listenProgressBar.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.getString(R.string.playing), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDone(String utteranceId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All audio buttons are disabled first and then only the three below are enabled,
                // so any other audio button stays off.
                activity.disableAudioButtons();
                activity.listenProgressBar.setVisibility(View.INVISIBLE);
                // The green card and the done icon show that this card's audio has been heard.
                activity.listenCard.setCardBackgroundColor(activity.getColor(R.color.solsGreen));
                activity.listenButton.setImageResource(R.drawable.ic_listen_done);
                activity.enableButton(activity.recordButton);
                activity.enableButton(activity.listenButton);
                activity.enableButton(activity.listenSlowButton);
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On error checkButton is re-enabled and, as on done, the progress bar is hidden
                // and record, listen and slow listen are given back.
                Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
                activity.checkButton.setEnabled(true);
                activity.listenProgressBar.setVisibility(View.INVISIBLE);
                activity.enableButton(activity.recordButton);
                activity.enableButton(activity.listenButton);
                activity.enableButton(activity.listenSlowButton);
            }
        });
    }

}
