/*
 * When playback finishes, releases the fragment's player and resets the listen controls to a
 * finished state. It then re-enables record and both listen buttons so another action can start.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.cyritor.solsedupro.R;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ReadModeFragment holder;

    public AudioCompletionListener(ReadModeFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // Clearing holder.player after release keeps the fragment from reusing a released
            // player; the UI reset below runs even when mediaPlayer is null.
            holder.player = null;
        }

        holder.listenProgressBar.setVisibility(View.INVISIBLE);
        holder.listenButton.setImageResource(R.drawable.ic_listen_done);
        holder.listenCard.setCardBackgroundColor(holder.context.getColor(R.color.solsGreen));
        holder.enableButton(holder.recordButton);
        holder.enableButton(holder.listenButton);
        holder.enableButton(holder.listenSlowButton);
    }
}
