/*
 * Click handler that ignores every click and does not store the activity it is given.
 */
package app.ui;

import android.view.View;

import com.cyritor.solsedupro.ExerciseActivityOfflineNew;

public class NoOpClickListener implements View.OnClickListener{
    public NoOpClickListener(ExerciseActivityOfflineNew activity) {}

    @Override
    public void onClick(View v) {}
}
