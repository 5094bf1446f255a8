/*
 * Builds the placement test from a Firebase read. Each child of the snapshot becomes a Card,
 * optionally skipping keys listed in seenIds, and each card gets its own exercise fragment stacked
 * into R.id.container with a back-stack entry. imageUrlList and wordList are built from all loaded
 * cards and handed to every fragment as its pool of choices. The progress indicator is hidden on
 * both data paths and on cancellation.
 */
package app.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.model.Card;
import com.cyritor.solsedupro.PlacementTestActivity;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Random;

public class CardLoadCallback implements ValueEventListener {

    public final PlacementTestActivity activity;
    public final boolean excludeSeen;
    /**
     * Keys of cards to leave out; matching keys are removed from this list as they are met, so the
     * caller's list is consumed.
     */
    public final ArrayList<String> seenIds;

    public CardLoadCallback(PlacementTestActivity activity, boolean excludeSeen, ArrayList<String> seenIds) {
        this.activity = activity;
        this.excludeSeen = excludeSeen;
        this.seenIds = seenIds;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Becomes true only when more than three cards loaded, and gates the image exercise below.
        boolean isHuddle = false;

        if (dataSnapshot.exists()) {

            ArrayList<Card> cardList = new ArrayList<>();
            cardList.clear();

            if (excludeSeen) {

                for (DataSnapshot data : dataSnapshot.getChildren()) {

                    // Each seen id excludes one child and is then dropped from the list; e.g.
                    // seenIds [a, b] against children a and c gives cardList [c] and leaves
                    // seenIds as [b].
                    if (seenIds.contains(data.getKey())) {
                        seenIds.remove(data.getKey());
                    } else {
                        Card card = data.getValue(Card.class);
                        cardList.add(card);
                    }
                }

            } else {

                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    Card card = data.getValue(Card.class);
                    cardList.add(card);
                }
            }

            if (cardList.size() > 0) {

                ArrayList<String> imageUrlList = new ArrayList<>();
                ArrayList<String> wordList = new ArrayList<>();
                for (Card card : cardList) {
                    imageUrlList.add(card.getCardImage());
                    // getCardTitleEnglish must not be null, since toLowerCase is called on it.
                    wordList.add(card.getCardTitleEnglish().toLowerCase());
                }

                // the image exercise needs more than three images to choose from
                if (imageUrlList.size() > 3) {
                    isHuddle = true;
                }

                for (Card card : cardList) {
                    String cardId = card.getCardId();
                    String cardImage = card.getCardImage();
                    String cardTitleMain = card.getCardTitleMain();
                    // Only cardTitleDirect is defaulted to an empty string; the other fields pass
                    // through as read, possibly null.
                    String cardTitleDirect = card.getCardTitleDirect() != null ? card.getCardTitleDirect() : "";
                    String cardTitleEnglish = card.getCardTitleEnglish();
                    String wordListType = card.getWordListType();
                    double cardScorePt = card.getCardScorePt();

                    Bundle bundle = new Bundle();
                    bundle.putString("cardId", cardId);
                    bundle.putString("cardImageUrl", cardImage);
                    bundle.putString("cardTitleEnglish", cardTitleEnglish);
                    bundle.putDouble("cardScorePt", cardScorePt);

                    // One transaction per card, committed at the end of the loop, so N cards push
                    // N fragments and N back-stack entries, the last card added being uppermost.
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    Random random = new Random();
                    bundle.putString("cardTitleMain", cardTitleMain);
                    bundle.putStringArrayList("wordList", wordList);
                    bundle.putString("wordListType", wordListType);

                    // each card gets a randomly chosen exercise type
                    Fragment fragment;
                    // The first flip picks FillBlankFragment about half the time. Otherwise a
                    // second flip picks McqImageFragment only when isHuddle is true. With four or
                    // more cards the odds are 1/2, 1/4 and 1/4; with three or fewer,
                    // McqWordFragment takes the other half.
                    if (random.nextBoolean()) {
                        bundle.putString("cardTitleMain", cardTitleMain);
                        bundle.putString("cardTitleDirect", cardTitleDirect);
                        fragment = new FillBlankFragment();
                    } else if (random.nextBoolean() && isHuddle) {
                        bundle.putStringArrayList("imageUrlList", imageUrlList);
                        fragment = new McqImageFragment();
                    } else {
                        bundle.putString("cardTitleMain", cardTitleMain);
                        bundle.putStringArrayList("wordList", wordList);
                        bundle.putString("wordListType", wordListType);
                        fragment = new McqWordFragment();
                    }

                    transaction.add(R.id.container, fragment);
                    // Arguments are set before commit, so the fragment has them by the time the
                    // transaction runs.
                    fragment.setArguments(bundle);
                    transaction.show(fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
            // Also reached when cardList is empty, in which case no fragment is added and no
            // message is shown.
            PlacementTestActivity.hideProgress(activity);

        } else {

            Toast.makeText(activity, activity.getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
            PlacementTestActivity.hideProgress(activity);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read shows a toast and hides progress but adds no fragments.
        Toast.makeText(activity,activity.getString(R.string.task_cancelled),Toast.LENGTH_SHORT).show();
        PlacementTestActivity.hideProgress(activity);
    }
}
