/*
 * Marks option1Button of the image exercise as chosen: it is highlighted and stored as
 * selectedButton, which AnswerCheckClickListener later grades. The tapped view itself is not read.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;

public final class SelectedButtonListener implements View.OnClickListener {

    public final McqImageFragment fragment;

    public SelectedButtonListener(McqImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        ImageButton selectedButton = fragment.option1Button;
        fragment.highlightButton(selectedButton);
        fragment.selectedButton = selectedButton;
    }
}
