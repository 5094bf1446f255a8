/*
 * Shows the result of a promo code lookup. A missing node shows an invalid-code message. An
 * existing node is read as a ClassInfo, and its title, promo days and expiry fill the details
 * card. The progress bar is hidden on every outcome, including a cancelled read.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.dateformat.DateFormatPattern;
import app.model.ClassInfo;

import com.cyritor.solsedupro.PromoCodeActivity;
import com.cyritor.solsedupro.R;

public class PromoCodeCallback implements ValueEventListener {
    @NonNull
    public final PromoCodeActivity activity;

    public PromoCodeCallback(@NonNull PromoCodeActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            activity.course = dataSnapshot.getValue(ClassInfo.class);
            // A node that does not map to a ClassInfo leaves the screen unchanged apart from
            // hiding the progress bar.
            if (activity.course != null) {
                activity.courseTitleView.setText(activity.course.getCourseTitle());
                activity.offerDetails.setText(activity.course.getPromoDays() + activity.getString(R.string.days));
                long expiryDate = activity.course.getExpiryDate();
                // A strict comparison decides expiry. For example, an expiry of 100 against
                // remainingDays 150 disables the apply button and marks the code expired. An
                // expiry of 150 against 150 shows the formatted date instead.
                if (expiryDate < activity.remainingDays) {
                    activity.expiryView.setText(activity.getString(R.string.promo_expired));
                    activity.applyButton.setEnabled(false);
                    activity.applyButton.setBackgroundColor(activity.getColor(R.color.solsRed));
                    activity.applyButton.setText(activity.getString(R.string.promo_expired));
                } else {
                    activity.expiryView.setText(AppUtils.formatDate(Long.valueOf(expiryDate), DateFormatPattern.DD_MM_YYYY));
                }
                activity.promoDetailsCard.setVisibility(0);
                activity.codeInput.clearFocus();
                activity.messageView.setVisibility(View.GONE);
            }
        } else {
            activity.messageView.setVisibility(View.VISIBLE);
            activity.messageView.setText(activity.getString(R.string.promo_invalid));
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
