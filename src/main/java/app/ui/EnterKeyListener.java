package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Listener to handle the 'Enter' key press on the EditText.
 * Simulates a click event on the submit button.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    private final FillBlankFragment fragment;

    public EnterKeyListener(FillBlankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN makes one Enter press submit once; the matching key-up is not
        // consumed and passes on.
        // Check if the key press is 'Enter' and the action is 'ACTION_DOWN'
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // Trigger the submit button click
            fragment.checkButton.callOnClick();

            // Consume the event to prevent further processing
            return true;
        }

        // Return false to allow other handlers to process the key event
        return false;
    }
}
