// Stand-in for AppCompat's AppCompatActivity: a platform Activity with a support-style action bar, delegate, back dispatcher and fragment manager.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(super::onBackPressed);
    private final AppCompatDelegate delegate = new AppCompatDelegate(this);
    private FragmentManager fragments;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Wraps anew on each call, so two calls never give the same object; AppCompat returns one
        // cached bar.
        return bar == null ? null : new ActionBar(bar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public AppCompatDelegate getDelegate() {
        return delegate;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(getFragmentManager());
        return fragments;
    }
}
