// Stand-in for Material's NavigationView: a FrameLayout showing the header layout named by app:headerLayout, then a row per app:menu item; a click asks the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    public final Presenter j = new Presenter();
    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.e = new LinearLayout(context);
        j.e.setOrientation(LinearLayout.VERTICAL);
        addView(j.e);
        Menu menu = new PopupMenu(context, this).getMenu();
        for (int k = 0; attrs != null && k < attrs.getAttributeCount(); k++) {
            if ("headerLayout".equals(attrs.getAttributeName(k))) {
                LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(k, 0), j.e, true);
            } else if ("menu".equals(attrs.getAttributeName(k))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(k, 0), menu);
            }
        }
        for (int k = 0; k < menu.size(); k++) {
            final MenuItem item = menu.getItem(k);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> {
                if (listener != null) listener.a(item);
            });
            j.e.addView(row);
        }
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    public static class Presenter {
        public LinearLayout e;
    }

    public interface a_2 {
        boolean a(MenuItem item);
    }
}
