package app.ui;

import android.media.MediaPlayer;

//---------------------player completion listener------------
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final McqImageFragment activity;

    public PlayerCompletionListener(McqImageFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.mediaPlayer.stop();
    }
}
