/*
 * Runnable that copies the card's fields from the fragment arguments into the host and, when an
 * option is already selected, re-enables and recolours the check button.
 */
package app.ui;

import com.cyritor.solsedupro.R;

public final class CardStateRestorer implements Runnable {
    public final McqImageFragment host;

    public CardStateRestorer(McqImageFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.getArguments() != null) {
            host.cardId = host.getArguments().getString("cardId");
            host.correctAnswer = host.getArguments().getString("cardImageUrl");
            host.cardTitle = host.getArguments().getString("cardTitleEnglish");
            host.score = host.getArguments().getDouble("cardScorePt");
            // The list is copied into a new ArrayList, so later changes to otherOptions leave the
            // arguments bundle untouched.
            host.otherOptions = new java.util.ArrayList<>(host.getArguments().getStringArrayList("imageUrlList"));
        }
        // selectedButton, set by CardSelectListener, decides whether checking is allowed again.
        if (host.selectedButton != null) {
            host.checkButton.setEnabled(true);
            host.checkButton.setBackgroundColor(host.context.getColor(R.color.solsYellow));
        }
    }
}
