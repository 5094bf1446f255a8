package com.cyritor.solsedupro;

import b.b.c.g_2;

import c.d.d.w.b0.h_2;

public class BaseActivity extends g_2 {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Every activity applies h_2.p0 to itself at construction, before onCreate.
     */
    public BaseActivity() {
        h_2.p0(this);
    }
}
