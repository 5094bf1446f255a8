/*
 * Reads one string from the database and, when it is present, shows it in the activity's beeExtra
 * view. A missing value or a cancelled read leaves the view as it was.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.RewardsActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Listener for rewards page message.
 * Displays the message if it exists
 */
public class RewardsMessageListener implements ValueEventListener {

    private final RewardsActivity activity;

    public RewardsMessageListener(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        if (snapshot.exists()) {
            String message = snapshot.getValue(String.class);
            // The text is set before the view is made visible, so the view never appears without
            // the fetched message.
            activity.beeExtra.setText(message);
            activity.beeExtra.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
