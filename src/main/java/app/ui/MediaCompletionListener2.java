/*
 * Completion callback for the success sound; it stops and releases the fragment's successPlayer
 * rather than the player argument.
 */
package app.ui;

import android.media.MediaPlayer;

public class MediaCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final McqFragment fragment;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.successPlayer.stop();
        this.fragment.successPlayer.release();
    }

    public MediaCompletionListener2(McqFragment fragment) {
        this.fragment = fragment;
    }
}
