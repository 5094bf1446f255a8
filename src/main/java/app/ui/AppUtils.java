package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.dateformat.DateFormatPattern;
import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains static utilities used by this app.
 */
public class AppUtils {

    /**
     * Displays the OK button dialog.
     * @param context The context of the caller to display the dialog in.
     * @param message The details of the alert message.
     * @param title The title of the message.
     * @param icon The icon to be displayed on the title.
     */
    public static void showAlert(Context context, int message, int title, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel rather than dismiss, so any cancel listener on the dialog also runs.
                dialog.cancel();
            }
        };
        // The button label is the literal "Ok", not a localised string.
        builder.setPositiveButton("Ok", okListener);
        builder.setTitle(title);
        builder.setIcon(icon);
        builder.create().show();
    }

    /**
     * Returns a date in String format.
     * @param value Datetime value in milliseconds.
     * @param pattern The Datetime format pattern.
     * @return The date in String format.
     */
    public static String formatDate(Long value, DateFormatPattern pattern) {
        // value is unboxed, so a null Long throws; the result uses the device's default locale and
        // time zone.
        Date date = new Date(value);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern.pattern,
                Locale.getDefault());
        return sdf.format(date);
    }

    public static String userToken = "";

    /**
     * Reads the payment key. The value is loaded asynchronously, so the cached value is
     * returned, which stays "" until the first load has completed.
     * @return The token.
     */
    public static String fetchPaymentKey() {
        Query reference =
                database().child("globals").child("payment_key");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only when the snapshot check passes is the cached token replaced; otherwise it
                // keeps its last value.
                if (snapshot.exists())
                    userToken = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        reference.addValueEventListener(valueEventListener);
        return userToken;
    }

    /**
     * Utility to return the current user id.
     * @return The user id. An empty string will be returned if no one is signed in.
     */
    public static String currentUserId() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        return currentUser != null ? currentUser.getUid() : "";
    }

    /**
     * Utility to return the current user details.
     * @return The user object.
     */
    public static FirebaseUser currentUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser pUser = auth.getCurrentUser();
        // The fallback reads the same field again, so this can still return null.
        return pUser == null ? FirebaseAuth.getInstance().getCurrentUser() : pUser;
    }

    public static boolean isGuest() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Checks for a user first so currentUser() is never asked about a missing user.
        return currentUser != null && currentUser().isAnonymous();
    }

    /**
     * Logs Analytics data to the appropriate client.
     * @param context The context of the object calling the logger.
     * @param name The name of the event tag.
     * @param key The key to be logged.
     * @param value The value for the above key to be logged.
     */
    public static void logEvent(Context context, String name, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * Sends a name and value pair to Firebase Analytics.
     * @param context The context of the object calling the logger.
     * @param id The name.
     * @param screenName The value.
     */
    public static void logScreen(Context context, String id, String screenName) {
        FirebaseAnalytics.getInstance(context).setUserProperty(id, screenName);
    }

    public static FirebaseDatabase database;

    /**
     * Returns the root database reference.
     * @return The database reference.
     */
    public static DatabaseReference database() {
        // Builds a new root reference on every call; the cached database field is not used here.
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Returns the cached database instance, fetching it on first use.
     * @return The database instance.
     */
    public static FirebaseDatabase getDatabaseInstance() {
        if (database == null)
            database = FirebaseDatabase.getInstance();
        return database;
    }

    /**
     * Generates current date formatted with day:month:year-time.
     * @return Formatted date.
     */
    public static String nowFormatted() {
        // Uses the device clock, locale and time zone.
        return AppUtils.formatDate(System.currentTimeMillis(),
                DateFormatPattern.DD_MM_YYYY_TIME);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return (networkInfo != null && networkInfo.isConnected());
    }
}
