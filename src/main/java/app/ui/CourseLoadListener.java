/*
 * Marks a certificate as requested when the node exists, then makes sure StLessonMapActivity has a
 * server clock before reading userCourses/<uid>/<courseId>, which PurchaseStatusCallback handles.
 * When currentMilliSeconds is still 0, the clock comes from writing ServerValue.TIMESTAMP to
 * lastLogin and reading it back, so the write, the read and the course read run strictly in that
 * order.
 */
package app.ui;

import com.cyritor.solsedupro.StLessonMapActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads userCertRequests/<uid>/<courseId>: an existing request marks the certificate as already
 * requested. Then the course entitlement is read, which loads the modules.
 */
public class CourseLoadListener implements ValueEventListener {
    public final StLessonMapActivity activity;

    public CourseLoadListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // Only ever set to true here; a missing request leaves the flag as it was.
            activity.certificateRequested = true;
        }
        // 0 is the marker for no clock having been passed in.
        if (activity.currentMilliSeconds != 0) {
            readCourse();
            return;
        }
        // Re-entry (quiz, video, my courses) passes no clock: stamp and read the server time as MainActivity does.
        final DatabaseReference lastLogin = AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId()).child("lastLogin");
        lastLogin.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // The read back starts on completion whether or not the write succeeded.
                lastLogin.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot time) {
                        Long now = time.getValue(Long.class);
                        // A null value leaves currentMilliSeconds at 0, and the course is still
                        // read.
                        if (now != null) {
                            activity.currentMilliSeconds = now;
                        }
                        readCourse();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }
        });
    }

    /**
     * A single-value read, so PurchaseStatusCallback runs once per call.
     */
    private void readCourse() {
        AppUtils.database().child("userCourses").child(AppUtils.currentUserId()).child(activity.courseId)
                .addListenerForSingleValueEvent(new PurchaseStatusCallback(activity));
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
