// Stand-in for Play Core's app-update module.
package c.d.a.e.a.a;

import android.content.Context;

public class h_2 {
    public h_2(Context context) {
    }
}
