package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonVideoActivity;

public class VideoInitListener implements c.d.a.f.a.d_2.a_2 {
    public final StLessonVideoActivity activity;
    public final String lessonUrl;

    @Override
    public void b(c.d.a.f.a.d_2.b_2 provider, c.d.a.f.a.d_2 player, boolean restored) {
        // A restored player keeps its state, so only a fresh one is stored and loaded.
        if (!restored) {
            this.activity.lessonScoreListener = player;
            // Without a URL, o is hidden instead of loading.
            if (this.lessonUrl == null || lessonUrl.isEmpty()) {
                this.activity.youtubePlayer.setVisibility(View.GONE);
            } else {
                ((c.d.a.f.a.g.l) this.activity.lessonScoreListener).a(this.lessonUrl);
            }

        }
    }

    public VideoInitListener(StLessonVideoActivity stLessonVideoActivity, String str) {
        this.activity = stLessonVideoActivity;
        this.lessonUrl = str;
    }

    @Override
    public void a(c.d.a.f.a.d_2.b_2 provider, c.d.a.f.a.c_2 result) {
        // When result.g() holds, a dialog with request code 1 is shown; otherwise a toast.
        if (result.g()) {
            result.f(this.activity, 1).show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.error_playing), Toast.LENGTH_LONG).show();

        }
    }
}
