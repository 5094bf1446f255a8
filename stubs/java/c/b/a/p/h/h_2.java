// Stand-in for Glide's Target (obfuscated).
package c.b.a.p.h;

import com.bumptech.glide.request.target.Target;

public interface h_2<R> extends Target<R> {
}
