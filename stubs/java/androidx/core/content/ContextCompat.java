// Stand-in for AndroidX ContextCompat: hands on to Context.checkSelfPermission.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
