/*
 * Handles the certificate request button. For an eligible user, it logs the click and starts a
 * one-time read of their request entry for the course, handled by CertificateRequestListener2;
 * other users see a toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;

public class CertificateRequestClick implements View.OnClickListener {
    public final StLessonMapActivity activity;

    public CertificateRequestClick(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.certificateEligible) {
            AppUtils.logEvent(activity, "cert_request_select", "course_id", activity.courseId);
            // The path runs userCertRequests, then the current user id, then courseId, and the
            // same reference is handed to the listener along with the activity.
            DatabaseReference databaseReference = AppUtils.database().child("userCertRequests").child(AppUtils.currentUserId())
                    .child(activity.courseId);
            databaseReference.addListenerForSingleValueEvent(new CertificateRequestListener2(activity, (com.google.firebase.database.DatabaseReference) databaseReference));
        } else {
            Toast.makeText(activity, activity.getString(R.string.certi_error_free_user), Toast.LENGTH_SHORT).show();
        }
    }
}
