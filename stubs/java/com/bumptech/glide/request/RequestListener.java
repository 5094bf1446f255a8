// Stand-in for Glide's RequestListener (real name of c.b.a.p.d_2; the obfuscated calls forward here).
package com.bumptech.glide.request;

import c.b.a.l.a_2;
import c.b.a.l.u.r;
import c.b.a.p.d_2;
import c.b.a.p.h.h_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> extends d_2<R> {
    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);

    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    @Override
    default boolean a(R resource, Object model, h_2<R> target, a_2 dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model, target, dataSource, isFirstResource);
    }

    @Override
    default boolean b(r e, Object model, h_2<R> target, boolean isFirstResource) {
        return onLoadFailed(e, model, target, isFirstResource);
    }
}
