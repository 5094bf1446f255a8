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
        FillBlankFragment f = owner;
        if (!AppUtils.isOnline(view.getContext())) {
            AppUtils.showAlert(f.getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
        } else {
            // Once answered, a tap goes to the placement activity instead of checking again.
            if (f.answered) {
                f.placementActivity.getSupportFragmentManager().popBackStack();
            } else {
                String content = f.inputField.getText().toString().trim();
                // Empty or whitespace-only input is ignored and leaves answered false.
                if (!content.equals("")) {
                    f.answered = true;
                    //if blankWord is null, then it can mean that there are no blanks and the entire answer is being checked. so set flag
                    if (f.blankWord == null) f.mode = "full";
                    // Modes other than "random" and "full" set answered but check nothing.
                    switch (f.mode) {
                        case "random":
                            f.checkAnswer(f.blankWord);
                            break;
                        case "full":
                            f.checkAnswer(f.answerText);
                            break;
                        default:
                    }
                }
            }

        }
    }
}
