// Stand-in for Branch's SDK object (Branch): sessions report no referral; identity and events are kept in memory.
package g.a.b;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public static d_2 u;
    public static boolean v;
    /** Read by tests: the actions given to y(), in order. */
    public static final List<String> events = new ArrayList<>();
    /** Read by tests: the identity set by x(), null after q(). */
    public static String identity;
    /** This app's entry of the preinstall file, once h_2 has read it. */
    public JSONObject preinstall;

    public static synchronized d_2 f(Context context, boolean live, String key) {
        if (u == null) {
            u = new d_2();
        }
        return u;
    }

    public static d_2 h() {
        return f(null, true, null);
    }

    public static d_2 i(Context context) {
        return f(context, true, null);
    }

    public static f_2 w(Activity activity) {
        return new f_2();
    }

    public void q() {
        identity = null;
    }

    public void x(String userId) {
        identity = userId;
    }

    public void y(String action) {
        events.add(action);
    }

    public interface c_2 {
        void a(JSONObject referringParams, g_2 error);
    }

    public static class f_2 {
        public c_2 a;
        public Uri b;
        public boolean c_4;

        public void a() {
            c_2 listener = a;
            if (listener == null) {
                return;
            }
            JSONObject params = new JSONObject();
            try {
                params.put("+clicked_branch_link", false);
            } catch (JSONException ignored) {
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.a(params, null));
        }
    }
}
