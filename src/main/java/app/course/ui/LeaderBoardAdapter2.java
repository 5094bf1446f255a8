/*
 * Shows a ranked list of users. Each row holds the user's name, a rank equal to list position plus
 * one, and a circular progress bar filled from the user's total score. The list order is taken as
 * the ranking; the adapter does not sort it.
 */
package app.course.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.UserProgress;
import app.support.FormatSupport;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyritor.solsedupro.R;
import com.facebook.appevents.AppEventsLogger;
import com.white.progressview.CircleProgressView;

import java.util.List;

public class LeaderBoardAdapter2 extends RecyclerView.Adapter {
    public Context context;
    public List<UserProgress> users;

    public LeaderBoardAdapter2(Context context, List<UserProgress> users, String classId, int lessonsTotalCount) {
        this.context = context;
        this.users = users;
        setHasStableIds(true);

        AppEventsLogger.newLogger(context);
        FirebaseAnalytics.getInstance(context);
        AppEventsLogger.newLogger(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_leader_board, parent, false);

        return new LeaderBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LeaderBoardViewHolder item = (LeaderBoardViewHolder) holder;

        int id = item.getAdapterPosition();

        UserProgress model = users.get(id);
        item.nameView.setText(model.getUserName());
        // Rank comes straight from position, so the first user shows 1 and the list must already
        // be in rank order.
        item.rankView.setText(String.valueOf(id + 1));

        // getTotalScore is read through doubleValue, so every user needs a total score set.
        Double score = model.getTotalScore().doubleValue();
        int percent = 0;
        if (score != null) {
            percent = FormatSupport.formatToInt("00", FormatSupport.scale(score, 100d));
        }

        item.percentView.setProgress(percent);
        // The same three color bands as the other score views apply: 70 and up, 40 to 69, and
        // below 40. A percent of exactly 40 takes the middle color.
        if (percent >= 70)
            item.percentView.setReachBarColor(Color.parseColor("#36A852"));
        else if (percent >= 40)
            item.percentView.setReachBarColor(Color.parseColor("#F6BE15"));
        else
            item.percentView.setReachBarColor(Color.parseColor("#EA4535"));
    }

    @Override
    public int getItemCount() {
        // A null users list shows as empty.
        if (users == null)
            return 0;

        return users.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids and view types equal the position, so each rank row has its own view type and its
        // holder is only reused at that rank.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, rankView;
        public CircleProgressView percentView;

        /**
         * item card layout
         */
        public LeaderBoardViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.user_name);
            rankView = itemView.findViewById(R.id.user_rank);
            percentView = itemView.findViewById(R.id.user_percent);
        }
    }
}
