// Stand-in for AppCompat's ActionBar (obfuscated); hands on to the platform ActionBar.
package b.b.c;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void n(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }
}
