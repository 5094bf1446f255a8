/*
 * Presents subscription plans for the class named by the classId extra and processes Google Play
 * Billing purchases. onCreate builds the BillingClient with this activity as its purchase
 * listener, starts the connection through PlansListener, and gives each plan and promo button a
 * listener object holding the activity. querySubscription is the shared step that hides the plan
 * options and asks Play for one product's details through PlansSkuListener. onPurchasesUpdated
 * vets each purchased item, fills the shared subscriptionRecord, acknowledges the purchase if
 * needed, and writes the token and record to the database. The billing connection is closed in
 * onDestroy.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.dateformat.DateFormatPattern;
import app.model.SubscriptionRecord;
import app.support.AppSupport;
import app.ui.AppUtils;
import app.ui.BeeMonthlyClickListener;
import app.ui.BeeYearlyClickListener;
import app.ui.MonthlyPlanClickListener;
import app.ui.PlansCloseListener;
import app.ui.PlansDismissListener;
import app.ui.PlansListener;
import app.ui.PlansSkuListener;
import app.ui.PromoCodeClick;
import app.ui.PromoCodeOpenClick;
import app.ui.PurchaseCompleteListener;
import app.ui.SubscriptionSuccessListener;
import app.ui.WeeYearlyClickListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows subscription plans and handles purchases. Billing results arrive in onPurchasesUpdated().
 */
public class PlansActivity extends BaseActivity implements PurchasesUpdatedListener {

    public MaterialButton weeMonthButton, backHomeButton, weeYearButton, noThanksButton1,
            noThanksButton2, weeAddPromoButton, beeAddPromoButton;
    public MaterialButton beeMonthButton, beeYearButton, checkSubscriptionButton;
    public BillingClient billingClient;
    public ProgressBar progressBar;
    public TextView noticeText;
    /**
     * privateDataPath and subscriptionsPath name the same nodes that onPurchasesUpdated writes
     * using literal strings, so a rename has to change both places.
     */
    public String privateDataPath = "userPrivateData", subscriptionsPath = "userSubscriptions", classId, region = "";
    /**
     * One instance is reused for every purchased item handled, and that same object is what
     * PurchaseCompleteListener receives.
     */
    public SubscriptionRecord subscriptionRecord;
    /**
     * Set from the isWeeMultiple and isBeeMultiple extras. When the flag for the requested class
     * is true, that plan card stays hidden and the multiple-subscription notice is shown instead.
     */
    public boolean weeMultiple = false, beeMultiple = false;
    public FirebaseDatabase database;
    public String userId;
    public FirebaseAnalytics analytics;
    /**
     * Read from the currentMilliSeconds extra, falling back to defaultValue, which is 0, when the
     * extra is absent.
     */
    public Long currentMilliSeconds;
    public final static int defaultValue = 0;
    public AppEventsLogger subscriptionHelper;

    // for google play store payment
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        getWindow().getAttributes();

        subscriptionHelper = AppEventsLogger.newLogger(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // This value is passed to the signature check on each purchase in onPurchasesUpdated().
        region = AppUtils.fetchPaymentKey();

        database = AppUtils.getDatabaseInstance();
        userId = AppUtils.currentUserId();
        database.getReference(privateDataPath).child(userId).child(subscriptionsPath);
        subscriptionRecord = new SubscriptionRecord();

        BillingClient.Builder billingBuilder = BillingClient.newBuilder(this); // initialise billing client here
        // Play Billing requires pending purchases to be enabled on this builder before build() is
        // called.
        billingBuilder.enablePendingPurchases();
        // Setting this activity as the builder's listener routes purchase results to onPurchasesUpdated().
        billingBuilder.setListener(this);
        billingClient = billingBuilder.build();
        // The connection is set up asynchronously and PlansListener receives the setup result.
        // Billing calls made before the client is connected do not succeed.
        billingClient.startConnection(new PlansListener(this)); // initialise listener here

        noticeText = findViewById(R.id.tvNotice);
        checkSubscriptionButton = findViewById(R.id.checkSubscription);
        progressBar = findViewById(R.id.progressBar);
        backHomeButton = findViewById(R.id.btnbackHome);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.select_plan));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // show back as X
        toolbar.setNavigationIcon(R.drawable.ic_baseline_clear);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        weeMonthButton = findViewById(R.id.wee_month_button);
        weeYearButton = findViewById(R.id.wee_year_button);
        noThanksButton1 = findViewById(R.id.no_thanks_btn_1);
        noThanksButton2 = findViewById(R.id.no_thanks_btn_2);

        /*
          Bee and wee buttons
         */
        beeMonthButton = findViewById(R.id.bee_month_button);
        beeYearButton = findViewById(R.id.bee_year_button);
        weeAddPromoButton = findViewById(R.id.weeAddPromoCode);
        beeAddPromoButton = findViewById(R.id.beeAddPromoCode);

        CardView monthlyCard = findViewById(R.id.wee_card);
        CardView beeCard = findViewById(R.id.bee_card);

        Intent tIntent = getIntent();
        // The caller must supply classId; a missing extra leaves it null, and the classId.equals
        // check below then throws.
        classId = tIntent.getStringExtra("classId");
        currentMilliSeconds = tIntent.getLongExtra("currentMilliSeconds", defaultValue);
        beeMultiple = tIntent.getBooleanExtra("isBeeMultiple", false);
        weeMultiple = tIntent.getBooleanExtra("isWeeMultiple", false);

        // monthly plan button
        weeMonthButton.setOnClickListener(new MonthlyPlanClickListener(this));

        weeYearButton.setOnClickListener(new WeeYearlyClickListener(this));
        beeMonthButton.setOnClickListener(new BeeMonthlyClickListener(this));

        beeYearButton.setOnClickListener(new BeeYearlyClickListener(this));
        noThanksButton1.setOnClickListener(new PlansCloseListener(this));
        noThanksButton2.setOnClickListener(new PlansDismissListener(this));
        weeAddPromoButton.setOnClickListener(new PromoCodeClick(this));
        beeAddPromoButton.setOnClickListener(new PromoCodeOpenClick(this));

        // Exactly one outcome applies. weeClass without multiple subscriptions shows the wee card,
        // and beeClass without them shows the bee card. Anything else shows only the warning
        // notice, for example weeClass with isWeeMultiple true, or any other classId.
        if (classId.equals("weeClass") && !weeMultiple) {
            monthlyCard.setVisibility(View.VISIBLE);
        } else if (classId.equals("beeClass") && !beeMultiple) {
            beeCard.setVisibility(View.VISIBLE);
        } else {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(getString(R.string.multiple_subs_warning));
        }

        // check subs in play store
        checkSubscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils
                        .logEvent(PlansActivity.this, "check_subs_play_store", "tab", "plans_page");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // The link carries this app's package as a query parameter. setPackage limits the
                // intent to the Play Store app, so on a device without it startActivity throws
                // ActivityNotFoundException.
                browserIntent.setData(Uri
                        .parse(getString(R.string.subscription_link) + "?package=com.cyritor.solsedupro"));
                browserIntent.setPackage("com.android.vending");
                startActivity(browserIntent);
            }
        });

        backHomeButton.setOnClickListener(new SubscriptionSuccessListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // google play store methods
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 with a null list does not enter the loop; it falls through to the final
        // else and is reported as unsuccessful.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && purchases != null) { // OK
            for (Purchase purchase : purchases) {
                // Pending purchases (state 2) are skipped without a message, so nothing is stored
                // until Play reports them as purchased.
                if (purchase.getPurchaseState() == 1) { // purchased
                    boolean valid = false;
                    try {
                        // An IOException leaves valid false, so the purchase is treated the same
                        // as a false result from q0.
                        valid = AppSupport.q0(region, purchase.getOriginalJson(), purchase.getSignature());
                    } catch (IOException e) {
                    }
                    if (!valid) {
                        // return exits the whole callback, so purchases later in the same list are
                        // not handled in this call.
                        return; // signature not valid.
                    }
                    subscriptionRecord.setOrderId(purchase.getOrderId());
                    subscriptionRecord.setPackageName(purchase.getPackageName());
                    subscriptionRecord.setProductId(purchase.getSku());

                    // The purchase time is stored as text in the DD_MM_YYYY_TIME pattern rather
                    // than as the raw millisecond value.
                    String purchaseTime = AppUtils
                            .formatDate(purchase.getPurchaseTime(), DateFormatPattern.DD_MM_YYYY_TIME);
                    subscriptionRecord.setPurchaseTime(purchaseTime);

                    subscriptionRecord.setPurchaseState(purchase.getPurchaseState());
                    subscriptionRecord.setPurchaseToken(purchase.getPurchaseToken());
                    subscriptionRecord.setAutoRenewing(purchase.isAutoRenewing());
                    subscriptionRecord.setAcknowledged(purchase.isAcknowledged());
                    noticeText.setText(getString(R.string.sub_success));

                    // Play refunds subscriptions that are not acknowledged within three days, so
                    // unacknowledged purchases are acknowledged here. The record is marked
                    // acknowledged as soon as the request is sent, before acknowledgeListener is
                    // called.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                        builder.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams acknowledgeParams = builder.build();
                        billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                        noticeText.setText(getString(R.string.please_wait));
                        subscriptionRecord.setAcknowledged(Boolean.TRUE);
                    }
                    String productId = purchase.getSku();
                    String purchaseToken = purchase.getPurchaseToken();

                    // Keeps the latest token per product and user at userPurchaseTokens/<product
                    // id>/<user id>, replacing any earlier one. No completion listener is attached
                    // to this write.
                    AppUtils.database()
                            .child("userPurchaseTokens")
                            .child(productId)
                            .child(AppUtils.currentUserId())
                            .setValue(purchaseToken);

                    SubscriptionRecord record = subscriptionRecord;

                    // Keying the update by product id means updateChildren replaces only that
                    // product's entry under userSubscriptions and leaves records for other
                    // products in place.
                    HashMap<String, Object> recordMap = new HashMap<>();
                    recordMap.put(record.getProductId(), record.toMap());

                    AppUtils.database()
                            .child("userPrivateData")
                            .child(userId)
                            .child("userSubscriptions")
                            .updateChildren(recordMap)
                            .addOnCompleteListener(new PurchaseCompleteListener(this, recordMap, record));
                }
            }
        } else if (responseCode == 1) { // user cancelled
            Toast.makeText(this, getString(R.string.subscription_cancelled), Toast.LENGTH_SHORT)
                    .show();

            noticeText.setText(getString(R.string.subscription_cancelled));
            // The notice text is set and then hidden, so the toast is what the user sees. The plan
            // options come back and the spinner stops.
            LinearLayout layout = findViewById(R.id.plansLinearLayout);
            layout.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

        } else {
            // This branch changes neither the options layout nor the spinner, so both stay as
            // querySubscription left them.
            Toast.makeText(this, getString(R.string.subscription_unsuccessful), Toast.LENGTH_SHORT)
                    .show();
            noticeText.setText(getString(R.string.subscription_unsuccessful));
        }
    }

    // close iap payment client
    @Override
    public void onDestroy() {
        // Closes the Play connection before the superclass teardown runs.
        billingClient.endConnection();
        super.onDestroy();
    }

    /**
     * Records a subscription type and version under the same key on both analytics services. The
     * Facebook user properties are tied to the current user id, and the Firebase user property
     * holds the version as a string. For example, logEvent("t", 2) sets t to "2" on both.
     */
    public void logEvent(String subType, int version) {
        AppEventsLogger.setUserID(userId);
        Bundle params = new Bundle();
        params.putInt(subType, version);
        AppEventsLogger.updateUserProperties(params, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse facebookException) {
            }
        });
        analytics.setUserProperty(subType, String.valueOf(version));
    }

    public static void querySubscription(PlansActivity plansActivity, String productId) {
        // The options are hidden and the notice and spinner shown while the query runs; the cancel
        // branch in onPurchasesUpdated() reverses this.
        LinearLayout optionsLayout = plansActivity.findViewById(R.id.plansLinearLayout);
        optionsLayout.setVisibility(View.GONE);
        plansActivity.noticeText.setVisibility(View.VISIBLE);
        plansActivity.progressBar.setVisibility(View.VISIBLE);

        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(productId);
        ArrayList<String> cloned = new ArrayList<>(skuList);

        BillingClient billingClient = plansActivity.billingClient;
        // Queries a single subscription-type product; PlansSkuListener receives its details
        // asynchronously.
        SkuDetailsParams skuParams = SkuDetailsParams.newBuilder().setType("subs").setSkusList(cloned).build();
        billingClient.querySkuDetailsAsync(skuParams, new PlansSkuListener(plansActivity));
    }
}
