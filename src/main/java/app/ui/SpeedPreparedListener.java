package app.ui;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class SpeedPreparedListener implements MediaPlayer.OnPreparedListener {
    public final float speed;

    public SpeedPreparedListener(ExerciseActivityOfflineNew exerciseMcqActivity, float _speed) {
        this.speed = _speed;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        PlaybackParams myPlayBackParams = new PlaybackParams();
        myPlayBackParams.setSpeed(this.speed);
        myPlayBackParams.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_DEFAULT);
        mediaPlayer.setPlaybackParams(myPlayBackParams);
        mediaPlayer.start();
    }
}
