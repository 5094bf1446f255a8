// Stand-in for AndroidX FragmentManager: hands on to the activity's platform FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public void popBackStack() {
        platform.popBackStack();
    }

    public int getBackStackEntryCount() {
        return platform.getBackStackEntryCount();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }
}
