/*
 * Once the MediaPlayer is prepared, sets its playback speed to the stored factor with the default
 * audio fallback mode, then starts playback.
 */
package app.ui;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

public class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener {

    public final ReadModeFragment audioFragment;
    public final float speed;

    public PlaybackSpeedListener(ReadModeFragment audioFragment, float speed) {
        this.audioFragment = audioFragment;
        this.speed = speed;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_DEFAULT);
        player.setPlaybackParams(params);
        // Starts audioFragment.player, not the player passed in; the two must be the same instance
        // for the speed set above to apply.
        audioFragment.player.start();
    }
}
