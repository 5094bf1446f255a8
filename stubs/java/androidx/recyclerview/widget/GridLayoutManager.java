// Stand-in for AndroidX GridLayoutManager: items laid out in rows of spanCount.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spans;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        spans = spanCount;
    }
}
