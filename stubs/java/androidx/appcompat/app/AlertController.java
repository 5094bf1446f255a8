// Stand-in for AppCompat's AlertController: the custom view a dialog shows, and (b_2) the parameters a builder collects.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public View h;
    public int i;
    public boolean n;

    public static class b_2 {
        public final Context a;
        public int c;
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public boolean n = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
