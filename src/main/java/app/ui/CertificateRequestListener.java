/*
 * Decides what happens after the database read for a class's certificate request. If the entry
 * exists, the progress bar is hidden and a duplicate warning appears. Otherwise the grade text on
 * screen either triggers a low-grade alert or opens CertificateReqFormActivity, with the trimmed
 * grade and classId as extras. A failed read hides the progress bar and shows a try-again toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.CertificateReqFormActivity;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

/**
 * Handles the lookup made for classId. Depending on dataSnapshot.exists() and the grade text shown on
 * screen, it shows an alert or opens the certificate request form.
 */
public class CertificateRequestListener implements ValueEventListener {

    /**
     * Host screen whose progressBar this listener hides and which shows the alerts and starts the
     * form.
     */
    public final ScoreOverView activity;
    public final TextView gradeView;
    public final String classId;

    public CertificateRequestListener(ScoreOverView activity, TextView gradeView, String classId) {
        this.activity = activity;
        this.gradeView = gradeView;
        this.classId = classId;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // an existing entry means the certificate was already requested
        if (dataSnapshot.exists()) {
            // Only this branch and onCancelled hide the progress bar; the low-grade and form paths
            // leave it as it is.
            activity.progressBar.setVisibility(View.GONE);
            // A finishing activity gets no dialog, so the alert is skipped instead of opened on a
            // closing screen.
            if (activity.isFinishing()) return;
            AppUtils.showAlert(activity, R.string.request_duplicate_msg, R.string.alert_general, R.drawable.ic_alert_warning);
        } else {
            // The grade text is compared with "C" and "D" using equals, which is case-sensitive
            // and does not trim.
            if (gradeView.getText().equals("C") || gradeView.getText().equals("D")) {

                if (activity.isFinishing()) return;
                AppUtils.showAlert(activity, R.string.low_grade_warning, R.string.alert_low_grade, R.drawable.ic_alert_warning);
            } else {
                Intent certificateReqFormAct = new Intent(activity.getApplicationContext(), CertificateReqFormActivity.class);
                // The grade is trimmed before it is passed on; classId tells the form which class
                // the request is for.
                certificateReqFormAct.putExtra("userGrade", gradeView.getText().toString().trim());
                certificateReqFormAct.putExtra("classId", classId);
                activity.startActivity(certificateReqFormAct);

            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
