package app.ui;

import android.view.View;
import android.widget.Toast;

import c.d.a.f.a.c_2;
import c.d.a.f.a.d_2;
import c.d.a.f.a.g.l;

import com.cyritor.solsedupro.LessonVideoActivity;
import com.cyritor.solsedupro.R;

public class VideoPlayerCallback implements d_2.a_2 {
    public final LessonVideoActivity activity;

    public VideoPlayerCallback(LessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2.b_2 provider, c_2 result) {
        // When result.g() is true, the dialog from result.f with request code 1 is shown.
        // Otherwise a generic toast appears.
        if (result.g()) {
            result.f(activity, 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(d_2.b_2 initializer, d_2 player, boolean wasRestored) {
        // A restored player is left untouched.
        if (!wasRestored) {
            // videoUrl is the value handed to the player. When it is null or empty, the player
            // view is hidden and skip stays hidden.
            if (activity.videoUrl != null && !activity.videoUrl.isEmpty()) {
                l youTubePlayer = (l) player;
                youTubePlayer.a(activity.videoUrl);
                activity.youtubePlayer.setVisibility(View.VISIBLE);
                activity.skipButton.setVisibility(View.VISIBLE);
            } else {
                activity.youtubePlayer.setVisibility(View.GONE);
            }
        }
    }
}
