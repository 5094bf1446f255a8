// Stand-in for AndroidX DrawerLayout: a FrameLayout whose drawers (children after the first with a side layout_gravity) stay hidden until opened; listeners hear each open and close.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) > 0 && (isDrawer(child, Gravity.LEFT) || isDrawer(child, Gravity.RIGHT))) child.setVisibility(GONE);
    }

    public boolean isDrawerOpen(int drawerGravity) {
        for (int k = 1; k < getChildCount(); k++) {
            if (isDrawer(getChildAt(k), drawerGravity) && getChildAt(k).getVisibility() == VISIBLE) return true;
        }
        return false;
    }

    /**
     * With no matching drawer this does nothing, where AndroidX throws IllegalArgumentException;
     * closeDrawer does the same.
     */
    public void openDrawer(int gravity) {
        for (int k = 1; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (isDrawer(child, gravity) && child.getVisibility() != VISIBLE) {
                child.setVisibility(VISIBLE);
                // Listeners hear at once; AndroidX calls onDrawerOpened when the slide finishes.
                for (DrawerListener listener : new ArrayList<>(mListeners)) listener.onDrawerOpened(child);
            }
        }
    }

    public void closeDrawer(int gravity) {
        for (int k = 1; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (isDrawer(child, gravity) && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                for (DrawerListener listener : new ArrayList<>(mListeners)) listener.onDrawerClosed(child);
            }
        }
    }

    private boolean isDrawer(View child, int gravity) {
        int g = ((LayoutParams) child.getLayoutParams()).gravity;
        int dir = getLayoutDirection();
        return g != -1 && (Gravity.getAbsoluteGravity(g, dir) & Gravity.HORIZONTAL_GRAVITY_MASK)
                == (Gravity.getAbsoluteGravity(gravity, dir) & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
