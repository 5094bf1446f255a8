/*
 * Click handler for a McqWordFragment that always chooses its third option button, passing it to
 * selectOption and then storing it as selectedButton.
 */
package app.ui;

import android.view.View;

import com.google.android.material.button.MaterialButton;

public final class OptionClickListener implements View.OnClickListener {

    public final McqWordFragment fragment;

    @Override
    public final void onClick(View view) {

        MaterialButton wordButton = fragment.optionThreeButton;
        fragment.selectOption(wordButton);

        fragment.selectedButton = wordButton;


    }
    public OptionClickListener(McqWordFragment owner) {
        this.fragment = owner;
    }
}
