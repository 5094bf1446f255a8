/*
 * Draws a module's stored score, a single number read once from the database, into its row's
 * horizontal progress bar with an animated fill and a color band.
 */
package app.course.ui;

import android.graphics.Color;

import androidx.annotation.NonNull;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.support.FormatSupport;

/**
 * Shows a module's score in its list item.
 */
public class ModuleScoreListener2 implements ValueEventListener {
    public final LessonMapAdapter adapter;
    public final LessonMapAdapter.LessonMapViewHolder holder;

    public ModuleScoreListener2(LessonMapAdapter adapter, LessonMapAdapter.LessonMapViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Double score = dataSnapshot.getValue(Double.class);
            if (score != null) {

                int percent = FormatSupport.formatToInt("00", score * 100d);

                // The bar animates from 0 to the percent over 1000 ms. For example, 0.6 gives 60
                // and the middle band.
                holder.progressView.setProgressInTime(0, percent, 1000L);
                // A percent of 0 or less keeps the bar's existing color, while 1 to 39 takes the
                // low band.
                if (percent >= 70)
                    holder.progressView.setReachBarColor(Color.parseColor("#36A852"));
                else if (percent >= 40)
                    holder.progressView.setReachBarColor(Color.parseColor("#F6BE15"));
                else if (percent <= 0)
                    return;
                else
                    holder.progressView.setReachBarColor(Color.parseColor("#EA4535"));

            }
        }
    }

    /**
     * Failed reads are ignored.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
}
