// Stand-in for Glide's GlideException (obfuscated).
package c.b.a.l.u;

import com.bumptech.glide.load.engine.GlideException;

public class r extends GlideException {
}
