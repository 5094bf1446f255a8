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
        Bundle b = f.h;
        // Without arguments all fields keep their values; missing keys give null strings and 0.0
        // for cardScorePt.
        if (b != null) {
            f.cardId = b.getString("cardId");
            f.cardImageUrl = b.getString("cardImageUrl");
            f.cardTitleMain = b.getString("cardTitleMain");
            f.cardTitleDirect = b.getString("cardTitleDirect");
            f.cardTitleEnglish = b.getString("cardTitleEnglish");
            f.cardScorePt = b.getDouble("cardScorePt");
        }
    }
}
