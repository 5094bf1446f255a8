/*
 * Sends a Firebase Authentication password-reset email to the address the user types. Tapping the
 * button checks that the field is not empty, shows a progress bar and starts the request. The
 * completion listener either shows a success toast, logs a reset_password analytics event with
 * email_status "sent" and opens the sign-in screen, or shows an error toast. In both outcomes the
 * progress bar is hidden.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

public class ResetPasswordActivity extends BaseActivity {

    public FirebaseAuth mAuth;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        EditText etResetEmail = findViewById(R.id.email_field);
        MaterialButton btnResetPwd = findViewById(R.id.reset_password_button);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        btnResetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etResetEmail.getText().toString();
                // An empty field gets an error mark and nothing is sent; any other text, including
                // a badly formed address, is passed to Firebase as it is.
                if (TextUtils.isEmpty(email)) {
                    etResetEmail.setError(getText(R.string.email_required));
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                // Building and sending the password reset request
                FirebaseAuth auth = mAuth;
                // The listener below captures email, so the success toast shows the exact address
                // that was submitted.
                Task<Void> resetTask = auth.sendPasswordResetEmail(email);
                OnCompleteListener resetListener = new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_pw_email_sent_to) + email, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putString("email_status", "sent");
                            mFirebaseAnalytics.logEvent("reset_password", bundle);
                            // Go to Signin page
                            Intent i = new Intent(ResetPasswordActivity.this, SignInActivity.class);
                            // These flags start sign-in in a fresh task and clear the current one,
                            // so pressing back does not return to this screen.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.email_send_error), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                };
                // Registering on the main-thread executor lets the listener update views and start
                // activities directly.
                resetTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, resetListener);
            }
        });
    }

}
