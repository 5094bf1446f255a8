// Stand-in for Glide's DataSource enum (obfuscated).
package c.b.a.l;

import com.bumptech.glide.load.DataSource;

public enum a_2 implements DataSource {
    LOCAL
}
