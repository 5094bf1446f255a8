package app.course.ui;

import android.graphics.Color;

import app.support.FormatSupport;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Colors a card's progress circle from its stored score.
 */
public class ScoreProgressListener implements ValueEventListener {

    public final CardsAdapter adapter;
    public final CardsAdapter.CardViewHolder holder;

    public ScoreProgressListener(CardsAdapter cardsAdapter, CardsAdapter.CardViewHolder cardViewHolder) {
        this.adapter = cardsAdapter;
        this.holder = cardViewHolder;
    }

    // Value update on Score State
    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        // The view changes only when snapshot.exists() holds and the value reads as a Double. Otherwise
        // the holder keeps its last progress and color.
        Double eventScore = snapshot.getValue(Double.class);
        if (snapshot.exists() && eventScore != null)
        {
            // The score is stored as a fraction, so 0.73 becomes 73 before the 70 and 40
            // thresholds are applied.
            int intScore = FormatSupport.formatToInt("00", eventScore * 100.0);
            holder.progressView.setProgress(intScore);
            if (intScore >= 70) {
                holder.progressView.setReachBarColor(Color.parseColor("#36A852"));
            } else if (intScore >= 40) {
                holder.progressView.setReachBarColor(Color.parseColor("#F6BE15"));
            } else {
                holder.progressView.setReachBarColor(Color.parseColor("#EA4535"));
            }
        }
    }
    // Avoid on Error Updates
    @Override
    public void onCancelled(DatabaseError error) { }
}
