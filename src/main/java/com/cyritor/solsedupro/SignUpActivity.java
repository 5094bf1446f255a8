package com.cyritor.solsedupro;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import c.d.a.c.i.l.h_2;
import c.d.a.c.i.l.o;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import c.d.d.l.a0;
import c.d.d.l.c0;
import c.d.d.l.c_2;
import c.d.d.l.i_2;
import c.d.d.l.m;
import c.d.d.l.p;
import c.d.d.l.v0;
import app.model.UserProfile;
import app.ui.AppUtils;
import app.ui.PreferencesStore;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import g.a.b.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Sign-up screen that links an email/password, Facebook or Google credential to the signed-in
 * user (an anonymous one when nobody is), then saves a profile and logs the sign-up. name and
 * email must be set before createUserProfile runs, from the form or from the provider's profile.
 */
public class SignUpActivity extends BaseActivity implements  View.OnClickListener{
    /**
     * Matched in onActivityResult to pick out the Google sign-in result from the others that pass
     * through there.
     */
    private static final int RC_GOOGLE_LOGIN= 500;
    public TextView errorText;
    public PreferencesStore prefs;
    public String name, email, userId;
    public CallbackManager callbackManager;
    public DatabaseReference database;
    public DatabaseReference userRef;
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public p currentUser;
    public LoginManager loginManager;
    public c.d.a.c.b.a.e.a_2 googleSignInClient;
    public EditText nameField, emailField, passwordField;
    public ProgressBar progressBar;

    public TextView termsText, privacyPolicyText;

    private Map<String, String> userData = new HashMap<>();

    public AppEventsLogger eventsLogger;
    public void logEvent(String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.a(event, bundle);
    }

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.activity_sign_up);
        eventsLogger = AppEventsLogger.newLogger(this);

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = new PreferencesStore(getApplicationContext());
        auth = FirebaseAuth.getInstance();
        database = AppUtils.database();
        userId = AppUtils.currentUserId();
        // Bound to the id read at creation; rebound after an anonymous sign-in in linkWithCredential.
        userRef = database.child("users").child(userId);

        errorText = findViewById(R.id.error_msg);

        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        // Facebook success links the returned token as a credential; cancel and error only show a
        // toast.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                linkWithCredential(new c.d.d.l.e_2(loginResult.getAccessToken().getToken()));
            }

            @Override
            public void onCancel() {
                Toast.makeText(SignUpActivity.this, getString(R.string.login_cancelled),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(SignUpActivity.this, getString(R.string.facebook_login_error),Toast.LENGTH_SHORT).show();
            }
        });

        // Google sign-in options requesting an ID token for the web client
        GoogleSignInOptions options = GoogleSignInOptions.s;
        new HashSet<>();
        new HashMap<>();
        GoogleSignInOptions defaultOptions = options;
        Objects.requireNonNull(defaultOptions, "null reference");
        // Copies the default options field by field so they can be rebuilt below with an ID token
        // request for this app's web client id.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.e);

        boolean forceCodeForRefreshToken = defaultOptions.h;
        boolean serverAuthCodeRequested = defaultOptions.i;
        String serverClientId = defaultOptions.j;
        Account account = defaultOptions.f;
        String hostedDomain = defaultOptions.k;
        Map<Integer, c.d.a.c.b.a.e.c.a_2> extensions = GoogleSignInOptions.f1(defaultOptions.l);
        String logSessionId = defaultOptions.m;
        String defaultWebClientId =  getString(R.string.default_web_client_id);
        c.d.a.c.c.a_2.h(defaultWebClientId);//Default web client Id
        // Fails when the defaults already carry a server client id different from the web client
        // id.
        c.d.a.c.c.a_2.e(serverClientId == null || serverClientId.equals(defaultWebClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.o);
        // When r is present, q is dropped, so the set never holds both.
        if (scopes.contains(GoogleSignInOptions.r)) {
            Scope scope = GoogleSignInOptions.q;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // o was just added, so the set is never empty here and p is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.p);
        }
        // Rebuilt with the web client id as server client id; the true flag is the ID token
        // request.
        options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true, forceCodeForRefreshToken, serverAuthCodeRequested, defaultWebClientId, hostedDomain, extensions, logSessionId);
        this.googleSignInClient = new c.d.a.c.b.a.e.a_2(this, options);

        nameField = findViewById(R.id.name_field);
        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        MaterialButton Fbsignup_button = findViewById(R.id.sign_up_button);
        MaterialButton facebookbutton = findViewById(R.id.facebook_button);
        MaterialButton googlebutton = findViewById(R.id.google_button);
        progressBar = findViewById(R.id.progress_bar);

        TextView signInButton = findViewById(R.id.signin_button);

        termsText = findViewById(R.id.terms);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        Fbsignup_button.setOnClickListener(this);
        //Facebook button.
        facebookbutton.setOnClickListener(this);
        // Google signup/signin button.
        googlebutton.setOnClickListener(this);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/terms"));
                startActivity(browserIntent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/privacy"));
                startActivity(browserIntent);
            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUpActivity.this, SignInActivity.class));
                finish();
            }
        });
    }


    /**
     * Links the credential to the current user, signing in anonymously first when nobody is
     * signed in. On success a password credential sends a verification email first; other
     * providers copy name, email and photo from their matching provider entry.
     */
    public final void linkWithCredential(c_2 credential) {
        progressBar.setVisibility(View.VISIBLE);
        currentUser = auth.f;
        if (currentUser == null) {
            // Anonymous sign-in as in ItemClickHandler; userRef is bound to the new uid.
            c.d.d.l.e0.a.s2 request = new c.d.d.l.e0.a.d1(auth.i);
            request.c(auth.a);
            request.f(auth.new c_2());
            auth.e.c(request).continueWithTask(new c.d.d.l.e0.a.a0(auth.e, request)).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener() {
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        userId = AppUtils.currentUserId();
                        userRef = database.child("users").child(userId);
                        linkWithCredential(credential);
                    } else {
                        errorText.setText(getString(R.string.unable_to_proceed));
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            Objects.requireNonNull(credential, "null reference");
            FirebaseAuth.getInstance(currentUser.n1()).i(currentUser, credential).addOnCompleteListener(this, new OnCompleteListener() {
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        if (credential.e1().equals("password")) {
                            // Send the e-mail verification
                            p user = currentUser;
                            Task verificationTask = FirebaseAuth.getInstance(user.n1()).f(user, false).continueWithTask(new v0(user));
                            OnCompleteListener verificationListener = new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // An email sign-up has no photo, so the profile gets an
                                        // empty URL and login "email".
                                        createUserProfile("","email");
                                        Toast.makeText(SignUpActivity.this, getString(R.string.verify_email_message,currentUser.s0()), Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            };
                            verificationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, verificationListener);
                        }
                        else{
                            String s = credential.e1();
                            // createUserProfile runs once for each provider entry matching the
                            // credential's provider.
                            for (c0 info : currentUser.e1()) {
                                if (info.R0().equals(s)) {
                                    name = info.M0();
                                    email = info.s0();
                                    Uri photoUri = info.w();
                                    // Example: Google "…/s96-c/photo.jpg" becomes
                                    // "…/s400-c/photo.jpg"; Facebook gets "?type=large" appended.
                                    // Other providers keep an empty URL, and a null Uri becomes
                                    // the text "null" in both branches.
                                    String photoUrl = "";
                                    if (s.equals("facebook.com")) {
                                        photoUrl = photoUri + "?type=large";
                                    } else if(s.equals("google.com")) {
                                        photoUrl = String.valueOf(photoUri).replace("s96-c", "s400-c");
                                    }
                                    // The login label is the provider id without ".com", e.g.
                                    // "google.com" becomes "google".
                                    createUserProfile(photoUrl, s.replace(".com", ""));
                                }
                            }
                        }
                    } else {
                        try {
                            // Rethrown so the catch clauses can sort the failure by exception
                            // type.
                            throw task.getException();
                        } catch (i_2 invalidCredentials) {
                            errorText.setText(getString(R.string.error_invalid_email));
                        } catch (m exception) {
                            exception.printStackTrace();
                            // For a provider credential the email comes from the exception; for a
                            // password credential the typed email is kept.
                            if (!credential.e1().equals("password")) {
                                email = exception.e;
                            }
                            if (email != null) {
                                // Only a non-null result from the lookup triggers the dialog;
                                // otherwise nothing more is shown.
                                Task<a0> ssmTask = auth.c(email);
                                OnCompleteListener listener = new OnCompleteListener<a0>() {

                                    @Override
                                    public void onComplete(Task<a0> task) {
                                        if(task.isSuccessful()){
                                            a0 aSSM = task.getResult();
                                            if ((aSSM != null ? aSSM.a() : null) != null) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
                                                builder.setCancelable(false);
                                                String msg = getString(R.string.you_already_have_account);
                                                builder.setMessage(msg);
                                                // Log in starts SignInActivity as a fresh task, then
                                                // signs out and clears stored preferences before
                                                // closing this screen.
                                                builder.setPositiveButton(getString(R.string.log_in), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                        auth.e();
                                                        d_2.i(getApplicationContext()).q();
                                                        prefs.clear2();
                                                        finish();
                                                    }
                                                });
                                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                                builder.create().show();

                                            }
                                        }
                                        else{
                                            errorText.setText(getString(R.string.unable_to_fetch));
                                        }
                                    }
                                };
                                ssmTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

                            }
                        } catch (Exception exception){
                            errorText.setText(getString(R.string.contact_us_issue));
                        }
                        // Runs on every failure path, even while the email lookup is still
                        // pending.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Builds the profile with referral and class id from preferences (empty when never saved) and
     * platform "Android". On a successful save it logs sign-up and login events and moves to
     * SignInActivity.
     */
    public final void createUserProfile(String photoUrl,String login){
        String referredBy = prefs.preferences.getString("referredBy","");
        String classIdRef = prefs.preferences.getString("classIdRef","");
        UserProfile aUser = new UserProfile(name, email, photoUrl,"","","","","","",classIdRef,"Android",login, referredBy);

        OnCompleteListener listener = new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {

                if(task.isSuccessful()){
                    setUserProperty("created", AppUtils.nowFormatted());
                    logEvent("method",login,"sign_up");
                    logEvent("status","created","account_created");
                    String registrationMethod = login;
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_registration_method", registrationMethod);
                    eventsLogger.logEvent("fb_mobile_complete_registration", bundle);
                    // finish() only schedules closing, so the preference, lastLogin and analytics
                    // writes below still run.
                    Intent dashboard = new Intent(SignUpActivity.this, SignInActivity.class);
                    dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dashboard);
                    finish();
                    prefs.saveBoolean("isAnonUser", false);
                    userRef.child("lastLogin").setValue(AppUtils.nowFormatted());
                    setUserProperty("login", AppUtils.nowFormatted());
                    logEvent("method",login,FirebaseAnalytics.Event.LOGIN);
                }
                else{
                    errorText.setText(getString(R.string.profile_update_failed));
                }
                progressBar.setVisibility(View.GONE);
            }
        };
        UserProfile.save(aUser).addOnCompleteListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_LOGIN) {
            Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Throws b_2 when the sign-in result holds no account.
                GoogleSignInAccount account = accountTask.getResult(c.d.a.c.f.m.b_2.class);
                String idToken = account.f;

                linkWithCredential(new c.d.d.l.s(idToken, null));
            } catch (c.d.a.c.f.m.b_2 exception) {
                // Status 12501 is reported as cancelled; any other code asks the user to try
                // later.
                Toast.makeText(SignUpActivity.this,(exception.d.e==12501?getString(R.string.login_cancelled):getString(R.string.try_again_later)),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the key/value pair to n and to analytics; failures reported by n's callback are
     * ignored. Only on "created" is the analytics user id also set to userId.
     */
    public void setUserProperty(String key, String value){
        AppEventsLogger.setUserID(userId);
        Bundle bundle = new Bundle();
        bundle.putString(key,value);
        AppEventsLogger.updateUserProperties(bundle, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse facebookException) {

            }
        });
        if(key.equals("created")){
            // Sets the analytics user id
            h_2 analyticsImpl = analytics.a;
            Objects.requireNonNull(analyticsImpl);
            analyticsImpl.c_4.execute(new o(analyticsImpl, userId));
        }
        analytics.a.e(null, key, value, false);
    }

    @Override
    public void onClick(View view) {
        // All three buttons need a connection; offline only an alert is shown, and none while the
        // screen is finishing.
        if (AppUtils.isOnline(this)) {
            switch (view.getId()) {
                case R.id.google_button:
                    startActivityForResult(googleSignInClient.f(), RC_GOOGLE_LOGIN);
                    break;
                case R.id.facebook_button:
                    String permission1 = "email";
                    String permission2 = "public_profile";

                    List<String> permissions = Arrays.asList(permission1, permission2);
                    loginManager.logInWithReadPermissions(this, permissions);
                    break;
                case R.id.sign_up_button:
                    name = nameField.getText().toString();
                    email = emailField.getText().toString();
                    String password = passwordField.getText().toString();
                    // Checked in order name, email, password; the first empty field gets the error
                    // and nothing is submitted.
                    if (TextUtils.isEmpty(name)) {
                        nameField.setError(getText(R.string.name_required));
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        emailField.setError(getText(R.string.email_required));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        passwordField.setError(getText(R.string.password_required));
                        return;
                    }
                    c.d.a.c.c.a_2.h(email);
                    c.d.a.c.c.a_2.h(password);
                    c_2 emailCredential = new c.d.d.l.d_2(email, password, null, null, false);

                    linkWithCredential(emailCredential);
                    break;
            }
        }
        else{
            if (!isFinishing()) {
                AppUtils.showAlert(SignUpActivity.this,R.string.no_internet_details,R.string.no_internet_title, R.drawable.ic_error_signal_outline_24px);
            }
        }
    }
}
