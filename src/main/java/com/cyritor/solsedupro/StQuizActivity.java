/*
 * Shows the quiz screen by inflating its layout; onCreate does no other setup.
 */
package com.cyritor.solsedupro;

import android.os.Bundle;

public class StQuizActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_quiz);
    }
}
