// Stand-in for Glide's RequestBuilder (real name of c.b.a.g_2).
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import c.b.a.g_2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder<T> extends g_2<T> {
    public RequestBuilder(Context context, Object model) {
        super(context, model);
    }

    @Override
    public RequestBuilder<T> j(int res) {
        super.j(res);
        return this;
    }

    public RequestBuilder<T> placeholder(int res) {
        return j(res);
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        x(requestListener);
        return this;
    }

    public Target<T> into(ImageView view) {
        return w(view);
    }
}
