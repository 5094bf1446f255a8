// Stand-in for AndroidX Activity's OnBackPressedDispatcher: with no callbacks registered, a back press runs the activity's fallback (the platform onBackPressed).
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        // Always the fallback; AndroidX first tries enabled callbacks.
        if (fallbackOnBackPressed != null) fallbackOnBackPressed.run();
    }
}
