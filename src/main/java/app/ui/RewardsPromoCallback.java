/*
 * Handles the first database check when a promo code is redeemed. If the node already exists, it
 * shows an alert with the duplicate-promo message. Otherwise it reads globals/activeCodes/<code>
 * once, and PromoCodeListener2 takes over with the activity, the input field, the code and the
 * button.
 */
package app.ui;

import android.util.Log;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.RewardsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

//RewardsActivity
/**
 * This class is result callback from the database for checking for duplicate promo codes.
 */

public class RewardsPromoCallback implements ValueEventListener {

    public final RewardsActivity activity;
    public final String promoCode;
    public final EditText codeInput;
    public final MaterialButton button;

    public RewardsPromoCallback(RewardsActivity activity, String promoCode,
                                EditText codeInput, MaterialButton button) {
        this.activity = activity;
        this.promoCode = promoCode;
        this.codeInput = codeInput;
        this.button = button;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            // the code was already used
            AppUtils.showAlert(activity, R.string.duplicate_promo, R.string.alert_general, 2131165388);
        } else {
            Log.i("myLogger", "onDataChange: " + promoCode);
            // look the code up among the active codes
            AppUtils.database().child("globals").child("activeCodes").child(promoCode)
                     .addListenerForSingleValueEvent(new PromoCodeListener2(activity, codeInput, promoCode, button));

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
