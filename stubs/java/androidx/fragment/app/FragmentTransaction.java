// Stand-in for AndroidX FragmentTransaction: hands on to a platform FragmentTransaction.
package androidx.fragment.app;

public abstract class FragmentTransaction {
    private final android.app.FragmentTransaction platform;

    protected FragmentTransaction(FragmentManager manager) {
        platform = manager.platform.beginTransaction();
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        platform.add(containerId, fragment, tag);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        platform.show(fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        platform.addToBackStack(name);
        return this;
    }

    public int commit() {
        return platform.commit();
    }
}
