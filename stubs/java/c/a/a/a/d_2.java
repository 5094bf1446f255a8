// Stand-in for Play Billing's client (BillingClient) and its builder; the builder makes the one engine, e_2.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;

public abstract class d_2 {
    public static a_2 d(Context context) {
        return new a_2();
    }

    public abstract void a(b_2 params, c_2 listener);

    public abstract void b();

    public abstract h_2 c(Activity activity, g_2 params);

    public abstract void e(j_2 params, k_2 listener);

    public abstract void f(f_2 listener);

    public void startConnection(f_2 listener) {
        f(listener);
    }

    public static class a_2 {
        public boolean a;
        public i_2 c;

        protected a_2() {
        }

        public d_2 a() {
            return new e_2(c);
        }
    }
}
