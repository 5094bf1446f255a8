// Stand-in for Glide's GlideException: the reason a load failed.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
}
