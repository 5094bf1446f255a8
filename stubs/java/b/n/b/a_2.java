// Stand-in for AndroidX's fragment back-stack record (obfuscated FragmentTransaction).
package b.n.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 extends FragmentTransaction {
    public a_2(FragmentManager manager) {
        super(manager);
    }

    public a_2 b(int containerId, Fragment fragment) {
        add(containerId, fragment, null);
        return this;
    }

    public a_2 q(Fragment fragment) {
        show(fragment);
        return this;
    }

    public a_2 d(String name) {
        addToBackStack(name);
        return this;
    }

    public int g() {
        return commit();
    }
}
