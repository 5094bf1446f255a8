/*
 * Shows class members in list order, each with a name, a rank of list index plus one, and a
 * circular progress figure. The figure depends on the language key given at construction. For
 * "beeClass" and "weeClass" it is completed lessons divided by a fixed per-class count. For any
 * other key it is full.
 */
package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.model.ClassRoomProgress;
import app.support.FormatSupport;
import com.cyritor.solsedupro.R;
import com.facebook.appevents.AppEventsLogger;
import com.white.progressview.CircleProgressView;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder> {

    public Context context;
    public List<ClassRoomProgress> users;
    /**
     * This must not be null, because each bind calls equals on it.
     */
    public String language;

    public LeaderBoardAdapter(Context context, List<ClassRoomProgress> users, String language) {
        this.context = context;
        this.users = users;
        setHasStableIds(true);

        AppEventsLogger.newLogger(context);
        FirebaseAnalytics.getInstance(context);
        AppEventsLogger.newLogger(context);
        this.language = language;
    }

    @Override
    public LeaderBoardAdapter.LeaderBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_leader_board_sub, parent, false);
        return new LeaderBoardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LeaderBoardAdapter.LeaderBoardViewHolder holder, int position) {
        int cpos = holder.getAdapterPosition();

        ClassRoomProgress student = users.get(cpos);

        holder.name.setText(student.getUserName());
        // The rank comes from position alone, so the list must already be in leaderboard order;
        // index 0 shows 1.
        holder.rank.setText(String.valueOf(cpos + 1));

        Double percent;

        // The else gives 1.0 to every key except "beeClass", and the check below then replaces
        // that value for "weeClass".
        if (language.equals("beeClass")) {
            // The cast to double keeps the fraction, so 120 completed lessons give 120 / 237,
            // about 0.506.
            percent = ((double) student.getLessonsCompleted()) / 237;
        } else {
            percent = 1.0;
        }

        if (language.equals("weeClass")) {
            percent = ((double) student.getLessonsCompleted()) / 159;
        }

        int intScore;

        if (percent != null) {
            // FormatSupport scales the fraction against 100 and converts it to the int the
            // progress view takes.
            intScore = FormatSupport.formatToInt("00", FormatSupport.scale(percent, 100.0));
        } else {
            intScore = 0;
        }

        holder.percent.setProgress(intScore);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (users == null) {
            return 0;
        }

        return users.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {

        public TextView name, rank;
        public CircleProgressView percent;

        public LeaderBoardViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.user_name);
            rank = itemView.findViewById(R.id.user_rank);
            percent = itemView.findViewById(R.id.user_percent);
        }
    }
}
