/*
 * Lists a course's modules as cards, each holding a nested two-column grid of that module's
 * lessons through InnerLessonAdapter2. Every bind builds a fresh inner adapter for the module and
 * passes it this adapter's listener and the module's position. It starts a single read of the
 * module score, which ModuleScoreListener2 draws into the holder's progress bar. It also wires the
 * card to ModuleToggleClickListener, which shows or hides the lesson grid. expandedList and
 * caretIcon are written by that click listener and record the last toggled module.
 */
package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.Selectable;
import app.model.CourseModule;
import app.model.LessonItem;
import app.ui.AppUtils;

import com.cyritor.solsedupro.R;
import com.white.progressview.HorizontalProgressView;

import java.util.ArrayList;
import java.util.List;

public class LessonMapAdapter extends RecyclerView.Adapter {
    public List<CourseModule> modules;
    public Context context;
    /**
     * Overwritten on every bind, so it only holds whether the last bound module is the current
     * one.
     */
    public boolean isCurrent;
    public int currentModuleIndex;
    public String headerTitle;
    /**
     * Copied into each inner adapter at bind time, so it must be set before the rows are bound for
     * lesson clicks to work.
     */
    public Selectable listener;
    public RecyclerView expandedList;
    public ImageView caretIcon;

    public LessonMapAdapter(Context context, List<CourseModule> modules, int currentModuleIndex) {
        this.context = context;
        this.modules = modules;
        this.currentModuleIndex = currentModuleIndex;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lesson_map, parent, false);

        return new LessonMapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LessonMapViewHolder item = (LessonMapViewHolder) holder;

        int id = item.getAdapterPosition();

        CourseModule mod = modules.get(id);
        ArrayList<LessonItem> lessons = mod.getStLessonsModelArrayList();

        // The module whose index is 1 starts with its lesson grid shown. When it is the only
        // module, its card is disabled so the grid cannot be collapsed. Other modules hide the
        // item title.
        if (mod.getModuleIndex() == 1) {
            item.innerList.setVisibility(View.VISIBLE);
            if (modules.size() == 1)
                item.cardView.setEnabled(false);

        } else
            item.itemTitleView.setVisibility(View.GONE);

        isCurrent = mod.getModuleIndex() == currentModuleIndex;
        // The row position is passed as the inner adapter's moduleIndex, which it later uses to
        // look up the lesson in the activity's modules list. Positions here must therefore match
        // that list.
        InnerLessonAdapter2 innerLessonAdapter = new InnerLessonAdapter2(context, lessons, mod.getLessonCount(), isCurrent, currentModuleIndex, id);
        item.innerList.setHasFixedSize(true);
        item.innerList.setLayoutManager(new GridLayoutManager(context, 2));
        item.innerList.setAdapter(innerLessonAdapter);
        item.innerList.setNestedScrollingEnabled(false);

        innerLessonAdapter.listener = listener;

        String moduleId = mod.getModuleId();
        // Reads scores/<user>/<course>/modules/<module> once as a plain number.
        AppUtils.database().child("scores").child(AppUtils.currentUserId())
                .child(mod.getCourseId())
                .child("modules")
                .child(moduleId)
                .addListenerForSingleValueEvent(new ModuleScoreListener2(this, item));
        // With several modules the header reads like 2: Grammar, while a single module shows its
        // title alone.
        headerTitle = mod.getModuleIndex() + ": " + mod.getModuleTitle();
        if (modules.size() == 1)
            headerTitle = mod.getModuleTitle();
        String lessonCountStr = mod.getLessonCount() + " " + context.getString(R.string.lessons);
        item.titleView.setText(headerTitle);
        item.idView.setText(mod.getModuleId());
        item.descView.setText(lessonCountStr);
        item.courseView.setText(mod.getCourseId());

        item.cardView.setOnClickListener(new ModuleToggleClickListener(this, item, mod));

    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class LessonMapViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descView, courseView, idView, itemTitleView;
        public CardView cardView;
        public RecyclerView innerList;
        public ImageView caretView;
        public HorizontalProgressView progressView;

        public LessonMapViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.moduleTitle);
            idView = itemView.findViewById(R.id.moduleId);
            descView = itemView.findViewById(R.id.module_desc);
            courseView = itemView.findViewById(R.id.courseId);

            cardView = itemView.findViewById(R.id.cardView);
            caretView = itemView.findViewById(R.id.image_caret);
            progressView = itemView.findViewById(R.id.progress100);
            innerList = itemView.findViewById(R.id.innerRecyclerView);


            itemTitleView = itemView.findViewById(R.id.itemTitle);

        }
    }
}
