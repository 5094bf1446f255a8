/*
 * Reads a stored integer score for one class type and decides whether to go on to the certificate
 * check or tell the user the class is incomplete. The held ScoreOverView supplies the progress
 * bar, grade values and loggers, and classType picks both the score threshold and the analytics
 * event name. A missing value, or a score under the class's threshold, shows the incomplete alert,
 * and the alert is skipped when the screen is already finishing.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

public class CertificateListener implements ValueEventListener {

    public final ScoreOverView view;
    public final String classType;

    public CertificateListener(ScoreOverView view, String classType) {
        this.view = view;
        this.classType = classType;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (!snapshot.exists()) {
            // No stored score yet: the class is not complete.
            view.progressBar.setVisibility(View.GONE);
            if (!view.isFinishing())
                AppUtils.showAlert(view, R.string.class_incomplete, R.string.alert_general, R.drawable.ic_announcement_black_24dp);
        } else {
            Integer creditScore = snapshot.getValue(Integer.class);
            // Only non-negative scores are handled, and a negative value changes nothing, not even
            // the progress bar. Example: a beeClass score of 200 is under 237, so the alert shows
            // and the bee failure event is logged, while 240 goes to checkCertificate.
            if (creditScore >= 0) {
                //------------- check if credit score is fulfilled----------------
                if (classType.equals("beeClass") && creditScore >= 237) {
                    ScoreOverView.checkCertificate(view, "beeClass", view.beeGrade);
                } else if (classType.equals("weeClass") && creditScore >= 159) {
                    ScoreOverView.checkCertificate(view, "weeClass", view.weeGrade);
                } else {
                    //------check if activity is running or not----------------
                    if (!view.isFinishing())
                        AppUtils.showAlert(view, R.string.class_incomplete, R.string.alert_general, R.drawable.ic_announcement_black_24dp);
                    // Each failure is logged twice with the same bundle, once to eventLogger and
                    // once to Firebase Analytics, and a class type other than the two known ones
                    // logs nothing.
                    if (classType.equals("weeClass")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cert_request_status", "failure");
                        view.eventLogger.logEvent("wee_user_retrieved_cert_failed", bundle);
                        view.firebaseAnalytics.logEvent("wee_user_retrieved_cert_failed", bundle);

                    } else if (classType.equals("beeClass")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("cert_request_status", "failure");
                        view.eventLogger.logEvent("bee_user_retrieved_cert_failed", bundle);
                        view.firebaseAnalytics.logEvent("bee_user_retrieved_cert_failed", bundle);
                    }
                }

                //disable progress bar
                view.progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read hides the spinner and shows a short retry toast instead of the alert.
        view.progressBar.setVisibility(View.GONE);
        Toast.makeText(view, view.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }


}
