package app.course.ui;

import android.graphics.Color;

import app.support.FormatSupport;

/**
 * Colors a card's progress circle from its stored score.
 */
public class ScoreProgressListener implements c.d.d.o.q {

    public final CardsAdapter adapter;
    public final CardsAdapter.CardViewHolder holder;

    public ScoreProgressListener(CardsAdapter cardsAdapter, CardsAdapter.CardViewHolder cardViewHolder) {
        this.adapter = cardsAdapter;
        this.holder = cardViewHolder;
    }

    // Value update on Score State
    @Override
    public void b(c.d.d.o.a_2 snapshot)
    {
        // The view changes only when snapshot.b() holds and the value reads as a Double. Otherwise
        // the holder keeps its last progress and color.
        Double eventScore = c.d.d.o.u.x0.o.a_2.b(snapshot.a.d.getValue(), Double.class);
        if (snapshot.b() && eventScore != null)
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
    public void a(c.d.d.o.b_2 error) { }
}
