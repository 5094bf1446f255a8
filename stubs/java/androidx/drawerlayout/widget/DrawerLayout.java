// Stand-in for AndroidX DrawerLayout: a FrameLayout whose drawers (children after the first with a side layout_gravity) stay hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    public List<b.b.c.c_2> w;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) > 0 && (isDrawer(child, Gravity.LEFT) || isDrawer(child, Gravity.RIGHT))) child.setVisibility(GONE);
    }

    public boolean n(int gravity) {
        for (int k = 1; k < getChildCount(); k++) {
            if (isDrawer(getChildAt(k), gravity) && getChildAt(k).getVisibility() == VISIBLE) return true;
        }
        return false;
    }

    public void b(int gravity) {
        for (int k = 1; k < getChildCount(); k++) {
            if (isDrawer(getChildAt(k), gravity)) getChildAt(k).setVisibility(GONE);
        }
    }

    private boolean isDrawer(View child, int gravity) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        int dir = getLayoutDirection();
        return g != -1 && (Gravity.getAbsoluteGravity(g, dir) & Gravity.HORIZONTAL_GRAVITY_MASK)
                == (Gravity.getAbsoluteGravity(gravity, dir) & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
