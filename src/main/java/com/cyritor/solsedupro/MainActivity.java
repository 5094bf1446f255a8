/*
 * Main home screen for a signed-in user: it loads a language-specific course catalogue from app
 * assets, shows it in a list, and routes taps either to lesson maps or to subscription checks.
 * Server time comes from writing ServerValue.TIMESTAMP to the user's lastLogin node and reading it
 * back into lastLoginMillis, which later expiry comparisons and launched screens use. Google Play
 * Billing purchases are read by queryPurchases into the wee and bee lists, checked against the
 * signed-in uid, and written to the user's userSubscriptions. A course tap goes through
 * checkCourseAccess, then checkRewardExpiry, and may end in the "verifySubscription" callable.
 * Many Firebase reads finish in listener classes that receive this activity.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;
import app.ui.BillingListener;
import app.ui.ClassPickerListener;
import app.ui.MainActivityFailureListener;
import app.ui.MainScoreRefreshListener;
import app.ui.PreferencesStore;
import app.ui.ServerTimeListener;
import app.ui.SignOutDialogListener;
import app.ui.SubscriptionUpdateCallback;
import app.ui.SubscriptionVerifyListener;
import app.ui.UserProfileListener;
import app.course.ui.CourseListAdapter;
import app.dateformat.DateFormatPattern;
import app.listener.OnItemClickListener;
import app.model.CourseDetail;
import app.model.CourseEntitlement;
import app.model.SubscriptionRecord;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.installations.FirebaseInstallations;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, OnItemClickListener, PurchasesUpdatedListener {
    /**
     * Assigned to a local in checkCourseAccess and not read anywhere else in this class.
     */
    public static final int DEFAULT_CODE = 0;
    public TextView userName, userEmail;
    public ImageView userProfileImage;
    public RecyclerView courseRecyclerView;
    public Toolbar toolbar;
    public String userId;
    public DrawerLayout drawerLayout;
    public ProgressBar progressBar;
    public View navHeader;
    public BottomNavigationView bottomNav;
    public CourseListAdapter courseAdapter;
    public FirebaseUser firebaseUser;
    public NavigationView navigationView;
    public FirebaseDatabase database;
    /**
     * Starts empty and is overwritten in onCreate with the R.string.general_enquiry resource.
     */
    public String enquiryEmail = "";
    /**
     * Fallback language key; onCreate resets it to "malay" whenever the stored preference is
     * missing or empty, and it picks both the course asset file and the support-link path.
     */
    public String userLang = "malay";
    public PreferencesStore prefs;
    public GoogleSignInClient authClient;
    /**
     * Server time in milliseconds, taken from the lastLogin timestamp written by fetchLastLogin.
     * It stays 0 until the first read-back arrives, and every expiry check and launched screen
     * reads whatever value it holds at that moment.
     */
    public Long lastLoginMillis = 0L;
    public List<CourseDetail> courses = new ArrayList<>();
    /**
     * Filled only by queryPurchases, with auto-renewing wee_monthly or wee_yearly purchases whose
     * account identifier equals the current uid; it is cleared at the start of each query.
     */
    public ArrayList<SubscriptionRecord> weeSubscriptions = new ArrayList<>();
    /**
     * Same rule as weeSubscriptions, for bee_monthly and bee_yearly products.
     */
    public ArrayList<SubscriptionRecord> beeSubscriptions = new ArrayList<>();
    /**
     * Result of the last expiry comparison in checkCourseAccess; it is overwritten on each check
     * that finds an entitlement.
     */
    public boolean isCourseActive = false;
    /**
     * Gate for re-running queryPurchases in onResume; it starts false.
     */
    public Boolean shouldQueryPurchases = false;
    public String pendingMessage;
    /**
     * Bottom tabs open other screens and log an analytics event named after the tab, with the
     * parameter "tab" set to "home_page".
     */
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.nav_report_card:
                    AppUtils.logEvent(MainActivity.this, "nav_my_course", "tab", "home_page");
                    startActivity(new Intent(MainActivity.this, MyCourseListActivity.class));
                    break;
                case R.id.nav_rewards:
                    AppUtils.logEvent(MainActivity.this, "nav_rewards", "tab", "home_page");
                    startActivity(new Intent(MainActivity.this, PostListActivity.class));
                    break;
                case R.id.nav_settings:
                    AppUtils.logEvent(MainActivity.this, "nav_settings", "tab", "home_page");
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    break;
            }
            // Returning false tells BottomNavigationView not to mark the tapped tab as selected,
            // so the home tab checked in onCreate stays highlighted when the user comes back.
            return false;
        }
    };
    public BillingClient billingClient;
    /**
     * Sent to PlansActivity by goToPlans; both flags start false.
     */
    public boolean isWeeMultiple = false;
    public boolean isBeeMultiple = false;
    /**
     * Runs after Play acknowledges a purchase; the toast adds the raw BillingResult response code
     * to the success text, so an acknowledgement that failed still shows this message with a
     * non-zero code.
     */
    public AcknowledgePurchaseResponseListener purchaseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            Toast.makeText(MainActivity.this, getString(R.string.sub_success) + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Static helper that hides the spinner; the anonymous Firebase listeners in this class and the
     * helper classes given this activity call it.
     */
    public static void hideProgress(MainActivity mainActivity) {
        mainActivity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the spinner and opens LessonMapActivity with the class keys, the language, the current
     * server time and the premium flag. isAnonUser is always false here. From checkCourseAccess
     * the course-id argument arrives as classIdentity and the course key as classId, for example
     * "wee" and "weeClass".
     */
    public static void openLessonMap(MainActivity mainActivity, String classIdentity, String classId, boolean isUserPremium) {
        mainActivity.progressBar.setVisibility(View.GONE);
        Intent intent = (new Intent(mainActivity.getApplicationContext(), LessonMapActivity.class));
        intent.putExtra("classId", classId);
        intent.putExtra("isAnonUser", false);
        intent.putExtra("userLang", mainActivity.userLang);
        intent.putExtra("classIdentity", classIdentity);
        intent.putExtra("currentMilliSeconds", mainActivity.lastLoginMillis);
        intent.putExtra("isUserPremium", isUserPremium);
        mainActivity.startActivity(intent);
    }

    /**
     * Reads userPrivateData/<token>/userGlobals/<type>/rewardExpiryTs once and passes the
     * activity, class, type, subscription list and course type name to ServerTimeListener. With a
     * wee course this reads the weeClass node.
     */
    public static void checkRewardExpiry(MainActivity mainActivity, ArrayList subscriptionList, String userTokenValue, String userClass, String type, String courseTypeName) {
        AppUtils.getDatabaseInstance().getReference().child("userPrivateData").child(userTokenValue).child("userGlobals").child(type).child("rewardExpiryTs").addListenerForSingleValueEvent(new ServerTimeListener(mainActivity, userClass, type, subscriptionList, courseTypeName));
    }

    /**
     * Decides what to do with a list of SubscriptionRecord objects. An empty list goes to
     * goToPlans. A list of two or more shows a warning toast and goes no further. Exactly one
     * record is sent to verifySubscription. The spinner is turned on first, so the later step is
     * what hides it.
     */
    public static void validateSubscriptions(MainActivity mainActivity, ArrayList purchaseList, String userTokenValue, String userClass, String userId) {
        Log.i("myLogger", "validateSubscription: ");
        Log.i("myLogger", "validateSubscription: purchaseList size" + purchaseList.size());
        mainActivity.progressBar.setVisibility(View.VISIBLE);

        if (!purchaseList.isEmpty()) {
            if (purchaseList.size() > 1) {
                Toast.makeText(mainActivity, "You have multiple active subscriptions, please check your play store.", Toast.LENGTH_SHORT).show();
            } else {
                // With a single record, its product id is passed twice to verifySubscription, once
                // as the SKU and once in the last position.
                String subscriptionSku = ((SubscriptionRecord) purchaseList.get(0)).getProductId();
                mainActivity.verifySubscription(((SubscriptionRecord) purchaseList.get(0)).getPackageName(), subscriptionSku, ((SubscriptionRecord) purchaseList.get(0)).getPurchaseToken(), userTokenValue, userClass, subscriptionSku);
            }
        } else {
            mainActivity.goToPlans(userClass);
        }
    }

    /**
     * Gets trusted server time. The node is first set to ServerValue.TIMESTAMP; only after the
     * write completes is it read back, so the value read is the server's resolved time and not the
     * placeholder. Each call overwrites the stored last-login time with the current one.
     */
    public final void fetchLastLogin() {
        progressBar.setVisibility(View.VISIBLE);
        DatabaseReference lastLoginQuery = AppUtils.database().child("usersMetaData").child(AppUtils.currentUserId()).child("lastLogin");
        lastLoginQuery.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The read runs inside the write's completion callback whether or not the write
                // succeeded; a later failure shows up in onCancelled.
                lastLoginQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // If the node is missing, lastLoginMillis keeps its earlier value and the
                        // spinner is left as it is.
                        if (dataSnapshot.exists()) {
                            lastLoginMillis = dataSnapshot.getValue(Long.class);
                            hideProgress(MainActivity.this);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        hideProgress(MainActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the wee and bee lists from Play's cached subscription purchases, using the
     * synchronous BillingClient.queryPurchases("subs") call, so the client must already be
     * connected. Each purchase is copied into a SubscriptionRecord. Purchases whose account
     * identifier is missing or differs from the current uid go to a token lookup. Matching ones
     * are written to the user's userSubscriptions.
     */
    public final void queryPurchases() {
        beeSubscriptions.clear();
        weeSubscriptions.clear();
        // Shared by every loop pass, so each updateChildren call writes all matching records
        // gathered so far, keyed by product id. A second purchase with the same product id
        // replaces the first entry.
        HashMap<String, Object> hashMap = new HashMap<>();
        Purchase.PurchasesResult result = billingClient.queryPurchases("subs");

        Objects.requireNonNull(result.getPurchasesList());
        if (result.getPurchasesList().isEmpty()) {
            Log.i("myLogger", "queryPurchase: purchase list is empty");
        } else {
            // The purchase list is fetched again from the result on each access; all reads in one
            // pass refer to the same index.
            for (int i2 = 0; i2 < result.getPurchasesList().size(); i2++) {
                Purchase purchase = result.getPurchasesList().get(i2);
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                Objects.requireNonNull(accountIdentifiers);
                String str = accountIdentifiers.getObfuscatedAccountId();
                SubscriptionRecord subscriptionRecord = new SubscriptionRecord();
                subscriptionRecord.setOrderId((result.getPurchasesList().get(i2)).getOrderId());
                subscriptionRecord.setPackageName((result.getPurchasesList().get(i2)).getPackageName());
                subscriptionRecord.setProductId((result.getPurchasesList().get(i2)).getSku());
                // Purchase time is stored as formatted text in DD_MM_YYYY_TIME form, not as epoch
                // millis.
                subscriptionRecord.setPurchaseTime(AppUtils.formatDate((result.getPurchasesList().get(i2)).getPurchaseTime(), DateFormatPattern.DD_MM_YYYY_TIME));
                subscriptionRecord.setPurchaseState((result.getPurchasesList().get(i2)).getPurchaseState());
                subscriptionRecord.setPurchaseToken((result.getPurchasesList().get(i2)).getPurchaseToken());
                subscriptionRecord.setAutoRenewing((result.getPurchasesList().get(i2)).isAutoRenewing());
                subscriptionRecord.setAcknowledged((result.getPurchasesList().get(i2)).isAcknowledged());
                Log.i("myLogger", "=========================");
                // The account identifier comes from the billing flow's AccountIdentifiers and is
                // compared to the Firebase uid. A null value counts as a mismatch.
                if (str == null || !str.equals(AppUtils.currentUserId())) {
                    Log.i("myLogger", "validateUserTokenFb: ");
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    Query tokenQuery = AppUtils.database().child("userPurchaseTokens").child(subscriptionRecord.getProductId());
                    // Finds the entry under userPurchaseTokens/<productId> whose value equals this
                    // purchase token, so the matching key shows who recorded the token in
                    // onPurchasesUpdated. limitToLast(1) keeps at most one match, and
                    // SubscriptionUpdateCallback handles the result.
                    Query query = tokenQuery.orderByValue().equalTo(subscriptionRecord.getPurchaseToken()).limitToLast(1);
                    query.addListenerForSingleValueEvent(new SubscriptionUpdateCallback(this, subscriptionRecord, paramsMap));
                } else {
                    // Only auto-renewing records go into the in-memory lists; non-renewing ones
                    // are still persisted below.
                    if (subscriptionRecord.getAutoRenewing()) {
                        if (subscriptionRecord.getProductId().equals("wee_monthly") || subscriptionRecord.getProductId().equals("wee_yearly")) {
                            weeSubscriptions.add(subscriptionRecord);
                        } else if (subscriptionRecord.getProductId().equals("bee_monthly") || subscriptionRecord.getProductId().equals("bee_yearly")) {
                            beeSubscriptions.add(subscriptionRecord);
                        }
                    }
                    hashMap.put(subscriptionRecord.getProductId(), subscriptionRecord.toMap());
                    AppUtils.database().child("userPrivateData").child(userId).child("userSubscriptions").updateChildren(hashMap);
                }
            }
        }
    }

    /**
     * Calls the Firebase callable function "verifySubscription" with the SKU, token and package
     * name. Completion and failure listeners both run on the main thread, so
     * SubscriptionVerifyListener and MainActivityFailureListener can touch views. The last
     * parameter is named userId but receives whatever the caller passes.
     */
    public final void verifySubscription(String packageName, String skuId, String purchaseToken, String userTokenValue, String userClass, String userId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sku_id", skuId);
        paramsMap.put("purchase_token", purchaseToken);
        paramsMap.put("package_name", packageName);
        Task<HttpsCallableResult> task = FirebaseFunctions.getInstance().getHttpsCallable("verifySubscription").call(paramsMap);
        SubscriptionVerifyListener purchaseVerifyListener = new SubscriptionVerifyListener(this, userClass, userTokenValue, userId);
        Task j0Var = task;
        Objects.requireNonNull(j0Var);
        Executor executor = TaskExecutors.MAIN_THREAD;
        j0Var.addOnCompleteListener(executor, purchaseVerifyListener);
        j0Var.addOnFailureListener(executor, new MainActivityFailureListener(this));
    }

    /**
     * Decides whether a tap on a premium course opens the lesson map. It reads
     * userCourses/<uid>/<type> once. An entitlement counts as active only if the node has an
     * expiryDate child and that date is later than lastLoginMillis. Every other outcome, including
     * a missing node or a null mapping, falls through to checkRewardExpiry. A cancelled read does
     * nothing, so the spinner shown here stays visible.
     */
    public final void checkCourseAccess(ArrayList<SubscriptionRecord> subscriptionList, String userTokenValue, String userClass, String type, String courseTypeName) {
        progressBar.setVisibility(View.VISIBLE);
        AppUtils.database().child("userCourses").child(AppUtils.currentUserId()).child(type).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    CourseEntitlement courseEntitlement = dataSnapshot.getValue(CourseEntitlement.class);
                    if (courseEntitlement != null) {
                        boolean hasCertificate = dataSnapshot.hasChild("certificate");
                        if (hasCertificate) {
                            courseEntitlement.isCertificate();
                        }
                        int defaultCode = DEFAULT_CODE;
                        boolean hasPurchase = dataSnapshot.hasChild("purchase");
                        if (hasPurchase) {
                            courseEntitlement.isPurchase();
                        }
                        boolean hasUnlock = dataSnapshot.hasChild("unlock");
                        if (hasUnlock) {
                            courseEntitlement.isUnlock();
                        }
                        boolean hasExpiryDate = dataSnapshot.hasChild("expiryDate");
                        // Example: expiryDate 1,700,000,100,000 and lastLoginMillis
                        // 1,700,000,000,000 give a positive difference, so the course opens. Equal
                        // values give 0 and count as expired. The && stops getExpiryDate from
                        // being called when the child is absent.
                        isCourseActive = hasExpiryDate && courseEntitlement.getExpiryDate() - lastLoginMillis > 0L;

                        if (isCourseActive) {
                            // The premium flag passed is always false on this path, even though
                            // the entitlement is active.
                            openLessonMap(MainActivity.this, userClass, type, false);
                        } else {
                            checkRewardExpiry(MainActivity.this, subscriptionList, userTokenValue, userClass, type, courseTypeName);
                        }
                    } else {
                        checkRewardExpiry(MainActivity.this, subscriptionList, userTokenValue, userClass, type, courseTypeName);
                    }
                } else {
                    checkRewardExpiry(MainActivity.this, subscriptionList, userTokenValue, userClass, type, courseTypeName);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int i2 = billingResult.getResponseCode();
        if (i2 == 0 && list != null) {
            for (Purchase purchase : list) {
                // Acknowledge purchased items and record their tokens
                if (purchase.getPurchaseState() == 1) {
                    // Play refunds subscriptions that are not acknowledged, so only unacknowledged
                    // purchases are acknowledged, and purchaseListener reports the result.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                        acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams acknowledgePurchaseParams = acknowledgePurchaseParamsBuilder.build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
                    }
                    // Saving the token under userPurchaseTokens/<sku>/<uid> is what lets
                    // queryPurchases later find the owner of a purchase whose account identifier
                    // does not match.
                    String productId = purchase.getSku();
                    String purchaseToken = purchase.getPurchaseToken();

                    //update token
                    AppUtils.database().child("userPurchaseTokens").child(productId).child(AppUtils.currentUserId()).setValue(purchaseToken);

                    // Runs once for each purchased item in the list, so a batch of two purchases
                    // rebuilds the lists twice.
                    queryPurchases();
                }
            }
        } else if (i2 == 1) {
            Toast.makeText(this, getString(R.string.subscription_cancelled), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.subscription_unsuccessful), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; only a closed drawer lets the dispatcher handle it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Sets up views and services in order. It resolves the language and current user, wires the
     * toolbar, drawer, bottom tabs and course list, and checks email verification. For a signed-in
     * user it fetches server time, loads the user profile and fills the course list from assets.
     * Last, it builds the billing client and starts its connection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new PreferencesStore(getApplicationContext());
        authClient = GoogleSignIn.getClient(this, com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN);
        AppUtils.database();
        // An empty default lets the check below treat a missing key and a blank value the same
        // way.
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }
        firebaseUser = AppUtils.currentUser();
        FirebaseAnalytics.getInstance(this);
        AppUtils.fetchPaymentKey();
        FirebaseInstallations.getInstance().getId();
        database = AppUtils.getDatabaseInstance();
        // getUid is called here before the null check further down, so the rest of onCreate
        // assumes a signed-in user.
        userId = firebaseUser.getUid();
        database.getReference("userPrivateData").child(userId).child("userSubscriptions").child("beeSubscription");
        database.getReference("userPrivateData").child(userId).child("userSubscriptions").child("weeSubscription");
        database.getReference("users");


        bottomNav = findViewById(R.id.bottom_nav_view);
        navigationView = findViewById(R.id.nav_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.app_name));
        progressBar = findViewById(R.id.progress_bar_center);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        enquiryEmail = getString(R.string.general_enquiry);

        courseRecyclerView = findViewById(R.id.courseRv);

        drawerLayout = findViewById(R.id.drawer_layout);
        final TextView textVersionNumber = findViewById(R.id.version_number);
        // The version label is a fixed string, not read from the package.
        textVersionNumber.setText("v. 1.4.3");
        navHeader = navigationView.getHeaderView(0);
        userName = navHeader.findViewById(R.id.user_name);
        userEmail = navHeader.findViewById(R.id.user_email);
        userProfileImage = navHeader.findViewById(R.id.user_profile_image);
        // The adapter receives the lastLoginMillis value present at construction, which is 0 at
        // this point; the courses list is shared by reference and filled further down.
        courseAdapter = new CourseListAdapter(MainActivity.this, courses, lastLoginMillis);
        courseRecyclerView.setHasFixedSize(true);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        courseRecyclerView.setAdapter(courseAdapter);
        // Keeps up to 20 off-screen item views cached, so scrolling back does not rebind them.
        courseRecyclerView.setItemViewCacheSize(20);
        // Course item taps arrive in onItemClick with the tapped position.
        courseAdapter.listener = this;
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        // Marks home as the current tab; the tab listener returns false, so this stays the visible
        // selection.
        bottomNav.getMenu().findItem(R.id.nav_home).setChecked(true);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // register the toggle as a drawer listener and sync its indicator with the drawer state
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setNavigationIcon(R.drawable.menu);

        if (firebaseUser != null) {

            String userTokenValue = firebaseUser.getUid();

            // Users without a verified email are blocked by a non-cancelable dialog, except when
            // any linked provider is facebook.com or google.com.
            if (!firebaseUser.isEmailVerified()) {
                boolean hasSocialProvider = false;
                for (UserInfo profile : firebaseUser.getProviderData()) {
                    String providerId = profile.getProviderId();
                    if (providerId.equals("facebook.com") || providerId.equals("google.com")) {
                        hasSocialProvider = true;
                        break;
                    }
                }

                if (!hasSocialProvider) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(getString(R.string.verify_email_message, firebaseUser.getEmail()));
                    builder.setCancelable(false);
                    // The only way out of the dialog is the positive button, whose handler is
                    // SignOutDialogListener.
                    builder.setPositiveButton(getString(R.string.log_in), new SignOutDialogListener(this));
                    builder.setTitle(R.string.verify_email_title);
                    builder.setIcon(R.drawable.email_alert_24px);
                    AlertDialog verifyAlert = builder.create();
                    verifyAlert.show();
                }
            }
            fetchLastLogin();
            AppUtils.getDatabaseInstance().getReference().child("users").child(userTokenValue).addListenerForSingleValueEvent(new UserProfileListener(this));

            try {
                String dataContent = null;
                // The catalogue is picked by language key; for example, "malay" loads
                // content/courses_malay.json from the app assets.
                String fileName = "content/courses_" + userLang + ".json";
                InputStream is;
                {
                    dataContent = null;
                    try {
                        int size;
                        is = getAssets().open(fileName);
                        // The buffer is sized from available() and filled with a single read, so
                        // this relies on the asset stream reporting its whole length at once.
                        size = is.available();
                        byte[] buffer = new byte[size];
                        is.read(buffer);
                        is.close();
                        dataContent = new String(buffer, StandardCharsets.UTF_8);

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // An IOException above leaves dataContent as null before it is parsed here.
                JSONArray jsonArray = new JSONArray(dataContent);

                // Each JSON object must contain every key read below, because getString and getInt
                // throw JSONException when a key is missing. That exception stops the loop, and
                // the courses added so far remain in the list.
                for (int n = 0; n < jsonArray.length();  n++) {
                    CourseDetail courseDetail = new CourseDetail();
                    JSONObject object = jsonArray.getJSONObject(n);
                    courseDetail.setCourseId(object.getString("courseId"));
                    courseDetail.setCourseCurrency(object.getString("courseCurrency"));
                    courseDetail.setCourseDesc(object.getString("courseDesc"));
                    courseDetail.setCourseDuration(object.getInt("courseDuration"));
                    courseDetail.setCourseImage(object.getString("courseImage"));
                    courseDetail.setCourseIndex(object.getInt("courseIndex"));
                    courseDetail.setCourseRating(object.getInt("courseRating"));
                    courseDetail.setCoursePrice(object.getDouble("coursePrice"));
                    courseDetail.setCourseIntroVideo(object.getString("courseIntroVideo"));
                    courseDetail.setCourseStatus(object.getInt("courseStatus"));
                    courseDetail.setCourseTag(object.getString("courseTag"));
                    courseDetail.setCourseTitle(object.getString("courseTitle"));
                    courseDetail.setCourseType(object.getInt("courseType"));
                    courseDetail.setCourseMode(object.getInt("courseMode"));
                    courseDetail.setCourseTypeName(object.getString("courseTypeName"));
                    courseDetail.setCoursePriceText(object.getString("coursePriceText"));
                    courseDetail.setRatingCount(object.getInt("ratingCount"));
                    // Only courseType 1 items are made visible here; items of other types keep
                    // CourseDetail's default for that flag.
                    if (object.getInt("courseType") == 1) {
                        courseDetail.setItemVisible(true);
                    }
                    courses.add(courseDetail);
                }
                // Runs after the list is filled, so MainScoreRefreshListener sees every parsed
                // course.
                AppUtils.database().child("courseRatings").addListenerForSingleValueEvent(new MainScoreRefreshListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        BillingClient.Builder customPrefETBuilder = BillingClient.newBuilder(this);
        // Pending purchases must be enabled before build(), or the billing library rejects the
        // client.
        customPrefETBuilder.enablePendingPurchases();
        // This activity's onPurchasesUpdated receives the results of every purchase flow started
        // with this client.
        customPrefETBuilder.setListener(this);
        billingClient = customPrefETBuilder.build();

        // Connection setup continues asynchronously in BillingListener; queryPurchases can only
        // work once that connection is ready.
        billingClient.startConnection(new BillingListener(this));
    }

    /**
     * Opens PlansActivity with the class id, current server time and the two multiple-subscription
     * flags, then hides the spinner turned on by the earlier checks.
     */
    public final void goToPlans(String classId) {
        Log.i("myLogger", "goToPlans: " + classId);
        Intent intent2 = new Intent(this, PlansActivity.class);
        intent2.putExtra("classId", classId);
        intent2.putExtra("currentMilliSeconds", lastLoginMillis);
        intent2.putExtra("isWeeMultiple", isWeeMultiple);
        intent2.putExtra("isBeeMultiple", isBeeMultiple);
        startActivity(intent2);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.nav_enquiry) {
            AppUtils.database().child("globals").child("enquiryClasses").addListenerForSingleValueEvent(new ClassPickerListener(this, new ArrayList()));
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Looks up a support URL at globals/support/<userLang>/<supportType> and opens it with an
     * ACTION_VIEW intent. A missing node or a cancelled read does nothing.
     */
    public final void openSupportLink(String supportType) {
        AppUtils.database().child("globals").child("support").child(userLang).child(supportType).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    String url = dataSnapshot.getValue(String.class);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onItemClick(View view, int courseIndex) {
        int id = view.getId();
        String courseId = courses.get(courseIndex).getCourseId();
        if (id == R.id.btnStartCourse) {
            if (courses.get(courseIndex).getCourseType() == 1) {
                if (courseId.equals("weeClass")) {
                    AppUtils.logEvent(this, "course_map_view", "course_id", "weeClass");
                    // The argument order maps to checkCourseAccess's parameters as userClass
                    // "wee", type "weeClass" and courseTypeName "isWeePremium", so the entitlement
                    // node read is userCourses/<uid>/weeClass.
                    checkCourseAccess(weeSubscriptions, firebaseUser.getUid(), "wee", "weeClass", "isWeePremium");
                } else {
                    AppUtils.logEvent(this, "course_map_view", "course_id", "beeClass");
                    checkCourseAccess(beeSubscriptions, firebaseUser.getUid(), "bee", "beeClass", "isBeePremium");
                }
            } else {
                AppUtils.logEvent(this, "course_map_view", "course_id", courseId);
                Intent intent2 = new Intent(this, StLessonMapActivity.class);
                intent2.putExtra("courseId", courses.get(courseIndex).getCourseId());
                intent2.putExtra("courseTitle", courses.get(courseIndex).getCourseTitle());
                intent2.putExtra("courseImage", courses.get(courseIndex).getCourseImage());
                intent2.putExtra("ratingCount", courses.get(courseIndex).getRatingCount());
                intent2.putExtra("courseRatingSum", courses.get(courseIndex).getCourseRating());
                intent2.putExtra("currentMilliSeconds", lastLoginMillis);
                // Request code 1 is shared with the language screen, so onActivityResult handles
                // both returns the same way.
                startActivityForResult(intent2, 1);
            }

        } else if (id == R.id.btnMoreDetails || id == R.id.coursePrice) {
            AppUtils.logEvent(this, "course_price_info_view", "course_id", courseId);
            Intent intent = new Intent(this, ListPostDetailsActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("userLang", userLang);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                recreate();
            }
            if (resultCode == RESULT_CANCELED) {
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.language_menu, menu);
        MenuItem language = menu.getItem(0);
        switch (userLang) {
            case "mandarin":
                language.setIcon(R.drawable.flag_china);
                return true;
            case "malay":
                language.setIcon(R.drawable.flag_malaysia);
                return true;
            case "indo":
                language.setIcon(R.drawable.flag_indo);
                return true;
            default:
                language.setIcon(R.drawable.ic_language_default);
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Ends the billing connection opened in onCreate before the activity is torn down.
        billingClient.endConnection();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_language) {
            Intent langIntent = new Intent(this, LanguageActivity.class);
            // Uses the same request code 1 as the course screens, so a RESULT_OK from here
            // recreates the activity in the chosen language.
            startActivityForResult(langIntent, 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        fetchLastLogin();
        if (shouldQueryPurchases) {
            queryPurchases();
        }
        super.onResume();
    }
}
