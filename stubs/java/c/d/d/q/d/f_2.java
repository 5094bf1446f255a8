// Stand-in for the Dynamic Links service: short links are made locally (no network) and recorded in `created`.
package c.d.d.q.d;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.ArrayList;
import java.util.List;

import c.d.d.q.a_2;

public class f_2 extends c.d.d.q.b_2 {
    public static final String API_KEY = "stand-in-api-key";
    /** Short links made so far (test hook). */
    public static final List<i_2> created = new ArrayList<>();
    public final Api a = new Api();

    @Override
    public a_2 a() {
        return new a_2(this);
    }

    public static final class Api {
        public Task<ShortDynamicLink> d(int kind, i_2 call) {
            created.add(call);
            return c.d.a.c.o.j0.forResult(call);
        }
    }
}
