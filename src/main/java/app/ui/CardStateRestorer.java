package app.ui;

import com.cyritor.solsedupro.R;

public final class CardStateRestorer implements Runnable {
    public final ExerciseScreen host;

    public CardStateRestorer(ExerciseScreen host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ExerciseScreen host = this.host;
        // Without arguments the fields keep their earlier values.
        if (host.arguments != null) {
            // Each field takes the argument stored under the key shown, whatever its name
            // suggests.
            host.mediaUrl = host.arguments.getString("cardId");
            host.correctAnswer = host.arguments.getString("cardImageUrl");
            String str = host.arguments.getString("cardTitleEnglish");
            host.cardTitle = str;
            host.score = host.arguments.getDouble("cardScorePt");
            host.otherOptions = host.arguments.getStringArrayList("imageUrlList");
        }
        // Check is re-enabled only when a selection survived.
        if (host.selectedButton != null) {
            host.checkButton.setEnabled(true);
            host.checkButton.setBackgroundColor(host.context.getColor(R.color.solsYellow));
        }
    }
}
