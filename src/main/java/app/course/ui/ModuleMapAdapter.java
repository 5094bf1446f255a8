package app.course.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;

import com.google.firebase.database.DatabaseReference;
import com.cyritor.solsedupro.R;
import com.white.progressview.HorizontalProgressView;

import app.model.LessonProgress;
import app.model.ModuleSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the list of module cards, each holding a two-column grid of its lessons. Card clicks go to
 * ModuleToggleListener.
 */
public class ModuleMapAdapter extends RecyclerView.Adapter<ModuleMapAdapter.ModuleViewHolder> {
    public List<ModuleSection> modules;

    /**
     * Holds the panel and caret of the last clicked card, set by ModuleToggleListener. They stay
     * null until a card is clicked, and expandPanel relies on them.
     */
    public RecyclerView lessonPanel;
    public int level;
    public ImageView caretImage;
    /**
     * Rewritten on every bind, so it reflects the last bound module only.
     */
    public boolean isCurrent;

    /**
     * Read once at construction. Walls are on only if AppUtils.isGuest() was true at that
     * point.
     */
    public boolean wallsEnabled;
    public Context context;

    // 1. Provide a reference to the views for each data item, Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        public TextView moduleTitle, moduleId, moduleDesc, courseId, itemTitle;
        public ImageView caretImage;
        public CardView moduleCard;
        public HorizontalProgressView progressBar;
        public RecyclerView innerList;
        public DatabaseReference scoreRef;
        public ModuleScoreListener scoreListener;

        public ModuleViewHolder(View v) {
            super(v);
            moduleTitle = v.findViewById(R.id.moduleTitle);
            moduleId = v.findViewById(R.id.moduleId);
            moduleDesc = v.findViewById(R.id.module_desc);
            courseId = v.findViewById(R.id.courseId);
            moduleCard = v.findViewById(R.id.cardView);
            caretImage = v.findViewById(R.id.image_caret);
            progressBar = v.findViewById(R.id.progress100);
            innerList = v.findViewById(R.id.innerRecyclerView);
            itemTitle = v.findViewById(R.id.itemTitle);

        }
    }

    // Provide a suitable constructor (depends on the kind of data set)
    public ModuleMapAdapter(Context context, List<ModuleSection> myModules, int level) {
        this.wallsEnabled = AppUtils.isGuest();
        this.context = context;
        this.modules = myModules;
        this.level = level;
        setHasStableIds(true);
    }

    // 2. Inflate cards
    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. showWallDialog and the dialog
        // listeners use this one.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View moduleView = inflater.inflate(R.layout.layout_lesson_map, parent, false);

        return new ModuleViewHolder(moduleView);
    }

    // 3. Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int pos) {

        // - Replace the contents of the view with that element
        int position = holder.getAdapterPosition();
        ModuleSection module = this.modules.get(position);
        ArrayList<LessonProgress> lessons = module.getAllItemsInSection();


        // Module 1's lesson grid is forced visible on bind. Other modules keep whatever visibility
        // their panel already has.
        if (module.getModuleIndex() == 1) {
            holder.innerList.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(module.getCourseId().toUpperCase());
            holder.itemTitle.setVisibility(View.VISIBLE);
        } else
            holder.itemTitle.setVisibility(View.GONE);

        // True only for the module whose index equals the learner's level.
        isCurrent = (module.getModuleIndex() == level);

        // A new inner adapter is built on every bind.
        InnerLessonAdapter adapter = new InnerLessonAdapter(this.context, lessons, module.getLessonCount(), isCurrent, this.level);

        holder.innerList.setHasFixedSize(true);
        holder.innerList.setLayoutManager(new GridLayoutManager(this.context, 2));
        holder.innerList.setAdapter(adapter);
        // Turns off nested scrolling so drags inside the grid scroll the outer list.
        holder.innerList.setNestedScrollingEnabled(false);

        // Get module score

        DatabaseReference moduleRef = AppUtils.database().child("scores").child(AppUtils.currentUserId())
                .child(module.getClassId())
                .child("modules")
                .child(module.getModuleId())
                .child("moduleScore");

        // A listener is added on every bind and keeps firing on every later change of that node,
        // until the holder's next bind removes it.
        if (holder.scoreRef != null) holder.scoreRef.removeEventListener(holder.scoreListener);
        holder.scoreRef = moduleRef;
        moduleRef.addValueEventListener(holder.scoreListener = new ModuleScoreListener(this, holder));

        String title = module.getModuleIndex() + ": " + module.getModuleTitle();
        String desc = module.getLessonCount() + " " + context.getString(R.string.lessons);

        holder.moduleTitle.setText(title);
        holder.moduleId.setText(module.getModuleId());
        holder.moduleDesc.setText(desc);
        holder.courseId.setText(module.getCourseId());

        holder.moduleCard.setOnClickListener(new ModuleToggleListener(this, holder, module));
    }

    // 4. Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.modules.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Requires lessonPanel and caretImage to be set by a prior card click.
     */
    public static void expandPanel(ModuleMapAdapter adapter) {
        adapter.lessonPanel.setVisibility(View.VISIBLE);
        adapter.caretImage.setImageResource(R.drawable.ic_caret_up);

    }

    /**
     * Any wallType other than "softWall" gets the hard wall message. The dialog is not cancelable,
     * so one of its two buttons must be pressed to close it.
     */
    public static void showWallDialog(ModuleMapAdapter adapter, String wallType) {
        String message;
        if (wallType.equals("softWall")) {
            message = adapter.context.getString(R.string.soft_wall_message);
        } else
            message = adapter.context.getString(R.string.hard_wall_message);

        AlertDialog alert = new AlertDialog.Builder(adapter.context)
                .setCancelable(false)
                .setIcon(R.drawable.ic_avatar)
                .setMessage(message)
                .setPositiveButton(adapter.context.getString(R.string.ok), new SignUpDialogListener(adapter))
                .setNegativeButton(adapter.context.getString(R.string.cancel), new WallDialogListener(adapter, wallType))
                .create();
        alert.show();
    }

}
