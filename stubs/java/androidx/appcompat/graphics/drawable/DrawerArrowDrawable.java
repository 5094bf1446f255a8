// Stand-in for AppCompat's DrawerArrowDrawable: the drawer toggle's icon; draws nothing, its level follows the drawer's position.
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    public DrawerArrowDrawable(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Alpha is dropped; AppCompat applies it to the arrow's paint.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
