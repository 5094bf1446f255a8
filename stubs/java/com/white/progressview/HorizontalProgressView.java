// Stand-in for com.white.progressview's HorizontalProgressView: a horizontal platform ProgressBar.
package com.white.progressview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressView extends ProgressBar {
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setReachBarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setProgressInTime(int from, int to, long duration) {
        setProgress(from);
        // The duration is ignored and ProgressBar's own animation timing is used, unlike the
        // library, which animates over the given time.
        setProgress(to, true);
    }
}
