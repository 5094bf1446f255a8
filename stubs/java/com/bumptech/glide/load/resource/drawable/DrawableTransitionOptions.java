// Stand-in for Glide's DrawableTransitionOptions: the cross-fade option, which the stand-in ignores.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
