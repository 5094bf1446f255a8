/*
 * Click handler that always marks the host's third option button: it highlights that button and
 * stores it as the selected button, whichever view was clicked.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;

public final class ImageButtonClickListener implements View.OnClickListener {
    public final McqImageFragment host;

    public ImageButtonClickListener(McqImageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
		ImageButton option3Button = host.option3Button;
		host.highlightButton(option3Button);
		host.selectedButton = option3Button;
    }
}
