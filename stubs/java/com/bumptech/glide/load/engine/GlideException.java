// Stand-in for Glide's GlideException (real name of c.b.a.l.u.r).
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
}
