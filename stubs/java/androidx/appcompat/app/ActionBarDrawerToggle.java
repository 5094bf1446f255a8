// Stand-in for AppCompat's ActionBarDrawerToggle: the toolbar's navigation button opens and closes the drawer, and the icon follows the drawer as a drawer listener.
package androidx.appcompat.app;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Toolbar mToolbar;
    private final DrawerLayout mDrawerLayout;
    private final DrawerArrowDrawable mSlider;
    private final int mOpenDrawerContentDescRes;
    private final int mCloseDrawerContentDescRes;
    private boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mToolbar = toolbar;
        mDrawerLayout = drawerLayout;
        mOpenDrawerContentDescRes = openDrawerContentDescRes;
        mCloseDrawerContentDescRes = closeDrawerContentDescRes;
        mSlider = new DrawerArrowDrawable(toolbar.getContext());
        // Always toggles the start drawer; AppCompat's listener toggles only while the drawer
        // indicator is enabled, and otherwise calls the toolbar's own navigation listener.
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /** Sets the indicator and its description from the drawer's current state. */
    public void syncState() {
        boolean open = mDrawerLayout.isDrawerOpen(GravityCompat.START);
        setPosition(open ? 1f : 0f);
        setActionBarUpIndicator(open ? mCloseDrawerContentDescRes : mOpenDrawerContentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setPosition(1f);
        mToolbar.setNavigationContentDescription(mCloseDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
        mToolbar.setNavigationContentDescription(mOpenDrawerContentDescRes);
    }

    private void setActionBarUpIndicator(int contentDescRes) {
        if (!mWarnedForDisplayHomeAsUp && mToolbar.getNavigationIcon() == null) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. "
                    + "You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            mWarnedForDisplayHomeAsUp = true;
        }
        mToolbar.setNavigationIcon(mSlider);
        mToolbar.setNavigationContentDescription(contentDescRes);
    }

    private void setPosition(float position) {
        // Keeps the position as a Drawable level from 0 to 10000; AppCompat sets the arrow's
        // progress instead and mirrors it at either end.
        mSlider.setLevel((int) (position * 10000));
    }
}
