/*
 * Makes option one the current choice: selectOption runs first with optionOneButton, then
 * selectedButton is set, so a later check uses the most recent tap.
 */
package app.ui;

import android.view.View;

/**
 * Selects option one and records it as selectedButton, which AnswerCheckClickListener2 reads when
 * checking.
 */
public final class OptionOneClickListener implements View.OnClickListener {
    public final McqWordFragment fragment;

    public OptionOneClickListener(McqWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.selectOption(fragment.optionOneButton);
        fragment.selectedButton = fragment.optionOneButton;
    }
}
