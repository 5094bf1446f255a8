/*
 * Collects a list of strings from a one-shot database snapshot. When AppUtils.isOnline reports the
 * activity online, it offers them in a single-choice dialog with send and cancel buttons;
 * otherwise it shows a no-internet alert. ClassChoiceListener records the tapped item on the
 * activity, and FeedbackEmailClickListener handles the send button. A snapshot with no data shows
 * nothing.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.R;

import java.util.List;

public class ClassPickerListener implements ValueEventListener {

    public final MainActivity activity;
    public final List items;

    public ClassPickerListener(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            for (DataSnapshot itemSnap : dataSnapshot.getChildren()) {
                String item = itemSnap.getValue(String.class);
                items.add(item);
            }
            if (AppUtils.isOnline(activity)) {
                // The dialog and ClassChoiceListener share this one array, so a tap's index maps
                // back to the same string.
                CharSequence[] choices = (CharSequence[]) items.toArray(new CharSequence[0]);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.choose_option);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.dialog_send, new FeedbackEmailClickListener(activity));
                builder.setNegativeButton(activity.getString(R.string.cancel), new DialogCancelListener(activity));
                // Item 0 appears checked at first, but enquiryEmail is only set once the user
                // actually taps an item.
                builder.setSingleChoiceItems(choices, 0, new ClassChoiceListener(activity, choices));
                builder.create().show();
            } else if (!activity.isFinishing()) {
                AppUtils.showAlert(activity, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
