/*
 * Copies a card's id, image URL, three text fields and point score from the fragment's argument
 * Bundle into fields of that same fragment when run.
 */
package app.ui;

import android.os.Bundle;

/**
 * Loads the card data from the fragment's arguments into its fields.
 */
public final class CardDataLoader implements Runnable {
    private final FillBlankFragment fragment;

    public CardDataLoader(FillBlankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Bundle args = fragment.getArguments();
        // With no arguments set, every field keeps its earlier value; a missing key yields null
        // from getString and 0.0 from getDouble.
        if (args != null) {
            fragment.cardId = args.getString("cardId");
            fragment.imageUrl = args.getString("cardImageUrl");
            fragment.sentence = args.getString("cardTitleMain");
            fragment.directText = args.getString("cardTitleDirect");
            fragment.answerText = args.getString("cardTitleEnglish");
            fragment.score = args.getDouble("cardScorePt");
        }
    }
}
