/*
 * Listens on one module's score node, turns the stored fraction into a percentage on that module's
 * progress bar, and picks the bar color by score band.
 */
package app.course.ui;

import android.graphics.Color;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;

// Shows the module score on the module's progress bar, colored by result
public class ModuleScoreListener implements ValueEventListener {
    public final ModuleMapAdapter adapter;
    public final ModuleMapAdapter.ModuleViewHolder holder;

    public ModuleScoreListener(ModuleMapAdapter adapter, ModuleMapAdapter.ModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Double userScore = dataSnapshot.getValue(Double.class);
            if (userScore != null) {
                // The fraction is scaled to a percent and rounded by DecimalFormat's half-even
                // default: 0.756 becomes 75.6, formatted "76", parsed to 76, and 1.0 gives 100.
                int score = Integer.parseInt(new DecimalFormat("00").format(userScore * 100.0));
                holder.progressBar.setProgressInTime(0, score, 1000L);
                if (score >= 70) {
                    holder.progressBar.setReachBarColor(Color.parseColor("#36A852"));
                } else if (score >= 40) {
                    holder.progressBar.setReachBarColor(Color.parseColor("#F6BE15"));
                } else if (score > 0) {
                    holder.progressBar.setReachBarColor(Color.parseColor("#EA4535"));
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
