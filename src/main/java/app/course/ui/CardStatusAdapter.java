/*
 * Shows a list of quiz cards, each row giving the card's question and a circular progress bar
 * filled from the card's score. Every bind reads the shared cards list at the holder's adapter
 * position and sets the text, the progress and a color band. The holder looks up its views once,
 * and all row content is filled in onBindViewHolder.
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

import app.model.QuizCard;
import app.support.FormatSupport;
import com.cyritor.solsedupro.R;
import com.white.progressview.CircleProgressView;

import java.util.List;

public class CardStatusAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<QuizCard> cards;

    public CardStatusAdapter(Context context, List<QuizCard> cards) {
        this.context = context;
        this.cards = cards;
        // Stable ids are the positions themselves, so an id only stays with a card while the list
        // order does not change.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the row at
        // the same position.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_cards_status, parent, false);

        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder item = (CardViewHolder) holder;

        int id = item.getAdapterPosition();

        QuizCard model = cards.get(id);

        item.titleView.setText(model.getCardQuestion());

        // A null score leaves percent at 0, which lands in the lowest color band below.
        Double score = model.getCardScore();
        int percent = 0;
        if (score != null) {
            percent = FormatSupport.formatToInt("00", FormatSupport.scale(score, 100d));
        }
        item.progressView.setProgress(percent);
        // Three bands pick the bar color: 70 and above, 40 to 69, and below 40. For example, a
        // percent of 55 takes the middle color.
        if (percent >= 70)
            item.progressView.setReachBarColor(Color.parseColor("#36A852"));
        else if (percent >= 40)
            item.progressView.setReachBarColor(Color.parseColor("#F6BE15"));
        else
            item.progressView.setReachBarColor(Color.parseColor("#EA4535"));

    }


    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CircleProgressView progressView;

        /**
         * item card layout
         */
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.card_title);
            TextView cardIdView = itemView.findViewById(R.id.cardId);
            TextView cardKeyView = itemView.findViewById(R.id.cardKey);
            TextView cardLocalScoreView = itemView.findViewById(R.id.cardLocalScore);
            progressView = itemView.findViewById(R.id.cardProgressTv);
        }
    }
}
