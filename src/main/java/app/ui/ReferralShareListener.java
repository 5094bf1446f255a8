/*
 * Receives a generated short dynamic link, stores it in preferences under a key chosen by class
 * type, and opens the system share sheet with the link as plain text.
 */
package app.ui;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;

/**
 * Listener for sharing referral link after it's generated.
 */
public class ReferralShareListener implements OnSuccessListener {

    private final RewardsActivity activity;
    private final String classType;

    public ReferralShareListener(RewardsActivity activity, String classType) {
        this.activity = activity;
        this.classType = classType;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw OnSuccessListener receives an Object, so the result is cast to ShortDynamicLink
        // here.
        ShortDynamicLink shortLink = (ShortDynamicLink) o;

        // Store the short link locally
        if (classType.equals("beeClass")) {
            // Only beeClass and weeClass are cached, under beeRef and weeRef. Other class types
            // still share the link but store nothing.
            activity.preferences.saveString("beeRef",
                    shortLink.getShortLink().toString());
        }
        if (classType.equals("weeClass")) {
            activity.preferences.saveString("weeRef",
                    shortLink.getShortLink().toString());
        }

        // Create share intent
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.refer_friend_title));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.getShortLink().toString());
        sendIntent.setType("text/plain");
        // ACTION_SEND with type text/plain lets any app that accepts text handle the link.
        activity.startActivity(sendIntent);
    }
}
