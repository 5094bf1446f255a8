/*
 * Dialog button handler that opens an email chooser addressed to the support address from
 * resources, with the activity's enquiryEmail as the subject, then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyritor.solsedupro.MainActivity;
import com.cyritor.solsedupro.R;

public class FeedbackEmailClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FeedbackEmailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String supportEmail = activity.getString(R.string.support_email);
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + supportEmail + "?subject=" + activity.enquiryEmail));
        activity.startActivity(Intent.createChooser(intent, "Send feedback"));
        dialog.dismiss();
    }
}
