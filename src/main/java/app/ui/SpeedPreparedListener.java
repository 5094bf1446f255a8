/*
 * Starts a prepared MediaPlayer at a fixed playback speed. It is set as the player's prepared
 * listener and begins playback itself once preparation finishes.
 */
package app.ui;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class SpeedPreparedListener implements MediaPlayer.OnPreparedListener {
    public final float speed;

    public SpeedPreparedListener(ExerciseActivityOfflineNew activity, float speed) {
        this.speed = speed;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        PlaybackParams params = new PlaybackParams();
        // A speed of 1.0 is normal playback, and 0.5 plays at half speed.
        params.setSpeed(this.speed);
        params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_DEFAULT);
        mediaPlayer.setPlaybackParams(params);
        mediaPlayer.start();
    }
}
