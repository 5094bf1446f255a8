/*
 * Handles the result of an email sign-in attempt. On success, a verified user finishes login with
 * the "email" method, while an unverified one sees a verify-email message and the sign-in form
 * again. On failure the form is shown again. Invalid credentials start a lookup of the email's
 * sign-in methods, so a user registered through Facebook or Google is told to use that provider.
 * Other errors show their message. The progress bar is hidden on the unverified and failure paths.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.ArrayList;
import java.util.List;

public class SignInTaskListener implements OnCompleteListener<AuthResult> {

    public final SignInActivity activity;

    public SignInTaskListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseUser currentUser = activity.auth.getCurrentUser();
            // The user is stored on the activity before the null check, so the activity sees null
            // when no user is signed in.
            activity.currentUser = currentUser;
            if (currentUser != null) {
                if (currentUser.isEmailVerified()) {
                    activity.uid = currentUser.getUid();
                    SignInActivity.finishLogin(activity, "email", "", "");
                } else {
                    String message = activity.getString(R.string.verify_email_title);
                    activity.errorText.setVisibility(View.VISIBLE);
                    activity.errorText.setText(message);
                    activity.progressBar.setVisibility(View.GONE);
                    SignInActivity.showSignInForm(activity);
                }
            }
        } else {
            SignInActivity.showSignInForm(activity);
            try {
                // Rethrowing the task's exception lets the catch clauses below choose the handling
                // by its type.
                throw task.getException();
            } catch (FirebaseAuthInvalidCredentialsException existingEmail) {
                // Look up which providers the e-mail is registered with
                OnCompleteListener<SignInMethodQueryResult> checkTask = new OnCompleteListener<SignInMethodQueryResult>() {
                    @Override
                    public void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
                        if (task.isSuccessful()) {
                            List<String> providers = task.getResult().getSignInMethods();
                            // Only the facebook.com and google.com provider ids lead to the
                            // provider hint; any other list gives the contact-support message.
                            if (providers.contains("facebook.com") || providers.contains("google.com")) {
                                String mailId = activity.email;
                                List<String> providerNames = new ArrayList<>();
                                for (String provider: providers) {
                                    // This capitalises the first letter and drops ".com", so
                                    // "google.com" becomes "Google". Every provider in the list is
                                    // named, not only the two checked above.
                                    String providerName = provider.substring(0, 1).toUpperCase()
                                            + provider.substring(1).replace(".com", "");
                                    providerNames.add(providerName);
                                }
                                String message = activity.getString(R.string.log_in_with, mailId,
                                        TextUtils.join(" " + activity.getString(R.string.or) + " ", providerNames));
                                SignInActivity.showErrorFor(activity, message);
                            } else {
                                SignInActivity.showErrorFor(activity, activity.getString(R.string.contact_support));
                            }
                        } else {
                            SignInActivity.showErrorFor(activity, activity.getString(R.string.unable_to_fetch));
                        }
                    }
                };
                // The check runs on the main thread because its callback updates views.
                activity.auth.fetchSignInMethodsForEmail(activity.email).addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                        checkTask);
            } catch (Exception e) {
                String cause = e.getMessage();
                // An error with no message leaves only the sign-in form showing.
                if (cause != null && !cause.equals("")) {
                    SignInActivity.showErrorFor(activity, cause);
                }
            }
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
