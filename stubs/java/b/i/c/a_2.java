// Stand-in for AndroidX ContextCompat (obfuscated): hands on to Context.checkSelfPermission.
package b.i.c;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
