/*
 * Runs when an earlier task ends and then stores the chosen language under userLang on the given
 * reference. Once that second write ends, it hides the chooser's progress bar, opens
 * ChoosePathActivity and finishes the chooser.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.cyritor.solsedupro.ChoosePathActivity;
import com.cyritor.solsedupro.ItemClickHandler;

public class LanguageSaveListener implements OnCompleteListener<Void> {

    public final ItemClickHandler chooser;
    public final DatabaseReference database;
    public final String language;

    public LanguageSaveListener(ItemClickHandler itemClickHandler, DatabaseReference database, String language) {
        this.chooser = itemClickHandler;
        this.database = database;
        this.language = language;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Neither the earlier task's result nor this write's result is checked, so the user moves
        // on whether or not either write succeeded.
        database.child("userLang").setValue(language).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                chooser.activity.progressBar.setVisibility(View.GONE);
                chooser.activity.startActivity(new Intent(chooser.activity, ChoosePathActivity.class));
                // Finishing the chooser removes it from the back stack, so pressing back from
                // ChoosePathActivity does not return to language selection.
                chooser.activity.finish();
            }
        });
    }

}
