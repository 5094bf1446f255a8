/*
 * Runs the Settings tab. On create it binds the profile views, starts a one-time read of
 * users/<uid> handled by SettingsProfileListener, and wires the photo and sign-out actions. A
 * photo pick goes through choosePhoto, then either the permission callback or a direct pickImage,
 * and ends in onActivityResult, which hands the chosen Uri to SettingsPhotoListener. Request codes
 * 71 and 72 tie each callback to the request that started it. Signing out ends the Firebase and
 * Branch sessions, wipes stored preferences and restarts at the splash screen.
 */
package com.cyritor.solsedupro;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.AppUtils;
import app.ui.PermissionDeniedListener;
import app.ui.PermissionRequestListener2;
import app.ui.PreferencesStore;
import app.ui.SettingsPhotoListener;
import app.ui.SettingsProfileListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import io.branch.referral.Branch;

/**
 * Settings tab: shows the profile from users/<uid>, lets the user choose a profile photo (after
 * the storage permission, request 71) and sign out.
 */
public class SettingsActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST = 71;
    /**
     * Request code of the image picker; onActivityResult acts only on results carrying it.
     */
    private static final int PICK_IMAGE = 72;
    public DatabaseReference userRef;
    public boolean uploadPending = false;
    public FirebaseAnalytics analytics;
    public ImageView userImage;
    public TextView userNameText, userEmailText;
    /**
     * Only the first entry is ever checked or explained. From API 33 image access is asked as
     * READ_MEDIA_IMAGES, before that as READ_EXTERNAL_STORAGE.
     */
    public String[] permissions = {Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Other tabs open their screen and close this one; Settings itself does nothing.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Intent intent;
            int itemId = menuItem.getItemId();
            if (itemId == R.id.nav_home) {
                AppUtils.logEvent(SettingsActivity.this, "nav_home_view", "tab", "settings_page");
                intent = new Intent(SettingsActivity.this, MainActivity.class);
            } else if (itemId == R.id.nav_report_card) {
                AppUtils.logEvent(SettingsActivity.this, "nav_my_course_view", "tab", "settings_page");
                intent = new Intent(SettingsActivity.this, MyCourseListActivity.class);
            } else if (itemId == R.id.nav_rewards) {
                AppUtils.logEvent(SettingsActivity.this, "nav_rewards_view", "tab", "settings_page");
                intent = new Intent(SettingsActivity.this, PostListActivity.class);
            } else {
                // Any other item, Settings included, is ignored and the screen stays open.
                return false;
            }
            startActivity(intent);
            // Closing this screen keeps tab switches from stacking activities. Returning false
            // leaves the highlighted item unchanged, which no longer matters once the screen
            // finishes.
            finish();
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        analytics = FirebaseAnalytics.getInstance(this);

        userImage = findViewById(R.id.user_image);
        userNameText = findViewById(R.id.user_name);
        userEmailText = findViewById(R.id.user_email);
        MaterialButton signOutButton = findViewById(R.id.sign_out_button);
        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_view);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // Marks the Settings tab as current, since the listener never selects it.
        bottomNav.getMenu().findItem(R.id.nav_settings).setChecked(true);

        // The path uses the current user's id. A single-value listener reads the profile once, so
        // later edits do not refresh these views.
        userRef = AppUtils.database().child("users").child(AppUtils.currentUserId());
        userRef.addListenerForSingleValueEvent(new SettingsProfileListener(this));

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
    }

    /**
     * Picks a photo once the permission is held; otherwise asks, through a rationale dialog when
     * the platform wants one.
     */
    public final void choosePhoto() {
        // Holding the permission skips every dialog and opens the picker at once.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        } else if (shouldShowRequestPermissionRationale(permissions[0])) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.storage_permission_title);
            builder.setMessage(R.string.storage_permission_message);
            builder.setPositiveButton(getString(R.string.allow), new PermissionRequestListener2(this));
            builder.setNegativeButton(getString(R.string.do_not_allow), new PermissionDeniedListener(this));
            builder.create().show();
        } else {
            // The answer arrives in onRequestPermissionsResult with code 71.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        }
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // An empty grantResults, as when the request is interrupted, counts as a refusal and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.permission_was_not_granted), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The Uri goes straight to SettingsPhotoListener.onSuccess, called here directly
            // rather than from a task.
            new SettingsPhotoListener(this).onSuccess(data.getData());
        }
    }

    /**
     * Signs out, clears the stored preferences and starts again from the splash screen.
     */
    public final void signOut() {
        AppUtils.logEvent(this, "sign_out", "tab", "settings_page");
        FirebaseAuth.getInstance().signOut();
        Branch.getInstance(getApplicationContext()).logout();
        // Stored preferences are wiped along with the two sessions.
        new PreferencesStore(getApplicationContext()).clear();
        Intent intent = new Intent(this, SplashScreen.class);
        // NEW_TASK with CLEAR_TASK drops every screen of the signed-in session, so Back cannot
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
