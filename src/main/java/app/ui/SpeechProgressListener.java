/*
 * Receives text-to-speech progress callbacks for ReadModeFragment. These callbacks can arrive off
 * the main thread, so each one posts its view changes through runOnUiThread. A start counts the
 * play, disables buttons and shows the spinner. A finished utterance marks the listen card green
 * and re-enables the record, listen and slow-listen buttons. An error shows a toast and enables
 * only the next button.
 */
package app.ui;

import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;

public class SpeechProgressListener extends UtteranceProgressListener {
    public final ReadModeFragment screen;

    public SpeechProgressListener(ReadModeFragment screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onStart(final String utteranceId) {
        // requireActivity() throws if the fragment is detached when the callback arrives.
        screen.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the UI thread.
                screen.listenCount++;
                // Since we are playing the audio, disable all buttons.
                screen.disableButtons();
                screen.listenProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDone(final String utteranceId) {
        screen.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // disableButtons runs first, so only the three buttons enabled below end up usable
                // among those it covers.
                screen.disableButtons();
                screen.listenProgressBar.setVisibility(View.INVISIBLE);
                // Green background and the done icon mark that the sentence was heard.
                screen.listenCard.setCardBackgroundColor(
                        screen.context.getColor(R.color.solsGreen));
                screen.listenButton.setImageResource(R.drawable.ic_listen_done);
                // Playback finished, so the buttons can be used again
                screen.enableButton(screen.recordButton);
                screen.enableButton(screen.listenButton);
                screen.enableButton(screen.listenSlowButton);
            }
        });
    }

    @Override
    public void onError(final String utteranceId) {
        screen.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(screen.getContext(), screen.getString(R.string.error),
                        Toast.LENGTH_SHORT).show();
                // Only the next button is re-enabled, so after an error the user can move on; the
                // progress bar is left as it was.
                screen.nextButton.setEnabled(true);
            }
        });
    }
}
