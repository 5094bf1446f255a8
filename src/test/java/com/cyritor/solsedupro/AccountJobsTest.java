/*
 * Drives the account screens end to end under Robolectric. The tests seed and read the static
 * state of FirebaseAuth, FirebaseDatabase and FirebaseAnalytics (users, mails, events). Each test
 * starts an activity through JobTest's start, fills fields with type and clicks. It then runs idle
 * so queued tasks and listeners complete. Only after that does it assert on auth state, database
 * paths through db, logged events and the next started screen.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 9: sign up, sign in, reset password, settings and sign out. */
public class AccountJobsTest extends JobTest {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * For error_msg the shown TextView text is read; for any other id the EditText's inline error
     * is read, so null means no error was set.
     */
    private static String error(Activity activity, int id) {
        CharSequence text = id == R.id.error_msg ? ((TextView) activity.findViewById(id)).getText() : ((EditText) activity.findViewById(id)).getError();
        return text == null ? null : text.toString();
    }

    /**
     * Collects the names of every analytics event logged so far, in order.
     */
    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.events) names.add(event.name);
        return names;
    }

    /** A guest (anonymous user) on the sign-up form, filled in. */
    private static SignUpActivity signUpForm(String name, String email, String password) {
        // Signs in a new user built with true, the guest the Javadoc describes, before the form
        // opens.
        FirebaseAuth.setCurrentUser(FirebaseAuth.getInstance().newUser(true).getUser());
        return signUp(name, email, password);
    }

    /** The sign-up form as "I already have an account" opens it: nobody signed in. */
    private static SignUpActivity signUp(String name, String email, String password) {
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.name_field, name);
        type(signUp, R.id.email_field, email);
        type(signUp, R.id.password_field, password);
        signUp.findViewById(R.id.sign_up_button).performClick();
        // idle lets the queued auth and database callbacks run, so callers can assert on their
        // results at once.
        idle();
        return signUp;
    }

    /**
     * Fills and submits the sign-in form, returning the screen so its error views can be read.
     */
    private static SignInActivity signIn(String email, String password) {
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.email_field, email);
        type(signIn, R.id.password_field, password);
        signIn.findViewById(R.id.sign_in_button).performClick();
        idle();
        return signIn;
    }

    @Test
    public void signUpLinksTheGuestSavesTheProfileAndOpensSignIn() {
        SignUpActivity signUp = signUpForm("Ana", "ana@x.com", "secret1");
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // One user in total means the guest was upgraded in place rather than a second account
        // created.
        assertEquals(1, FirebaseAuth.users.size()); // the guest itself now holds the email
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("verifyEmail", FirebaseAuth.mails.get(0).kind);
        assertEquals("Ana", db("users/" + guest + "/userName"));
        assertEquals("ana@x.com", db("users/" + guest + "/userEmail"));
        assertEquals("email", db("users/" + guest + "/userType"));
        assertNotNull(db("users/" + guest + "/lastLogin"));
        assertTrue(events().containsAll(List.of("sign_up", "account_created", "login")));
        // Sign-up ends on the sign-in screen, not the home screen.
        assertEquals(SignInActivity.class.getName(), nextScreen(signUp).getComponent().getClassName());
    }

    @Test
    public void signUpWithNobodySignedInSignsInAnonymouslyThenLinks() {
        SignUpActivity signUp = signUp("Ana", "ana@x.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(1, FirebaseAuth.users.size());
        assertEquals("verifyEmail", FirebaseAuth.mails.get(0).kind);
        assertEquals("ana@x.com", db("users/" + uid + "/userEmail"));
        assertNotNull(db("users/" + uid + "/lastLogin"));
        // Guards against lastLogin being written with a null uid, which would land at the users
        // root.
        assertNull(db("users/lastLogin"));
        assertEquals(SignInActivity.class.getName(), nextScreen(signUp).getComponent().getClassName());
    }

    @Test
    public void emailInUseOffersLogInWhichSignsOutAndClearsPreferences() {
        // The third argument marks the email as verified; bob below is added with false for the
        // unverified case.
        FirebaseAuth.addUser("ana@x.com", "secret1", true);
        // A stored preference that the log-in choice must wipe.
        new PreferencesStore(RuntimeEnvironment.getApplication()).saveString("userLang", "indo");
        SignUpActivity signUp = signUpForm("Ana", "ana@x.com", "secret2");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(signUp.getString(R.string.you_already_have_account), shadowOf(offer).getMessage().toString());
        // The positive button is the log-in offer; it signs out, clears preferences and opens
        // sign-in.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(new PreferencesStore(RuntimeEnvironment.getApplication()).preferences.contains("userLang"));
        assertEquals(SignInActivity.class.getName(), nextScreen(signUp).getComponent().getClassName());
    }

    @Test
    public void emptyAndMalformedFieldsAreRefused() {
        SignUpActivity signUp = signUpForm("", "ana@x.com", "secret1");
        assertEquals(signUp.getString(R.string.name_required), error(signUp, R.id.name_field));
        signUp = signUpForm("Ana", "", "secret1");
        assertEquals(signUp.getString(R.string.email_required), error(signUp, R.id.email_field));
        signUp = signUpForm("Ana", "ana@x.com", "");
        assertEquals(signUp.getString(R.string.password_required), error(signUp, R.id.password_field));
        signUp = signUpForm("Ana", "ana-at-x", "secret1");
        assertEquals(signUp.getString(R.string.error_invalid_email), error(signUp, R.id.error_msg));
        // A refused form leaves the guest anonymous, so nothing was linked.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        // Sign-in checks the fields locally too: an empty password never reaches auth.
        SignInActivity signIn = signIn("ana@x.com", "");
        assertEquals(signIn.getString(R.string.password_required), error(signIn, R.id.password_field));

        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        reset.findViewById(R.id.reset_password_button).performClick();
        assertEquals(reset.getString(R.string.email_required), error(reset, R.id.email_field));
        // No mail at all shows the empty reset form stopped before calling auth.
        assertTrue(FirebaseAuth.mails.isEmpty());
    }

    @Test
    public void signInOpensTheHomeAndLinksToResetPassword() {
        String uid = FirebaseAuth.addUser("ana@x.com", "secret1", true).getUid();
        SignInActivity signIn = signIn("ana@x.com", "secret1");
        // The signed-in account is the one added above, and lastLogin and login come from
        // finishLogin.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertNotNull(db("users/" + uid + "/lastLogin"));
        assertTrue(events().contains("login"));
        assertEquals(MainActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());

        signIn = start(SignInActivity.class);
        // forgot_password opens reset directly, without the online check the sign-in buttons make.
        signIn.findViewById(R.id.forgot_password).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordUnknownEmailAndUnverifiedEmailShowTheirMessages() {
        FirebaseAuth.addUser("ana@x.com", "secret1", true);
        FirebaseAuth.addUser("bob@x.com", "secret1", false);
        SignInActivity signIn = signIn("ana@x.com", "wrong12");
        // A wrong password shows the contact_support text and an unknown email the auth message
        // itself. An unverified account shows the verify_email_title text without leaving the
        // screen.
        assertEquals(signIn.getString(R.string.contact_support), error(signIn, R.id.error_msg));
        signIn = signIn("eve@x.com", "secret1");
        assertTrue(error(signIn, R.id.error_msg).startsWith("There is no user record"));
        signIn = signIn("bob@x.com", "secret1");
        assertEquals(signIn.getString(R.string.verify_email_title), error(signIn, R.id.error_msg));
        assertNull(nextScreen(signIn));
    }

    @Test
    public void resetPasswordSendsTheMail() {
        FirebaseAuth.addUser("ana@x.com", "secret1", true);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        type(reset, R.id.email_field, "ana@x.com");
        reset.findViewById(R.id.reset_password_button).performClick();
        idle();
        // Reset sends a passwordReset mail to the typed address and then returns to sign-in.
        assertEquals("passwordReset", FirebaseAuth.mails.get(0).kind);
        assertEquals("ana@x.com", FirebaseAuth.mails.get(0).email);
        assertTrue(events().contains("reset_password"));
        assertEquals(SignInActivity.class.getName(), nextScreen(reset).getComponent().getClassName());
    }

    @Test
    public void settingsTabShowsTheProfileSetsThePhotoAndSignsOut() {
        FirebaseUser user = FirebaseAuth.addUser("ana@x.com", "secret1", true);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ana@x.com", "secret1");
        // Seeds users/<uid> with a name, email and empty photo as JSON for the profile reads.
        FirebaseDatabase.load("{\"users\":{\"" + user.getUid() + "\":{\"userName\":\"Ana\",\"userEmail\":\"ana@x.com\",\"userPhoto\":\"\"}}}");
        MainActivity main = start(MainActivity.class);
        // MainActivity must copy the profile name into preferences on start.
        assertEquals("Ana", main.prefs.preferences.getString("userName", "")); // the key the certificate and score screens read
        ((ViewGroup) main.findViewById(R.id.bottom_nav_view)).getChildAt(3).performClick();
        SettingsActivity settings = start(SettingsActivity.class, nextScreen(main));
        assertEquals("Ana", settings.userNameText.getText().toString());
        assertEquals("ana@x.com", settings.userEmailText.getText().toString());

        settings.userImage.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        // 71 is SettingsActivity's PERMISSION_REQUEST, so the storage permission was asked
        // directly, not through the rationale dialog.
        assertEquals(71, asked.requestCode);
        shadowOf(settings).grantPermissions(asked.requestedPermissions);
        // Granting through the shadow does not call back, so the result is delivered by hand with
        // the same code and permissions.
        settings.onRequestPermissionsResult(71, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/picked/1");
        // Returns the picked Uri to onActivityResult as if the picker had finished with RESULT_OK.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        // The Uri string itself is stored as userPhoto.
        assertEquals(photo.toString(), db("users/" + user.getUid() + "/userPhoto"));
        assertTrue(events().contains("profile_pic_uploaded"));

        settings.findViewById(R.id.sign_out_button).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Sign-out restarts at the splash screen with nobody signed in.
        assertEquals(SplashScreen.class.getName(), nextScreen(settings).getComponent().getClassName());
    }

    @Test
    public void homeAsksAnUnverifiedUserToLogInAgainAndSignsOut() {
        FirebaseAuth.addUser("bob@x.com", "secret1", false);
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@x.com", "secret1");
        MainActivity main = start(MainActivity.class);
        // The newest dialog is taken to be the verify prompt that MainActivity shows an unverified
        // user.
        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Its positive button signs the user out and returns to sign-in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(SignInActivity.class.getName(), nextScreen(main).getComponent().getClassName());
    }
}
