/*
 * Handles the result of a certificate request submitted from the request form. On success it
 * disables the phone and address inputs, swaps the submit button for the finish button and shows a
 * confirmation alert. It then logs one analytics event, chosen by classType, to both the
 * activity's dataHelper and Firebase Analytics.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyritor.solsedupro.CertificateReqFormActivity;
import com.cyritor.solsedupro.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CertificateSubmitListener implements OnCompleteListener<Void> {
    public final CertificateReqFormActivity activity;
    public final String classType;

    public CertificateSubmitListener(CertificateReqFormActivity activity,  String classType) {
        this.activity = activity;
        this.classType = classType;
    }

    /**
     * A failed submit only tells the user, leaving the form open to try again; a successful one
     * locks the form.
     */
    @Override
    public void onComplete(Task< Void> task) {
        if (!task.isSuccessful()) {
            Toast.makeText(activity, activity.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.phoneInput.setEnabled(false);
        activity.addressInput.setEnabled(false);
        activity.submitButton.setEnabled(false);
        activity.submitButton.setVisibility(View.GONE);
        activity.finishButton.setVisibility(View.VISIBLE);
        if (!activity.isFinishing()) {
            AppUtils.showAlert(activity, R.string.form_submit_details, R.string.form_submit_title, R.drawable.solgrad_cap);
        }

        String eventName;
        // Only "weeClass" and "beeClass" map to event names. Any other classType returns before
        // logging, after the form is already locked and the alert shown. classType must be
        // non-null, because equals is called on it.
        if (classType.equals("weeClass")) {
            eventName = "wee_user_retrieved_cert_successful";
        } else if (classType.equals("beeClass")) {
            eventName = "bee_user_retrieved_cert_successful";
        } else {
            return;
        }
        // The same bundle, with cert_request_status set to success, goes to both loggers under the
        // same event name.
        Bundle bundle = new Bundle();
        bundle.putString("cert_request_status", "success");
        activity.dataHelper.logEvent(eventName, bundle);
        activity.firebaseAnalytics.logEvent(eventName, bundle);
    }
}
