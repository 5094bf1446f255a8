// Stand-in for Glide's entry point (real name of c.b.a.b_2).
package com.bumptech.glide;

import android.content.Context;

import c.b.a.b_2;

public class Glide extends b_2 {
    public static b_2.Loader with(Context context) {
        return d(context);
    }
}
