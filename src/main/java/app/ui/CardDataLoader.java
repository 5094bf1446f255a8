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
        FillBlankFragment f = fragment;
        Bundle b = f.getArguments();
        // Without arguments all fields keep their values; missing keys give null strings and 0.0
        // for cardScorePt.
        if (b != null) {
            f.cardId = b.getString("cardId");
            f.imageUrl = b.getString("cardImageUrl");
            f.sentence = b.getString("cardTitleMain");
            f.directText = b.getString("cardTitleDirect");
            f.answerText = b.getString("cardTitleEnglish");
            f.score = b.getDouble("cardScorePt");
        }
    }
}
