/*
 * Stops the owning FillBlankFragment's mediaPlayer when playback ends; it uses the fragment's
 * field, not the MediaPlayer passed in.
 */
package app.ui;

import android.media.MediaPlayer;

//FillBlankFragment

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FillBlankFragment owner;

    public MediaCompletionListener(FillBlankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        owner.mediaPlayer.stop();
    }
}
