package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.PostDetailsActivity;
import com.cyritor.solsedupro.R;

public class VideoInitListener2 implements c.d.a.f.a.d_2.a_2 {
    public final PostDetailsActivity activity;

    public VideoInitListener2(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.a.f.a.d_2.b_2 loader, c.d.a.f.a.c_2 error) {
        // When error.g() holds, its own dialog (from f with code 1) is shown. Otherwise a generic
        // toast appears.
        if(error.g()) {
            error.f(activity, 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_playing), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void b(c.d.a.f.a.d_2.b_2 provider, c.d.a.f.a.d_2 youTubePlayer, boolean bool) {

        // The player is stored and a video loaded only when bool is false.
        if (!bool) {
            activity.playerListener = youTubePlayer;
            // A null or empty postVideo hides the player view instead of loading.
            if(activity.postVideo != null && !activity.postVideo.isEmpty()) {
                ((c.d.a.f.a.g.l) activity.playerListener).a(activity.postVideo);
            } else {
                activity.youtubePlayerView.setVisibility(View.GONE);
            }
        }
    }
}
