// Stand-in for Glide's Target (real name; the obfuscated c.b.a.p.h.h_2 extends it).
package com.bumptech.glide.request.target;

public interface Target<R> {
}
