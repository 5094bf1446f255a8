/*
 * Drives the check/continue button of a multiple-choice word card, and acts only when a network
 * connection exists; offline it just shows an alert. The first click grades the selected option,
 * shows the completed sentence in green, locks the three options, turns the button into "continue"
 * and saves the score through the activity. Once fragment.answered is set, a later click pops the
 * back stack instead. The card's weight is saved for a correct pick and 0 for a wrong one.
 */
package app.ui;

import android.text.Html;
import android.view.View;

import com.cyritor.solsedupro.R;

public final class AnswerCheckClickListener2 implements View.OnClickListener {
    public final McqWordFragment fragment;

    public AnswerCheckClickListener2(McqWordFragment mcqWordFragment) {
        fragment = mcqWordFragment;
    }

    @Override
    public final void onClick(View view) {
        // The connectivity check wraps both branches, so offline even the continue click only
        // shows the alert.
        if (AppUtils.isOnline(fragment.context)) {
            if (fragment.answered)
                fragment.activity.getSupportFragmentManager().popBackStack();
            else {
                String selectedOption = fragment.selectedButton.getText().toString();
                String questionText, correctAnswerText, completeSentenceHtml;
                double newScore;
                // With an explicit answer, each "_____" in the shown sentence becomes the answer
                // in bold green, e.g. "I _____ home" with "go" becomes "I <b>go</b> home" inside a
                // font tag.
                if (fragment.answer != null) {
                    questionText = fragment.sentenceView.getText().toString();
                    correctAnswerText = fragment.answer;
                    completeSentenceHtml =
                            questionText.replaceAll("(?i)_____",
                                    "<font color=#36A852><b>"
                                            + correctAnswerText + "</b></font>");
                } else {
                    // The answer is the word with its first letter in upper case
                    StringBuilder builder = new StringBuilder();
                    // sentence must be non-empty, or substring(0, 1) throws; "apple" gives
                    // "Apple".
                    builder.append(fragment.sentence.substring(0, 1).toUpperCase());
                    builder.append(fragment.sentence.substring(1));
                    correctAnswerText = builder.toString();
                    completeSentenceHtml = "<font color=#36A852><b>" + correctAnswerText + "</b></font>";
                }
                // Both sides are lower-cased, so "apple" matches "Apple".
                if (selectedOption.toLowerCase().equals(correctAnswerText.toLowerCase())) {
                    fragment.playSoundAndAnimate(R.raw.success, R.drawable.right);
                    fragment.selectedButton.setBackgroundColor(fragment.viewContext.getColor(R.color.solsGreen));
                    newScore = fragment.weight;
                } else {
                    fragment.playSoundAndAnimate(R.raw.error, R.drawable.wrong);
                    fragment.selectedButton.setBackgroundColor(fragment.viewContext.getColor(R.color.solsRed));
                    newScore = 0;
                }
                fragment.answered = true;
                fragment.sentenceView.setText(Html.fromHtml(completeSentenceHtml));
                fragment.sentenceView.setVisibility(View.VISIBLE);
                // Disabling the options keeps the graded choice from being changed before
                // continuing.
                fragment.optionOneButton.setEnabled(false);
                fragment.optionTwoButton.setEnabled(false);
                fragment.optionThreeButton.setEnabled(false);
                fragment.checkButton.setText(fragment.getString(R.string.continue_));
                // The score is saved under cardId, and 0 is saved for a wrong answer.
                fragment.activity.saveScore(fragment.cardId, newScore);
            }
        } else AppUtils.showAlert(fragment.getContext(),
                R.string.no_internet_details,
                R.string.no_internet_title, R.drawable.ic_no_internet_alert);
    }
}
