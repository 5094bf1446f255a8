package com.cyritor.solsedupro;

import androidx.appcompat.app.AppCompatActivity;

import app.support.AppSupport;

public class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Every activity applies the chosen locale (AppSupport.applyLocale) to itself at construction, before onCreate.
     */
    public BaseActivity() {
        AppSupport.applyLocale(this);
    }
}
