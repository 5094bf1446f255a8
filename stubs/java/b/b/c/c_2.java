// Stand-in for ActionBarDrawerToggle (obfuscated): the toolbar's navigation button opens and closes the drawer.
package b.b.c;

import android.app.Activity;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 {
    public final Delegate a;
    public final DrawerLayout b;
    public final b.b.e.a.d_2 c;
    public final int d;
    public final int e;
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        a = new Delegate(toolbar);
        b = drawer;
        d = openRes;
        e = closeRes;
        c = new b.b.e.a.d_2() {
            public void draw(Canvas canvas) {
            }

            public void setAlpha(int alpha) {
            }

            public void setColorFilter(ColorFilter filter) {
            }

            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        toolbar.setNavigationOnClickListener(v -> {
            boolean open = drawer.n(Gravity.START);
            for (int k = 1; k < drawer.getChildCount(); k++) {
                View child = drawer.getChildAt(k);
                int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
                int dir = drawer.getLayoutDirection();
                if (g != -1 && (Gravity.getAbsoluteGravity(g, dir) & Gravity.HORIZONTAL_GRAVITY_MASK)
                        == (Gravity.getAbsoluteGravity(Gravity.START, dir) & Gravity.HORIZONTAL_GRAVITY_MASK)) {
                    child.setVisibility(open ? View.GONE : View.VISIBLE);
                }
            }
            e(open ? 0f : 1f);
        });
    }

    public void e(float position) {
        c.setLevel((int) (position * 10000));
    }

    public static class Delegate {
        private final Toolbar toolbar;

        Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean b() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }
}
