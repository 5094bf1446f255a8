// Stand-in for Glide's DataSource (real name; the obfuscated enum c.b.a.l.a_2 implements it).
package com.bumptech.glide.load;

public interface DataSource {
}
