// Stand-in for Material's BottomNavigationView: a row of tabs from the app:menu resource; a tab click asks the listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        for (int k = 0; attrs != null && k < attrs.getAttributeCount(); k++) {
            if ("menu".equals(attrs.getAttributeName(k))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(k, 0), menu);
            }
        }
        // No tab starts checked, whereas Material checks the first item, and checking an item does
        // not change how its tab looks.
        for (int k = 0; k < menu.size(); k++) {
            final MenuItem item = menu.getItem(k);
            TextView tab = new TextView(context);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setOnClickListener(v -> {
                if (listener == null || listener.onNavigationItemSelected(item)) {
                    for (int i = 0; i < menu.size(); i++) menu.getItem(i).setChecked(menu.getItem(i) == item);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
