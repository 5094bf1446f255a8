package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.PromoCodeActivity;
import com.cyritor.solsedupro.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

/**
 * Listener for promo code status check.
 * Reads the stored promo value once the write has completed and updates the screen.
 */
public class PromoCodeStatusListener implements OnCompleteListener<Void> {

    private final PromoCodeActivity activity;
    private final DatabaseReference ref;

    public PromoCodeStatusListener(PromoCodeActivity activity, DatabaseReference ref) {
        this.activity = activity;
        this.ref = ref;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
     ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // With no stored value, remainingDays and the screen stay unchanged. Once a value
                // exists, the progress bar is hidden and the submit button greyed.
                if (snapshot.exists()) {
                    activity.remainingDays = snapshot.getValue(Long.class);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.checkButton.setBackgroundColor(activity.getColor(R.color.dark_grey));
                    activity.checkButton.setTextColor(activity.getColor(R.color.white));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }
}
