/*
 * Drives the check button of FillBlankFragment as a two-step control: the first tap with non-empty
 * input marks the fragment answered and checks it, and a later tap pops the back stack. Both steps
 * need a connection.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.R;

//FillBlankFragment

public final class FillBlankCheckClickListener implements View.OnClickListener {
    public final FillBlankFragment owner;

    public FillBlankCheckClickListener(FillBlankFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isOnline(view.getContext())) {
            AppUtils.showAlert(owner.getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
        } else {
            // Once answered, a tap goes to the placement activity instead of checking again.
            if (owner.answered) {
                // Uses the placement activity's fragment manager, so the fragment must be hosted
                // there.
                owner.placementActivity.getSupportFragmentManager().popBackStack();
            } else {
                String content = owner.inputField.getText().toString().trim();
                // Empty or whitespace-only input is ignored and leaves answered false.
                if (!content.equals("")) {
                    // Set before checking, so the next tap leaves instead of checking again.
                    owner.answered = true;
                    //if blankWord is null, then it can mean that there are no blanks and the entire answer is being checked. so set flag
                    if (owner.blankWord == null) owner.mode = "full";
                    // Modes other than "random" and "full" set answered but check nothing.
                    switch (owner.mode) {
                        // owner.mode must not be null here, since a switch on a null String throws
                        // NullPointerException.
                        case "random":
                            // random checks only blankWord, while full checks the whole
                            // answerText.
                            owner.checkAnswer(owner.blankWord);
                            break;
                        case "full":
                            owner.checkAnswer(owner.answerText);
                            break;
                        default:
                    }
                }
            }

        }
    }
}
