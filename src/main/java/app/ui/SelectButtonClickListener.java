/*
 * Click handler that makes the fragment's second option the chosen answer, first through
 * selectOption and then by storing the same button as selectedButton.
 */
package app.ui;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * Selects option two and records it as selectedButton, which AnswerCheckClickListener2 reads when
 * checking.
 */
public final class SelectButtonClickListener implements View.OnClickListener {
    public final McqWordFragment fragment;

    public SelectButtonClickListener(McqWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MaterialButton wordButton = fragment.optionTwoButton;
        fragment.selectOption(wordButton);
        fragment.selectedButton = wordButton;
    }
}
