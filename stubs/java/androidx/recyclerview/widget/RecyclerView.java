// Stand-in for AndroidX RecyclerView: a LinearLayout holding one bound view holder per adapter item, rebuilt on each notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private boolean building;
    private boolean pending;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.observers.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.observers.add(this);
        schedule();
    }

    /**
     * This and setItemViewCacheSize ignore their argument, which AndroidX stores.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setItemViewCacheSize(int size) {
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        schedule();
    }

    // Binds on the next layout pass (a post to the main looper), as the real list does, not inside the caller.
    private void schedule() {
        if (pending) return;
        pending = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            pending = false;
            rebuild();
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        if (building) return;
        building = true;
        try {
            removeAllViews();
            if (adapter == null) return;
            int spans = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spans : 1;
            if (layoutManager instanceof LinearLayoutManager) setOrientation(((LinearLayoutManager) layoutManager).orientation);
            LinearLayout row = null;
            int count = adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                holder.position = position;
                ((Adapter) adapter).onBindViewHolder(holder, position);
                if (spans <= 1) {
                    addView(holder.view);
                    continue;
                }
                if (position % spans == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(getOrientation() == VERTICAL ? HORIZONTAL : VERTICAL);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                row.addView(holder.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        } finally {
            building = false;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        /**
         * Ignored here, where AndroidX throws IllegalStateException if a list already observes the
         * adapter.
         */
        public void setHasStableIds(boolean stable) {
        }

        public void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) view.schedule();
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }
    }

    public abstract static class ViewHolder {
        final View view;
        int position = -1;

        public ViewHolder(View itemView) {
            view = itemView;
        }

        /**
         * Gives the last bound position; AndroidX gives -1 while adapter updates are pending.
         */
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
