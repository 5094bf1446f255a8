/*
 * Click handler that, whatever view was clicked, highlights the host's option2Button and records
 * it as selectedButton, which CardStateRestorer later checks.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;

public final class CardSelectListener implements View.OnClickListener {
    public final McqImageFragment host;

    public CardSelectListener(McqImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ImageButton option2Button = host.option2Button;
        host.highlightButton(option2Button);
        host.selectedButton = option2Button;
    }
}
