/*
 * Runs when a read mode fragment's audio ends. It frees the player and clears the fragment's
 * reference to it, then marks playback done with a hidden progress bar, a done icon and a green
 * card, and enables recording.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.cyritor.solsedupro.R;

public class PlayerCompletionListener2 implements MediaPlayer.OnCompletionListener {

    public final ReadModeFragment owner;

    public PlayerCompletionListener2(ReadModeFragment readModeFragment) {
        this.owner = readModeFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            // reset puts the player back to idle before release frees it. owner.player is then set
            // to null so the freed player is not used again.
            mediaPlayer.reset();
            mediaPlayer.release();
            owner.player= null;
        }
        owner.playProgressBar.setVisibility(View.INVISIBLE);
        owner.playButton.setImageResource(R.drawable.ic_play_done);
        owner.playCard.setCardBackgroundColor(owner.context.getColor(R.color.solsGreen));
        owner.enableButton(owner.recordButton);
        // The listen buttons are enabled only when text-to-speech is available. Otherwise they
        // keep whatever state they had.
        if (owner.ttsAvailable) {
            owner.enableButton(owner.listenButton);
            owner.enableButton(owner.listenSlowButton);
            owner.listenButton.setImageResource(R.drawable.ic_listen_done);
        }

    }

}
