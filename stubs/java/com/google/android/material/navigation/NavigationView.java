// Stand-in for Material's NavigationView: a FrameLayout showing the header layout named by app:headerLayout, then a row per app:menu item; a click asks the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    private final LinearLayout column;
    private int headerCount;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        Menu menu = new PopupMenu(context, this).getMenu();
        for (int k = 0; attrs != null && k < attrs.getAttributeCount(); k++) {
            if ("headerLayout".equals(attrs.getAttributeName(k))) {
                int before = column.getChildCount();
                LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(k, 0), column, true);
                headerCount += column.getChildCount() - before;
            } else if ("menu".equals(attrs.getAttributeName(k))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(k, 0), menu);
            }
        }
        for (int k = 0; k < menu.size(); k++) {
            final MenuItem item = menu.getItem(k);
            // Rows show only the title, without the icon that Material draws for each item.
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setPadding(32, 32, 32, 32);
            // The listener's return value is ignored and no item is ever checked, whereas Material
            // checks the item when the listener returns true.
            row.setOnClickListener(v -> {
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            column.addView(row);
        }
    }

    public View getHeaderView(int index) {
        return index >= 0 && index < headerCount ? column.getChildAt(index) : null;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
