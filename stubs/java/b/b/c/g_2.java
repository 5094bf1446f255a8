// Stand-in for AppCompatActivity (obfuscated): a platform Activity with support-style action bar and fragment manager.
package b.b.c;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class g_2 extends Activity {
    public final Back h = new Back();
    private final Delegate delegate = new Delegate();
    private FragmentManager fragments;

    public a_2 A() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public void E(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Delegate z() {
        return delegate;
    }

    public FragmentManager v() {
        if (fragments == null) fragments = new FragmentManager(getFragmentManager());
        return fragments;
    }

    public a_2 getSupportActionBar() {
        return A();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        E(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        return v();
    }

    public class Back {
        public void a() {
            g_2.super.onBackPressed();
        }
    }

    public class Delegate {
        public boolean u(int feature) {
            return requestWindowFeature(feature);
        }

        public void y(Toolbar toolbar) {
            E(toolbar);
        }
    }
}
