// Stand-in for Glide's RequestListener (obfuscated): told when an image is ready or failed.
package c.b.a.p;

import c.b.a.l.a_2;
import c.b.a.l.u.r;
import c.b.a.p.h.h_2;

public interface d_2<R> {
    boolean b(r e, Object model, h_2<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, h_2<R> target, a_2 dataSource, boolean isFirstResource);
}
