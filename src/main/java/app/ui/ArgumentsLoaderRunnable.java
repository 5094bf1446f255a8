/*
 * Fills a McqWordFragment's public fields from its argument Bundle when run, so the fragment must
 * already have its arguments set before this runs.
 */
package app.ui;

import android.os.Bundle;

/**
 * Copies the card data from McqWordFragment's arguments into its fields.
 */
public final class ArgumentsLoaderRunnable implements Runnable {
    private final McqWordFragment fragment;

    public ArgumentsLoaderRunnable(McqWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Bundle args = fragment.getArguments();
        // Without arguments all fields keep their values.
        if (args != null) {
            // cardId is the key the score is saved under (see AnswerCheckClickListener2).
            fragment.cardId = args.getString("cardId");
            // A missing String or list key gives null, so that field ends up null even though the
            // Bundle itself exists.
            fragment.imageUrl = args.getString("cardImageUrl");
            fragment.questionTitle = args.getString("cardTitleMain");
            fragment.sentence = args.getString("cardTitleEnglish");
            // A missing cardScorePt gives 0.0 from getDouble.
            fragment.weight = args.getDouble("cardScorePt");
            fragment.fallbackPool = args.getStringArrayList("wordList");
            fragment.wordListType = args.getString("wordListType");
        }
    }
}
