/*
 * Signs a user in by email and password, Google or Facebook. Email sign-in goes through
 * SignInTaskListener, Google through onActivityResult and SignInResultListener, and Facebook
 * through the registered callback and FacebookSignInListener. saveProviderProfile writes a
 * provider's profile, and its ProfileUpdateListener then finishes the login through finishLogin.
 * The fields are shared state that these listeners read and write, chiefly email, photoUrl, uid,
 * pendingCredential and isLoggingIn. onActivityResult must forward every result to
 * callbackManager, or the Facebook callback never fires.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import app.ui.AppUtils;
import app.ui.PreferencesStore;
import app.ui.ProfileUpdateListener;
import app.ui.SignInErrorListener;
import app.ui.FacebookSignInListener;
import app.ui.SignInResultListener;
import app.ui.SignInTaskListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen: email/password, Google or Facebook. A social account whose email already belongs
 * to a Google account is signed in with Google first and the pending credential is linked after.
 * On success the profile is updated and MainActivity opens as a fresh task.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of the Google sign-in screen, also used by SignInErrorListener2.
     */
    private static final int RC_GOOGLE_LOGIN = 500;
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public FirebaseAnalytics analytics;
    public PreferencesStore prefs;
    /**
     * Only photoUrl starts as an empty string. uid and email start null, which saveProviderProfile
     * relies on when it falls back to the account email.
     */
    public String uid, email, photoUrl = "";
    public TextView errorText;
    public ProgressBar progressBar;
    public View signInForm;
    public EditText emailField, passwordField;
    /**
     * A credential kept aside to be linked after a Google sign-in; it is not set in this class.
     */
    public AuthCredential pendingCredential;
    /**
     * True only while a Google sign-in is meant to finish by linking pendingCredential; a plain
     * Google button press clears it.
     */
    public boolean isLoggingIn = false;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;
    public LoginManager loginManager;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_sign_in);
        auth = FirebaseAuth.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferencesStore(getApplicationContext());

        errorText = findViewById(R.id.error_msg);
        progressBar = findViewById(R.id.progress_bar);
        signInForm = findViewById(R.id.sign_in_form);
        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        MaterialButton signInButton = findViewById(R.id.sign_in_button);
        MaterialButton googleButton = findViewById(R.id.google_button);
        MaterialButton facebookButton = findViewById(R.id.facebook_button);
        TextView forgotPassword = findViewById(R.id.forgot_password);

        // Google options: the defaults plus an ID token request for this app's web client id.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The requested ID token is what onActivityResult turns into a Firebase credential.
        googleSignInClient = GoogleSignIn.getClient(this, options);

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        // A successful Facebook login is exchanged for a Firebase credential.
        // FacebookSignInListener gets that credential itself, not just the task result.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FacebookSignInListener(SignInActivity.this, credential));
            }

            @Override
            public void onCancel() {
                // Cancel and error both hide the spinner but leave the form as it was, so the user
                // can choose again.
                Toast.makeText(SignInActivity.this, getString(R.string.login_cancelled), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(SignInActivity.this, getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });

        signInButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, ResetPasswordActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Offline, every button of this listener is blocked. The alert is skipped while the
        // activity is finishing, since a dialog cannot be shown on it.
        if (!AppUtils.isOnline(this)) {
            if (!isFinishing()) {
                AppUtils.showAlert(SignInActivity.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_error_signal_outline_24px);
            }
            return;
        }
        // Clears the previous attempt's error before any new attempt.
        errorText.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.google_button:
                // A user-started Google login links nothing afterwards, so a leftover isLoggingIn
                // from an earlier flow is reset.
                isLoggingIn = false;
                progressBar.setVisibility(View.VISIBLE);
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_LOGIN);
                break;
            case R.id.facebook_button:
                progressBar.setVisibility(View.VISIBLE);
                // Asks only for email and public_profile; the result comes back through
                // callbackManager in onActivityResult.
                loginManager.logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
                break;
            case R.id.sign_in_button:
                // The email is trimmed and kept in the field for later listeners, while the
                // password is used as typed. The empty checks run email first, so only one error
                // shows at a time.
                email = emailField.getText().toString().trim();
                String password = passwordField.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    emailField.setError(getText(R.string.email_required));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    passwordField.setError(getText(R.string.password_required));
                    return;
                }
                // The form stays hidden until SignInTaskListener shows it again or login finishes.
                signInForm.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignInTaskListener(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook manager first, because its login screen also
        // reports back here. Google is recognised by RC_GOOGLE_LOGIN alone.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_LOGIN) {
            try {
                // getResult throws ApiException when the Google screen failed or was dismissed.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                // With isLoggingIn set, SignInResultListener links pendingCredential afterwards.
                auth.signInWithCredential(credential).addOnCompleteListener(new SignInResultListener(this, credential));
            } catch (ApiException exception) {
                // Status 12501 shows the cancelled message and any other status the try-again one.
                // Both reset isLoggingIn and hide the spinner so another attempt can start.
                Toast.makeText(this, exception.getStatusCode() == 12501 ? getString(R.string.login_cancelled) : getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                isLoggingIn = false;
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Completes the login: marks the user as no longer anonymous, stamps lastLogin, logs the login
     * with its method ("email", "google", "facebook") and opens MainActivity as a fresh task.
     * name, when given, is kept as userName for the certificate forms; photo is already in the
     * profile.
     */
    public static void finishLogin(SignInActivity activity, String loginMethod, String name, String photo) {
        // uid must be set before setUserProperty below, which passes it as the app-events user id.
        activity.uid = AppUtils.currentUserId();
        activity.prefs.saveBoolean("isAnonUser", false);
        // A null or empty name leaves any stored userName as it was.
        if (name != null && !name.isEmpty()) {
            activity.prefs.saveString("userName", name);
        }
        String now = AppUtils.nowFormatted();
        // lastLogin and the login user property share one formatted timestamp.
        AppUtils.database().child("users").child(activity.uid).child("lastLogin").setValue(now);
        activity.setUserProperty("login", now);
        Bundle bundle = new Bundle();
        bundle.putString("method", loginMethod);
        activity.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
        activity.progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(activity, MainActivity.class);
        // A fresh task means Back from the home screen cannot return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showSignInForm(SignInActivity activity) {
        activity.signInForm.setVisibility(View.VISIBLE);
    }

    public static void showErrorFor(SignInActivity activity, String message) {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText(message);
    }

    /**
     * Copies name, email and photo of the signed-in user's entry for provider ("google.com",
     * "facebook.com") into users/<uid>; ProfileUpdateListener then finishes the login. Values the
     * provider leaves empty are not written.
     */
    public static void saveProviderProfile(SignInActivity activity, String provider) {
        // Without a signed-in user the error is shown and the spinner hidden; no profile is
        // written and the login does not finish.
        FirebaseUser user = activity.auth.getCurrentUser();
        if (user == null) {
            showErrorFor(activity, activity.getString(R.string.signin_failed));
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        activity.uid = user.getUid();
        String name = "";
        // photoUrl is reset so a photo from an earlier attempt is not written for this one; name
        // is local and starts empty.
        activity.photoUrl = "";
        // Only the provider entry whose id equals provider is read; if several match, the last one
        // wins.
        for (UserInfo info : user.getProviderData()) {
            if (provider.equals(info.getProviderId())) {
                name = info.getDisplayName() != null ? info.getDisplayName() : "";
                if (info.getEmail() != null) {
                    // email is overwritten only when the provider gives one, so any earlier value,
                    // such as an address typed in the form, otherwise stays.
                    activity.email = info.getEmail();
                }
                Uri photo = info.getPhotoUrl();
                // Larger pictures: Google "s96-c" becomes "s400-c", Facebook gets "?type=large".
                if (photo != null) {
                    // Example: a Google URL ending in /s96-c/photo.jpg becomes /s400-c/photo.jpg,
                    // while a Facebook URL just gains ?type=large. A Google URL without s96-c is
                    // kept as is.
                    activity.photoUrl = provider.equals("facebook.com") ? photo + "?type=large"
                            : photo.toString().replace("s96-c", "s400-c");
                }
            }
        }
        // The account email is used only when neither an earlier value nor the provider supplied
        // one.
        if (activity.email == null) {
            activity.email = user.getEmail();
        }
        Map<String, Object> update = new HashMap<>();
        // Empty values are left out of the map, so updateChildren keeps whatever users/<uid>
        // already holds for those keys.
        if (!name.isEmpty()) update.put("userName", name);
        if (activity.email != null && !activity.email.isEmpty()) update.put("userEmail", activity.email);
        if (!activity.photoUrl.isEmpty()) update.put("userPhoto", activity.photoUrl);
        AppUtils.database().child("users").child(activity.uid).updateChildren(update)
                .addOnCompleteListener(new ProfileUpdateListener(activity, provider.replace(".com", ""), name));
    }

    /**
     * Sends the key/value pair to the app-events user properties and to analytics.
     */
    public void setUserProperty(String key, String value) {
        // Uses the uid field as it stands, so callers must have set it first. SignInErrorListener
        // is the callback for the properties update.
        AppEventsLogger.setUserID(uid);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        AppEventsLogger.updateUserProperties(bundle, new SignInErrorListener(this));
        // The same pair is also set as an analytics user property.
        analytics.setUserProperty(key, value);
    }
}
