package app.ui;

import android.widget.Toast;

import c.d.d.o.a_2;
import c.d.d.o.b_2;
import c.d.d.o.q;

import com.cyritor.solsedupro.LessonVideoActivity;
import com.cyritor.solsedupro.R;

public class VideoLoadListener implements q {
    public final LessonVideoActivity activity;

    public VideoLoadListener(LessonVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(a_2 snapshot) {
        if (snapshot.b()) {
            // The key only starts the player; videoUrl keeps the lesson's video id.
            String key = c.d.d.o.u.x0.o.a_2.b(snapshot.a.d.getValue(), String.class);
            // An IllegalStateException here becomes a generic error toast instead of a crash.
            try {
                activity.youtubePlayer.g(key, new VideoPlayerCallback(activity));
            } catch (IllegalStateException e) {
                Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(b_2 error) {

    }
}
