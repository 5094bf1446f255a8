/*
 * Shows a list of cards. Each row has the card's English title, its id in two text views, and a
 * circular progress bar that follows the signed-in user's stored score for that card. Each bind
 * builds the database path to the card's score and attaches a ScoreProgressListener to it. The
 * holder keeps that reference and listener so the next bind of the same holder can detach them
 * first.
 */
package app.course.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.Query;
import app.ui.AppUtils;
import app.model.Card;

import com.cyritor.solsedupro.R;
import com.white.progressview.CircleProgressView;

import java.util.List;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.CardViewHolder> {
    public Context context;
    public List<Card> cards;

    public CardsAdapter(Context context, List<Card> cards) {
        this.context = context;
        this.cards = cards;
        setHasStableIds(true);
    }

    @Override
    public CardsAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one given to the constructor, so this inflation and
        // any later use of the field work from the RecyclerView's context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_cards_status, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(CardsAdapter.CardViewHolder holder, final int position) {

        // The holder's current adapter position is used instead of the position argument, and the
        // card at that index supplies every id in the score path.
        final int cpos = holder.getAdapterPosition();
        final Card card = cards.get(cpos);

        //setting the details in different textviews
        holder.title.setText(card.getCardTitleEnglish());
        holder.cardId.setText(card.getCardId());
        holder.cardKey.setText(card.getCardId());

        // The path is scores / current user id / class id / cards / lesson id / card id /
        // cardScore, so each row watches one numeric node.
        Query scoreRef = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(card.getClassId()).child("cards")
                .child(card.getLessonId()).child(card.getCardId())
                .child("cardScore");

        // Each bind attaches a new listener that writes into this holder, after removing the one its
        // previous bind attached.
        if (holder.scoreRef != null) holder.scoreRef.removeEventListener(holder.scoreListener);
        ScoreProgressListener scoreListener = new ScoreProgressListener(this, holder);
        holder.scoreRef = scoreRef;
        holder.scoreListener = scoreListener;
        scoreRef.addValueEventListener(scoreListener);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title, cardId, cardKey;
        public CircleProgressView progressView;
        /**
         * These hold the reference and listener from the last bind and are null before the first
         * one; the next bind uses them to remove the listener.
         */
        public Query scoreRef;
        public ScoreProgressListener scoreListener;

        public CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_title);
            cardId = itemView.findViewById(R.id.cardId);
            cardKey = itemView.findViewById(R.id.cardKey);
            TextView cardLocalScore = itemView.findViewById(R.id.cardLocalScore);
            progressView = itemView.findViewById(R.id.cardProgressTv);
        }
    }
}
