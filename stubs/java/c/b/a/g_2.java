// Stand-in for Glide's RequestBuilder (obfuscated): shows the placeholder, then a plain ColorDrawable as the loaded image.
package c.b.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import c.b.a.l.a_2;
import c.b.a.l.w.e.c_2;
import c.b.a.p.d_2;
import c.b.a.p.e_2;
import c.b.a.p.h.h_2;

public class g_2<T> {
    protected final Context context;
    protected final Object model;
    private int placeholder;
    private d_2<T> listener;

    public g_2(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public g_2<T> b(e_2 options) {
        return this;
    }

    public g_2<T> j(int res) {
        placeholder = res;
        return this;
    }

    public g_2<T> x(d_2<T> requestListener) {
        listener = requestListener;
        return this;
    }

    public g_2<T> z(c_2 transition) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public h_2<T> w(final ImageView view) {
        final h_2<T> target = new h_2<T>() {
        };
        if (placeholder != 0) view.setImageResource(placeholder);
        new Handler(Looper.getMainLooper()).post(() -> {
            Drawable resource = new ColorDrawable(Color.LTGRAY);
            if (listener == null || !listener.a((T) resource, model, target, a_2.LOCAL, true)) {
                view.setImageDrawable(resource);
            }
        });
        return target;
    }
}
