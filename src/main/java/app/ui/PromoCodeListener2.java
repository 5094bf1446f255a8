/*
 * Checks the promo code the user typed against the promoCode stored for a class. A match shows a
 * valid-code toast and calls observeRewardExpiry with the class, the code and promoDays. A blank
 * or wrong entry shows an invalid-code alert, and a missing record shows a no-promotions alert.
 * Alerts are skipped while the activity is finishing.
 */
package app.ui;

import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;

public class PromoCodeListener2 implements ValueEventListener {

    public final RewardsActivity activity;
    public final EditText promoInput;
    public final String classId;
    public final MaterialButton button;

    public PromoCodeListener2(RewardsActivity context, EditText promoEditText,
                       String uniqueClass, MaterialButton promoButton) {
        activity = context;
        promoInput = promoEditText;
        classId = uniqueClass;
        button = promoButton;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            String promoCode = dataSnapshot.child("promoCode").getValue(String.class);
            Long promoDays = dataSnapshot.child("promoDays").getValue(Long.class);
            Log.i("myLogger", "onDataChange: " + promoCode + promoDays);
            String inputString = promoInput.getText().toString().trim();
            // The input is trimmed and both sides are lower-cased, so a typed "  Summer10 "
            // matches a stored "SUMMER10".
            String checkString = inputString.toLowerCase();
            if (!checkString.equals("")) {
                if (checkString.equals(promoCode.toLowerCase())) {
                    Log.i("myLogger", "onDataChange: ");
                    String validMessage = activity.getString(R.string.code_is_valid);
                    Toast.makeText(activity, validMessage, Toast.LENGTH_SHORT).show();
                    activity.observeRewardExpiry(classId, promoCode, promoDays);
                    // Returning here keeps the invalid-code alert below from also showing after a
                    // match.
                    return;
                } else if (activity.isFinishing()) {
                    return;
                }
            } else if (activity.isFinishing()) {
                return;
            }
            AppUtils.showAlert(activity, R.string.promo_invalid, R.string.alert_general, R.drawable.ic_dialog_alert);
        } else {
            if (!activity.isFinishing()) {
                AppUtils.showAlert(activity, R.string.no_promotions, R.string.alert_general, R.drawable.ic_dialog_alert);
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
