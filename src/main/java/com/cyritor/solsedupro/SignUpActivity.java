/*
 * Three buttons each produce an AuthCredential, and all of them feed into linkWithCredential. The
 * form gives an email and password, Facebook gives an access token through the CallbackManager,
 * and Google gives an ID token returned to onActivityResult. linkWithCredential fills the shared
 * name and email fields, and createUserProfile then saves the profile, records analytics and
 * Facebook events, and hands off to SignInActivity. If the link is rejected because the account
 * already exists, a dialog offers to sign out and log in instead. When the device is offline, the
 * buttons only show an alert.
 */
package com.cyritor.solsedupro;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import app.model.UserProfile;
import app.ui.AppUtils;
import app.ui.PreferencesStore;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;

import io.branch.referral.Branch;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-up screen that links an email/password, Facebook or Google credential to the signed-in
 * user (an anonymous one when nobody is), then saves a profile and logs the sign-up. name and
 * email must be set before createUserProfile runs, from the form or from the provider's profile.
 */
public class SignUpActivity extends BaseActivity implements  View.OnClickListener{
    /**
     * Request code for the Google sign-in intent. onActivityResult acts on the Google result only
     * when this code comes back.
     */
    private static final int RC_GOOGLE_LOGIN= 500;
    public TextView errorText;
    public PreferencesStore prefs;
    /**
     * name and email are shared by the form handler, the provider lookup and the collision handler
     * in linkWithCredential, and createUserProfile reads them. userId is the key that userRef
     * points at.
     */
    public String name, email, userId;
    /**
     * Receives Facebook login results forwarded from onActivityResult and passes them to the
     * callback registered in onCreate.
     */
    public CallbackManager callbackManager;
    public DatabaseReference database;
    public DatabaseReference userRef;
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public LoginManager loginManager;
    public GoogleSignInClient googleSignInClient;
    public EditText nameField, emailField, passwordField;
    public ProgressBar progressBar;

    public TextView termsText, privacyPolicyText;

    private Map<String, String> userData = new HashMap<>();

    public AppEventsLogger eventsLogger;
    /**
     * Wraps one key/value pair in a Bundle and logs it to Firebase Analytics under the given event
     * name, e.g. logEvent("method", "google", "sign_up").
     */
    public void logEvent(String key, String value, String event) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        analytics.logEvent(event, bundle);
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
        // On success the Facebook access token becomes a Firebase credential and is linked. Cancel
        // and error only show a toast and leave the screen as it is.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                linkWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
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
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // onClick launches this client's sign-in intent with RC_GOOGLE_LOGIN. Requesting the ID
        // token above is what lets onActivityResult build a GoogleAuthProvider credential.
        this.googleSignInClient = GoogleSignIn.getClient(this, options);

        nameField = findViewById(R.id.name_field);
        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        MaterialButton signUpButton = findViewById(R.id.sign_up_button);
        MaterialButton facebookButton = findViewById(R.id.facebook_button);
        MaterialButton googleButton = findViewById(R.id.google_button);
        progressBar = findViewById(R.id.progress_bar);

        TextView signInButton = findViewById(R.id.signin_button);

        termsText = findViewById(R.id.terms);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        signUpButton.setOnClickListener(this);
        //Facebook button.
        facebookButton.setOnClickListener(this);
        // Google signup/signin button.
        googleButton.setOnClickListener(this);
        // Opens the terms page in whatever app handles ACTION_VIEW for a web address, and this
        // screen stays open underneath.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/terms"));
                startActivity(browserIntent);
            }
        });

        // Same as the terms handler, for the privacy policy page.
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/privacy"));
                startActivity(browserIntent);
            }
        });

        // Opens SignInActivity and finishes this screen, so Back does not return to the sign-up
        // form.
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
    public final void linkWithCredential(AuthCredential credential) {
        // Stays visible through the whole chain, including the anonymous sign-in and the recursive
        // call that follows it.
        progressBar.setVisibility(View.VISIBLE);
        currentUser = auth.getCurrentUser();
        // A credential can only be linked to an existing user. With nobody signed in, an anonymous
        // account is created and the method calls itself once that succeeds, and on that second
        // pass currentUser is no longer null.
        if (currentUser == null) {
            // Anonymous sign-in as in ItemClickHandler; userRef is bound to the new uid.
            auth.signInAnonymously().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener() {
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        userId = AppUtils.currentUserId();
                        userRef = database.child("users").child(userId);
                        linkWithCredential(credential);
                    } else {
                        // The anonymous sign-in failed, so the error is shown and nothing is
                        // linked.
                        errorText.setText(getString(R.string.unable_to_proceed));
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Passing this activity ties the listener to its lifecycle, so the listener is removed
            // if the activity stops before the link finishes.
            currentUser.linkWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener() {
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        // Password credentials report the provider id "password". On this path
                        // name and email keep the values typed in the form, and the profile is
                        // only saved after the verification email has been sent.
                        if (credential.getProvider().equals("password")) {
                            // Send the e-mail verification
                            FirebaseUser user = currentUser;
                            Task verificationTask = user.sendEmailVerification();
                            OnCompleteListener verificationListener = new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        // An email sign-up has no photo, so the profile gets an
                                        // empty URL and login method "email".
                                        createUserProfile("","email");
                                        // The toast names the address the verification email went
                                        // to.
                                        Toast.makeText(SignUpActivity.this, getString(R.string.verify_email_message,currentUser.getEmail()), Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        // If the verification email can't be sent, no profile is
                                        // saved and only the progress bar is hidden.
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            };
                            verificationTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, verificationListener);
                        }
                        else{
                            // Provider ids here look like "facebook.com" or "google.com". The
                            // getProviderData entry with the same id supplies the display name and
                            // email that replace the shared fields.
                            String providerId = credential.getProvider();
                            for (UserInfo info : currentUser.getProviderData()) {
                                if (info.getProviderId().equals(providerId)) {
                                    name = info.getDisplayName();
                                    email = info.getEmail();
                                    Uri photoUri = info.getPhotoUrl();
                                    String photoUrl = "";
                                    // A Facebook photo URL gets "?type=large" appended. A Google
                                    // URL has "s96-c" swapped for "s400-c", so a path ending
                                    // /s96-c/photo.jpg becomes /s400-c/photo.jpg. Any other
                                    // provider keeps an empty photo URL.
                                    if (providerId.equals("facebook.com")) {
                                        photoUrl = photoUri + "?type=large";
                                    } else if(providerId.equals("google.com")) {
                                        photoUrl = String.valueOf(photoUri).replace("s96-c", "s400-c");
                                    }
                                    // The login method is the provider id without ".com", e.g.
                                    // "google.com" becomes "google".
                                    createUserProfile(photoUrl, providerId.replace(".com", ""));
                                }
                            }
                        }
                    } else {
                        // Rethrowing the task's exception lets the catch clauses sort it by type.
                        // A null exception ends up in the generic catch, because throwing null
                        // raises a NullPointerException.
                        try {
                            throw task.getException();
                        } catch (FirebaseAuthInvalidCredentialsException invalidCredentials) {
                            // Invalid credentials, such as a malformed email, show the
                            // invalid-email message.
                            errorText.setText(getString(R.string.error_invalid_email));
                        } catch (FirebaseAuthUserCollisionException exception) {
                            exception.printStackTrace();
                            // A password sign-up keeps the email typed in the form, while a
                            // provider link takes the address in use from the collision exception.
                            // If that address is null, no lookup and no dialog follow.
                            if (!credential.getProvider().equals("password")) {
                                email = exception.getEmail();
                            }
                            if (email != null) {
                                Task<SignInMethodQueryResult> signInMethodsTask = auth.fetchSignInMethodsForEmail(email);
                                OnCompleteListener listener = new OnCompleteListener<SignInMethodQueryResult>() {

                                    @Override
                                    public void onComplete(Task<SignInMethodQueryResult> task) {
                                        if(task.isSuccessful()){
                                            SignInMethodQueryResult signInMethods = task.getResult();
                                            // The dialog appears whenever the list of sign-in
                                            // methods is non-null, even when it is empty. A null
                                            // result or a null list shows nothing.
                                            if ((signInMethods != null ? signInMethods.getSignInMethods() : null) != null) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
                                                builder.setCancelable(false);
                                                String msg = getString(R.string.you_already_have_account);
                                                builder.setMessage(msg);
                                                // Log in clears the whole task and opens
                                                // SignInActivity. It then signs out of Firebase,
                                                // logs out of Branch and clears the stored
                                                // preferences, so sign-in starts from a clean state.
                                                builder.setPositiveButton(getString(R.string.log_in), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                        auth.signOut();
                                                        Branch.getInstance(getApplicationContext()).logout();
                                                        prefs.clear();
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
                                            // The sign-in methods lookup failed, so only an error
                                            // line is shown.
                                            errorText.setText(getString(R.string.unable_to_fetch));
                                        }
                                    }
                                };
                                signInMethodsTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

                            }
                        } catch (Exception exception){
                            errorText.setText(getString(R.string.contact_us_issue));
                        }
                        // This runs right after the catch chain, before the asynchronous sign-in
                        // methods lookup answers. The dialog can therefore appear after the
                        // progress bar is already hidden.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Saves a profile built from the shared name and email, the referral and class references
     * stored in preferences (empty strings when absent), and the platform label "Android". Only a
     * successful save logs the sign-up and moves on. A failed save shows an error and leaves the
     * user on this screen.
     */
    public final void createUserProfile(String photoUrl,String loginMethod){
        String referredBy = prefs.preferences.getString("referredBy","");
        String classIdRef = prefs.preferences.getString("classIdRef","");
        UserProfile aUser = new UserProfile(name, email, photoUrl,"","","","","","",classIdRef,"Android",loginMethod, referredBy);

        OnCompleteListener listener = new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {

                if(task.isSuccessful()){
                    // This call uses the "created" key, which is what assigns the analytics user
                    // id, so the id is set before the later login property.
                    setUserProperty("created", AppUtils.nowFormatted());
                    logEvent("method",loginMethod,"sign_up");
                    logEvent("status","created","account_created");
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_registration_method", loginMethod);
                    eventsLogger.logEvent("fb_mobile_complete_registration", bundle);
                    // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath
                    // it, so Back from SignInActivity cannot return to sign-up.
                    Intent signInIntent = new Intent(SignUpActivity.this, SignInActivity.class);
                    signInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signInIntent);
                    // finish only schedules the close, so the lines after it still run. They mark
                    // the user as no longer anonymous, write lastLogin under userRef (which may
                    // have been rebound after an anonymous sign-in), and log the login event.
                    finish();
                    prefs.saveBoolean("isAnonUser", false);
                    userRef.child("lastLogin").setValue(AppUtils.nowFormatted());
                    setUserProperty("login", AppUtils.nowFormatted());
                    logEvent("method",loginMethod,FirebaseAnalytics.Event.LOGIN);
                }
                else{
                    errorText.setText(getString(R.string.profile_update_failed));
                }
                // Hidden whichever way the save ends.
                progressBar.setVisibility(View.GONE);
            }
        };
        UserProfile.save(aUser).addOnCompleteListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager before the Google request code is
        // checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_LOGIN) {
            Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Throws ApiException when the sign-in result holds no account.
                GoogleSignInAccount account = accountTask.getResult(ApiException.class);
                String idToken = account.getIdToken();

                // The ID token requested in onCreate becomes a Google credential, and no access
                // token is passed.
                linkWithCredential(GoogleAuthProvider.getCredential(idToken, null));
            } catch (ApiException exception) {
                // Status code 12501 shows the cancelled message and any other code shows the
                // try-again message. The progress bar is hidden because no linking started.
                Toast.makeText(SignUpActivity.this,(exception.getStatusCode()==12501?getString(R.string.login_cancelled):getString(R.string.try_again_later)),Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the key/value pair to AppEventsLogger and to analytics; failures reported by its
     * callback are ignored. Only on "created" is the analytics user id also set to userId.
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
            analytics.setUserId(userId);
        }
        analytics.setUserProperty(key, value);
    }

    @Override
    public void onClick(View view) {
        // All three buttons need the network. Offline, an alert is shown, but only if the activity
        // is not already finishing, so no dialog opens on a closing window.
        if (AppUtils.isOnline(this)) {
            switch (view.getId()) {
                case R.id.google_button:
                    startActivityForResult(googleSignInClient.getSignInIntent(), RC_GOOGLE_LOGIN);
                    break;
                case R.id.facebook_button:
                    // Facebook login asks for email and public profile, which linkWithCredential
                    // later reads from the matching provider entry.
                    List<String> permissions = Arrays.asList("email", "public_profile");
                    loginManager.logInWithReadPermissions(this, permissions);
                    break;
                case R.id.sign_up_button:
                    // name and email go into the shared fields before validation, so the link uses
                    // these values. The checks run in the order name, email, password, and only
                    // the first empty field gets an error.
                    name = nameField.getText().toString();
                    email = emailField.getText().toString();
                    String password = passwordField.getText().toString();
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
                    AuthCredential emailCredential = EmailAuthProvider.getCredential(email, password);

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
