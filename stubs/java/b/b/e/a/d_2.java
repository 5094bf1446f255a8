// Stand-in for AppCompat's DrawerArrowDrawable base (obfuscated): the drawer toggle's icon.
package b.b.e.a;

import android.graphics.drawable.Drawable;

public abstract class d_2 extends Drawable {
}
