/*
 * Merges the user's stored card scores into the given card list, then builds an exercise session
 * in the activity. After scoring, the list is shuffled and sorted, and at most three of the
 * lowest-scored cards are picked. Each picked card gets one exercise fragment (fill in the blank,
 * image MCQ or text MCQ). Each then also gets a read-mode fragment, and all of them are added to
 * R.id.container on the back stack. The picked cards also fill the activity's RecyclerView, and
 * the caller's list is rescored and reordered in place.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.course.ui.CardsAdapter;
import app.model.Card;
import app.model.CardScore;

import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class CardsLoadedCallback implements ValueEventListener {
    /**
     * activity supplies the fragment manager, the Random, the word list type and the views. cards
     * is the caller's list, which is mutated here.
     */
    public final ExcerciseActivityOffline activity; public final List cards;

    public CardsLoadedCallback(ExcerciseActivityOffline excerciseActivityOffline, List list) {
        this.activity = excerciseActivityOffline; this.cards = list;
    }

    /**
     * Read errors are ignored: no scores are merged and no fragments are added.
     */
    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            Iterator it = dataSnapshot.getChildren().iterator();
            while (it.hasNext()) {
                // Each child key is a card id and its value a CardScore. Cards with no matching
                // child keep whatever scores they already had.
                DataSnapshot next = (DataSnapshot) it.next(); CardScore cardScore = next.getValue(CardScore.class);
                for (int i = 0; i < this.cards.size(); i++) {
                    // Every card is scanned for each child, so cards sharing an id all receive the
                    // same four scores.
                    if (((Card) this.cards.get(i)).getCardId().equals(next.getKey())) {
                        ((Card) this.cards.get(i)).setCardScore(cardScore.getCardScore()); ((Card) this.cards.get(i)).setCardScoreFib(cardScore.getCardScoreFib());
                        ((Card) this.cards.get(i)).setCardScoreRm(cardScore.getCardScoreRm()); ((Card) this.cards.get(i)).setCardScoreMcq(cardScore.getCardScoreMcq());
                    }
                }
            }
        } else {
            // With no score node at all, every card starts at zero on all four scores. Equal
            // scores later turn the mcq/fib choice into a coin flip.
            for (int i = 0; i < this.cards.size(); i++) {
                ((Card) this.cards.get(i)).setCardScore(Double.valueOf(0.0d)); ((Card) this.cards.get(i)).setCardScoreFib(Double.valueOf(0.0d));
                ((Card) this.cards.get(i)).setCardScoreRm(Double.valueOf(0.0d)); ((Card) this.cards.get(i)).setCardScoreMcq(Double.valueOf(0.0d));
            }
        }
        ArrayList cardList = new ArrayList();
        // Shuffling before the stable sort randomizes the order among equal scores. For example,
        // with scores 0, 0.5, 0, 0, the three zero-score cards come first in random order,
        // followed by the 0.5 card.
        Collections.shuffle(cards); Collections.sort(cards, new CardScoreComparator(activity));
        // Takes the first three sorted cards, or all of them when there are fewer than three. An
        // empty list yields no fragments and an empty adapter.
        int cardIndex = 0; if (cards.size() >= 3) { for (int i = 0; i < 3; i++) { cardList.add(cards.get(i)); } }
        else { cardList.addAll(cards); }
        // These pools are built from every card, not only the picked ones, and are passed to each
        // exercise.
        ArrayList allWords = new ArrayList(); ArrayList<String> allImages = new ArrayList<>();
        ArrayList allIds = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            allWords.add(((Card) cards.get(i)).getCardTitleEnglish().trim().toLowerCase());
            allIds.add(((Card) cards.get(i)).getCardId());
            // Cards with an empty image string are skipped, so allImages can end up shorter than
            // allWords.
            if (!((Card) cards.get(i)).getCardImage().equals("")) { allImages.add(((Card) cards.get(i)).getCardImage()); }
        }
        // Image MCQ needs every card to have an image and more than two images in total. For
        // example, 5 cards with 5 images qualifies, 5 cards with 4 images does not, and 2 cards
        // with 2 images does not.
        boolean imageMcqPossible = allImages.size() == allWords.size() && allImages.size() > 2;
        while (cardIndex < cardList.size()) {
            // Chooses mcq when the MCQ score is below the fill-in score and fib when it is above.
            // When they are equal, the activity's Random decides: false gives mcq. For example,
            // mcq 0.2 with fib 0.5 gives mcq, and 0.5 with 0.2 gives fib.
            String exerciseType = ((Card) cardList.get(cardIndex)).getCardScoreMcq().doubleValue() < ((Card) cardList.get(cardIndex)).getCardScoreFib().doubleValue() || !(((Card) cardList.get(cardIndex)).getCardScoreMcq().doubleValue() > ((Card) cardList.get(cardIndex)).getCardScoreFib().doubleValue()) && !activity.random.nextBoolean() ? "mcq" : "fib";
            String cardId = ((Card) cardList.get(cardIndex)).getCardId(); String lessonId = ((Card) cardList.get(cardIndex)).getLessonId(); String classId = ((Card) cardList.get(cardIndex)).getClassId();
            String cardAudioUrl = ((Card) cardList.get(cardIndex)).getCardAudioUrl(); String cardImage = ((Card) cardList.get(cardIndex)).getCardImage();
            String cardTitleDirect = ((Card) cardList.get(cardIndex)).getCardTitleDirect(); String cardTitleEnglish = ((Card) cardList.get(cardIndex)).getCardTitleEnglish().trim();
            String cardTitleExtra = ((Card) cardList.get(cardIndex)).getCardTitleExtra(); String cardTitleMain = ((Card) cardList.get(cardIndex)).getCardTitleMain();
            Bundle bundle = new Bundle(); bundle.putString("cardId", cardId); bundle.putString("classId", classId); bundle.putString("lessonId", lessonId);
            bundle.putString("cardAudioUrl", cardAudioUrl); bundle.putString("card_image", cardImage); bundle.putString("card_title_direct", cardTitleDirect);
            bundle.putString("card_title_english", cardTitleEnglish); bundle.putString("card_title_extra", cardTitleExtra); bundle.putString("card_title_main", cardTitleMain);
            bundle.putString("wordListType", activity.wordListType); bundle.putStringArrayList("allWords", allWords);
            // Each card gets its own transaction, committed at once and added to the back stack,
            // so the fragments pile up in the container in commit order.
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager(); FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // A separate coin flip chooses between image and text MCQ, and the image variant also
            // needs imageMcqPossible.
            Random random = new Random();
            if (exerciseType.equals("fib")) {
                Fragment fragment = new FillInBlanksFragment(); beginTransaction.add(R.id.container, fragment, "FillInTheBlanksNew");
                fragment.setArguments(bundle); beginTransaction.show(fragment); beginTransaction.addToBackStack(null); beginTransaction.commit();
            } else { if (random.nextBoolean() && imageMcqPossible) {
                // Only the image MCQ bundle also carries the image and id pools.
                Fragment fragment2 = new ImageMcqFragment(); bundle.putStringArrayList("allimages", allImages); bundle.putStringArrayList("allids", allIds); beginTransaction.add(R.id.container, fragment2, "imageMcqFragment");
                fragment2.setArguments(bundle); beginTransaction.show(fragment2); beginTransaction.addToBackStack(null); beginTransaction.commit(); }
            else {
                Fragment fragment3 = new McqFragment();
                beginTransaction.add(R.id.container, fragment3, "MultiChoiceFragment");
                fragment3.setArguments(bundle); beginTransaction.show(fragment3); beginTransaction.addToBackStack(null);
                beginTransaction.commit();
            }
            }
            cardIndex++;
        }
        // This second pass commits a read-mode fragment for each picked card after all the
        // exercise transactions. These are therefore the latest entries on the back stack.
        for (int i = 0; i < cardList.size(); i++) {
            String cardId2 = ((Card) cardList.get(i)).getCardId(); String cardAudioUrl2 = ((Card) cardList.get(i)).getCardAudioUrl();
            String cardImage2 = ((Card) cardList.get(i)).getCardImage(); String cardTitleDirect2 = ((Card) cardList.get(i)).getCardTitleDirect();
            String cardTitleEnglish = ((Card) cardList.get(i)).getCardTitleEnglish(); String cardTitleExtra2 = ((Card) cardList.get(i)).getCardTitleExtra();
            String cardTitleMain = ((Card) cardList.get(i)).getCardTitleMain().trim(); String classId2 = ((Card) cardList.get(i)).getClassId();
            String lessonId2 = ((Card) cardList.get(i)).getLessonId(); Double cardScore2 = ((Card) cardList.get(i)).getCardScore();
            Bundle bundle2 = new Bundle(); bundle2.putString("cardId", cardId2); bundle2.putString("classId", classId2);
            bundle2.putString("lessonId", lessonId2); bundle2.putString("cardAudioUrl", cardAudioUrl2);
            bundle2.putString("card_image", cardImage2); bundle2.putString("card_title_direct", cardTitleDirect2); bundle2.putString("card_title_english", cardTitleEnglish); bundle2.putString("card_title_extra", cardTitleExtra2);
            // The score cannot be null here, because the sort above already unboxed every card's
            // score.
            bundle2.putString("card_title_main", cardTitleMain); bundle2.putDouble("cardScore", cardScore2.doubleValue());
            FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager(); FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
            Fragment fragment4 = new ReadModeFragment(); beginTransaction2.add(R.id.container, fragment4, "learnWord");
            fragment4.setArguments(bundle2); beginTransaction2.show(fragment4); beginTransaction2.addToBackStack(null);
            beginTransaction2.commit();
        }
        // The adapter lists only the picked cards and is built with the application context rather
        // than the activity.
        CardsAdapter cardsAdapter = new CardsAdapter(activity.getApplicationContext(), cardList);
        RecyclerView recyclerView = activity.findViewById(R.id.exe_mode_rv);
        recyclerView.setHasFixedSize(true); recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setAdapter(cardsAdapter);
    }
}
