/*
 * Handles a one-time read of a certificate request location for the lesson map screen. Any
 * existing value counts as an earlier request. When nothing is there, it writes true to
 * certificateRef and, without waiting for that write, pushes a new log record under
 * userCertificateLogs. The analytics user property is set only after the flag write succeeds.
 */
package app.ui;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.StLessonMapActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * One branch only warns of a duplicate request; the other marks certificateRef true and appends a
 * certificate log entry.
 */
public class CertificateRequestListener2 implements ValueEventListener {
    /**
     * Used both as the toast context and as the source of courseId and userPrefs.
     */
    public final StLessonMapActivity activity;
    /**
     * The location that was read; the same reference receives the true flag.
     */
    public final DatabaseReference certificateRef;

    public CertificateRequestListener2(StLessonMapActivity activity, DatabaseReference certificateRef) {
        this.activity = activity;
        this.certificateRef = certificateRef;
    }


    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // exists() is true for any stored value, so even a false flag counts as a duplicate.
        if (snapshot.exists())
            Toast.makeText(activity, activity.getString(R.string.cert_req_duplicate),
                    Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(activity, activity.getString(R.string.cert_req_submitted),
                    Toast.LENGTH_SHORT).show();
            // The event is logged only once the request flag is stored.
            certificateRef.setValue(true).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) AppUtils.logScreen(activity, "certificate_requested", "requested");
                }
            });

            // The log starts as requested but not posted, with "TBD" as the tracking number;
            // userName falls back to "" when no name is stored in preferences.
            HashMap<String, Object> certificateData = new HashMap<>();
            certificateData.put("userId", AppUtils.currentUserId());
            certificateData.put("courseId", activity.courseId);
            certificateData.put("userName", activity.userPrefs.preferences.getString("userName", ""));
            certificateData.put("isCertRequested", true);
            certificateData.put("isCertPosted", false);
            certificateData.put("trackingNumber", "TBD");

            // push() makes a new unique child key on each call, so every submission adds a record
            // rather than overwriting one.
            AppUtils.database().child("userCertificateLogs")
                    .push().setValue(certificateData);
        }
    }

    /**
     * A cancelled read shows no toast and writes nothing.
     */
    @Override
    public void onCancelled(DatabaseError error) {

    }
}
