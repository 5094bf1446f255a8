// Stand-in for the YouTube player's YouTubeInitializationResult (obfuscated); the stand-in player never fails.
package c.d.a.f.a;

import android.app.Activity;
import android.app.Dialog;

public abstract class c_2 {
    public abstract boolean g();

    public abstract Dialog f(Activity activity, int requestCode);
}
