// Stand-in for AndroidX Fragment: the platform android.app.Fragment (its lifecycle, arguments and resources), plus the AndroidX-only accessors the app calls.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final FragmentManager getParentFragmentManager() {
        android.app.FragmentManager platform = getFragmentManager();
        if (platform == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        // A new wrapper each call; AndroidX returns the same manager.
        return new FragmentManager(platform);
    }
}
