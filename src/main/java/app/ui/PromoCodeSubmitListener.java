/*
 * Handles the result of a read that shows whether a promo code was already used. If a value
 * exists, a used-code message replaces the input field. Otherwise the entered code and course id
 * go to the appPromoCode callable function, whose result is mapped through PromoCodeParser. On
 * success the screen logs the event, shows a toast and finishes with RESULT_OK and a result extra
 * of 1.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyritor.solsedupro.PromoCodeActivity;
import com.cyritor.solsedupro.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for promo code submission.
 * Shows a message if the code was already used, otherwise validates it
 * with a Firebase callable function.
 */
public class PromoCodeSubmitListener implements ValueEventListener {

    private final PromoCodeActivity activity;

    public PromoCodeSubmitListener(PromoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        // Hiding codeInput here leaves no field on this screen for entering another code.
        if (snapshot.exists()) {
            activity.messageView.setText(activity.getString(R.string.promo_code_used));
            activity.messageView.setVisibility(View.VISIBLE);
            activity.codeInput.setVisibility(View.GONE);
        } else {
            activity.messageView.setVisibility(View.GONE);
            // The code is upper-cased and trimmed before sending, so " abc1 " becomes "ABC1"; the
            // later toUpperCase leaves it unchanged.
            String code = activity.codeInput.getText().toString().toUpperCase().trim();
            String courseId = activity.courseId;
            // Create the arguments to the callable function.
            Map<String, Object> data = new HashMap<>();
            data.put("code", code.toUpperCase());
            data.put("courseId", courseId);
            FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();

            Task<String> mTask;
            // continueWith runs PromoCodeParser on the function's result, so mTask fails if either
            // the call or the parser throws.
            mTask = mFunctions
                    .getHttpsCallable("appPromoCode")
                    .call(data)
                    .continueWith(new PromoCodeParser(activity));

            mTask.addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // On failure the screen stays open, the message view stays hidden, and no
                    // toast is shown.
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException.Code errorCode = ((FirebaseFunctionsException) e).getCode();
                        }
                    } else {
                        AppUtils.logScreen(activity, "promo_code_used",
                                activity.promoCode);
                        Toast.makeText(activity, activity.getString(R.string.code_is_valid), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("result", 1);
                        // The result is set before finish so that it is delivered to the activity
                        // that launched this screen.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
