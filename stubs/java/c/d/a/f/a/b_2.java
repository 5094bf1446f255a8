// Stand-in for the YouTube player's YouTubeBaseActivity (obfuscated): a platform Activity.
package c.d.a.f.a;

import android.app.Activity;

public class b_2 extends Activity {
}
