package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.SignInActivity;

import java.util.List;

public class SignInErrorListener2 implements OnCompleteListener<Object> {

    public final SignInActivity activity;
    public final c.d.d.l.c_2 signInHelper;

    public SignInErrorListener2(SignInActivity activity,
                        c.d.d.l.c_2 signInHelper) {
        this.activity = activity;
        this.signInHelper = signInHelper;
    }

    @Override
    public void onComplete(@NonNull Task<Object> task) {
        if (task.isSuccessful()) {
            SignInActivity.saveProviderProfile(activity, signInHelper.e1());
        } else {
            try {
                throw task.getException();
            } catch (c.d.d.l.m takenEmail) {
                activity.email = takenEmail.e;
                activity.pendingCredential = takenEmail.d;
                if (activity.email != null) {
                    OnCompleteListener<c.d.d.l.a0> checkTask = new OnCompleteListener<c.d.d.l.a0>() {
                        @Override
                        public void onComplete(@NonNull Task<c.d.d.l.a0> task) {
                            if (task.isSuccessful()) {
                                List<String> providers = task.getResult().a();
                                if (providers.contains("google.com")) {
                                    activity.isLoggingIn = true;
                                    activity.startActivityForResult(activity.googleSignInClient
                                            .getSignInIntent(), 500);
                                }
                            } else {
                                SignInActivity.showErrorFor(activity, activity.getString(R.string.unable_to_fetch));
                                activity.progressBar.setVisibility(View.GONE);
                            }
                        }
                    };
                    activity.auth.c(activity.email).addOnCompleteListener(TaskExecutors.MAIN_THREAD,
                            checkTask);
                }
            } catch (Exception e) {
                String cause = e.getMessage();
                if (cause != null && !cause.equals("")) {
                    SignInActivity.showErrorFor(activity, cause);
                }
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
