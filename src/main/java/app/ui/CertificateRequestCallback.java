/*
 * Handles a one-time read of a user's certificate-request node. An existing value means a request
 * was already made; otherwise the request is recorded. Recording writes true to the given
 * reference and logs a screen event once that write completes. It also pushes a new entry under
 * userCertificateLogs holding the user, course, name and initial status flags. A read failure only
 * shows a try-again toast.
 */
package app.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;

import java.util.HashMap;

public class CertificateRequestCallback implements ValueEventListener {
    @NonNull public final LessonMapActivity activity;
    @NonNull public final DatabaseReference certificateRef;

    public CertificateRequestCallback(@NonNull LessonMapActivity activity, @NonNull DatabaseReference certificateRef) {
        this.activity = activity;
        this.certificateRef = certificateRef;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Any existing value counts as a duplicate, whatever it holds.
        if (dataSnapshot.exists()) {
            Toast.makeText(activity, activity.getString(R.string.cert_req_duplicate), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.cert_req_submitted), Toast.LENGTH_SHORT).show();
            // The submitted toast shows before the write is confirmed. The screen event is logged
            // on completion whether the write succeeded or failed.
            certificateRef.setValue(true).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override // com.google.android.gms.tasks.OnCompleteListener
                public void onComplete(@NonNull Task<Void> task) {
                    AppUtils.logScreen(activity, "certificate_requested", "requested");
                }
            });
            // The log entry is pushed without waiting for the flag write. push gives each entry
            // its own generated key, and userName falls back to an empty string when none is
            // stored.
            HashMap logEntry = new HashMap();
            logEntry.put("userId", AppUtils.currentUserId());
            logEntry.put("courseId", activity.classId);
            logEntry.put("userName", activity.prefs.preferences.getString("userName", ""));
            logEntry.put("isCertRequested", true);
            logEntry.put("isCertPosted", false);
            logEntry.put("trackingNumber", "TBD");
            AppUtils.database().child("userCertificateLogs").push().setValue(logEntry);
        }
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
