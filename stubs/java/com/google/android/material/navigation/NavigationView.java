// Stand-in for Material's NavigationView: a FrameLayout showing the header layout named by app:headerLayout.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NavigationView extends FrameLayout {
    public final Presenter j = new Presenter();
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.e = new LinearLayout(context);
        j.e.setOrientation(LinearLayout.VERTICAL);
        addView(j.e);
        for (int k = 0; attrs != null && k < attrs.getAttributeCount(); k++) {
            if ("headerLayout".equals(attrs.getAttributeName(k))) {
                LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(k, 0), j.e, true);
            }
        }
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    public static class Presenter {
        public LinearLayout e;
    }

    public interface a_2 {
    }
}
