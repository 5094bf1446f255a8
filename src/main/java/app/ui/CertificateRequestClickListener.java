/*
 * On a click, premium users get an analytics event and a one-time read of their
 * certificate-request entry for the current class, which goes to CertificateRequestCallback along
 * with the same reference. Other users only see a short toast. The activity's isPremium and
 * classId must be set before the click.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

/**
 * Click listener for certificate request button.
 * Handles certificate request for paid users only.
 */
public class CertificateRequestClickListener implements View.OnClickListener {

    private final LessonMapActivity activity;

    public CertificateRequestClickListener(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPremium) {
            AppUtils.logEvent(activity,"cert_request_select", "course_id", activity.classId);
            // The path is userCertRequests/<user id>/<class id>, so each user has a single entry
            // per class.
            DatabaseReference docRef = AppUtils.database().child("userCertRequests")
                    .child(AppUtils.currentUserId())
                    .child(activity.classId);
            docRef.addListenerForSingleValueEvent(new CertificateRequestCallback(activity, docRef));
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.certi_error_free_user),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
