/*
 * Shows or hides a module's lesson grid when its card is clicked, flipping the caret between up
 * and down.
 */
package app.course.ui;

import android.view.View;

import app.model.CourseModule;
import com.cyritor.solsedupro.R;

public class ModuleToggleClickListener implements View.OnClickListener {

    public final LessonMapAdapter adapter;
    public final LessonMapAdapter.LessonMapViewHolder holder;

    public final CourseModule mod;

    public ModuleToggleClickListener(LessonMapAdapter adapter, LessonMapAdapter.LessonMapViewHolder holder, CourseModule mod) {
        this.adapter = adapter;
        this.holder = holder;
        this.mod = mod;
    }

    @Override
    public void onClick(View v) {

        // The clicked row's grid and caret are stored on the adapter before toggling, so the
        // adapter's fields name the last toggled module.
        adapter.expandedList = holder.innerList;
        adapter.caretIcon = holder.caretView;

        // toggles the module's lesson list and its caret icon
        if (adapter.expandedList.getVisibility() == View.GONE) {
            adapter.expandedList.setVisibility(View.VISIBLE);
            adapter.caretIcon.setImageResource(R.drawable.ic_caret_up);
        } else {
            adapter.expandedList.setVisibility(View.GONE);
            adapter.caretIcon.setImageResource(R.drawable.ic_caret_down);
        }
    }
}
