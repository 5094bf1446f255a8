// Stand-in for AndroidX ActivityCompat (obfuscated): hands on to Activity.requestPermissions.
package b.i.b;

import android.app.Activity;

public class a_2 {
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
