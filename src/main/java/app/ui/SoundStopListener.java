/*
 * When playback completes, stops the fragment's player field rather than the mediaPlayer argument
 * passed in.
 */
package app.ui;

import android.media.MediaPlayer;

public final class SoundStopListener implements MediaPlayer.OnCompletionListener {
    public final McqWordFragment fragment;

    public SoundStopListener(McqWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        fragment.player.stop();
    }
}
