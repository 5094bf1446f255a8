package app.ui;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.RewardsActivity;

public class RewardsTextListener implements ValueEventListener {

    public final RewardsActivity activity;

    public RewardsTextListener(RewardsActivity rewardsActivity) {
        this.activity = rewardsActivity;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // The extra text is set and shown only when exists() is true; otherwise weeExtra keeps its
        // current text.
        if (dataSnapshot.exists()) {
            String text = dataSnapshot.getValue(String.class);
            activity.weeExtra.setText(text);
            activity.weeExtra.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
