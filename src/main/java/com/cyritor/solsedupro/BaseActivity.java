package com.cyritor.solsedupro;

import androidx.appcompat.app.AppCompatActivity;

import c.d.d.w.b0.h_2;

public class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Every activity applies h_2.p0 to itself at construction, before onCreate.
     */
    public BaseActivity() {
        h_2.p0(this);
    }
}
