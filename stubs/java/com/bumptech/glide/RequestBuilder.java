// Stand-in for Glide's RequestBuilder: shows the placeholder, then a plain ColorDrawable as the loaded image.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder<T> {
    private final Context context;
    private final Object model;
    private int placeholderId;
    private RequestListener<T> requestListener;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    public RequestBuilder<T> transition(DrawableTransitionOptions transitionOptions) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public Target<T> into(final ImageView view) {
        final Target<T> target = new Target<T>() {
        };
        if (placeholderId != 0) view.setImageResource(placeholderId);
        new Handler(Looper.getMainLooper()).post(() -> {
            Drawable resource = new ColorDrawable(Color.LTGRAY);
            if (requestListener == null || !requestListener.onResourceReady((T) resource, model, target, DataSource.LOCAL, true)) {
                view.setImageDrawable(resource);
            }
        });
        return target;
    }
}
