/*
 * When playback completes, calls stop on the player held in the fragment's mediaPlayer field, not
 * on the mp argument it receives.
 */
package app.ui;

import android.media.MediaPlayer;

//---------------------player completion listener------------
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final McqImageFragment fragment;

    public PlayerCompletionListener(McqImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        fragment.mediaPlayer.stop();
    }
}
