/*
 * Shows a course's modules and lessons, lets the user buy the course through Google Play Billing,
 * and shows a report card with grade, rating and certificate options. onCreate reads the course
 * from the intent and starts a one-shot read of usersPurchases handled by LessonMapRatingListener.
 * loadModules builds modules from a bundled JSON asset, locking or unlocking lessons by purchase
 * status, and then reads the user's lesson scores. A purchase goes from the action button through
 * launchBillingFlow to onPurchasesUpdated, then optional acknowledgement, then savePurchase.
 * Listeners are handed the activity itself, and the report card reads public fields such as
 * completedLessons, courseRating and contentLoaded that this class only initialises.
 */
package com.cyritor.solsedupro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.support.FormatSupport;
import app.ui.AppUtils;
import app.ui.CertificateRequestClick;
import app.ui.DismissClickListener3;
import app.ui.DuplicateRatingListener;
import app.ui.LessonMapDialogListener;
import app.ui.LessonMapRatingListener;
import app.ui.LessonMapScoreListener;
import app.ui.PreferencesStore;
import app.ui.PromoCodeStatusListener2;
import app.ui.RatingSubmitListener3;
import app.course.ui.LessonMapAdapter;
import app.listener.Selectable;
import app.model.CourseModule;
import app.model.LessonItem;
import app.model.SubscriptionRecord;
import app.support.AppSupport;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.white.progressview.CircleProgressView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Play Billing purchase results in onPurchasesUpdated because it implements
 * PurchasesUpdatedListener.
 */
public class StLessonMapActivity extends BaseActivity implements PurchasesUpdatedListener, Selectable {
    public static final int DEFAULT_STATE = 0;

    /**
     * Every branch ends by returning false, so under BottomNavigationView's contract the tapped
     * tab is never marked as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.nav_home:

                    AppUtils.logEvent(StLessonMapActivity.this, "nav_home_view", "tab", courseId);
                    // Home just closes this screen and returns to whichever activity started it.
                    finish();

                    break;

                case R.id.nav_course_details:

                    AppUtils.logEvent(StLessonMapActivity.this, "nav_course_details_view", "tab", courseId);

                    // Course details gets the same courseId along with the current userLang.
                    Intent intent = new Intent(StLessonMapActivity.this, ListPostDetailsActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("userLang", userLang);
                    startActivity(intent);

                    break;

                case R.id.nav_settings:

                    AppUtils.logEvent(StLessonMapActivity.this, "nav_settings", "tab", "home_page");

                    startActivity(new Intent(StLessonMapActivity.this, SettingsActivity.class));

                    break;

                case R.id.nav_report_card:

                    // The card is built only once contentLoaded is true; until then a toast is
                    // shown. Since lessonCounter stays 0 until loadModules runs and
                    // completedLessons starts at 1, an early card would treat every course as
                    // finished.
                    if (contentLoaded) {

                        AppUtils.logEvent(StLessonMapActivity.this, "nav_report_card_view", "tab", courseId);

                        // A new cancelable Dialog is built on every tap, so its controls always
                        // reflect the field values at that moment.
                        final Dialog dialog = new Dialog(StLessonMapActivity.this, R.style.Popup_Dialog);
                        dialog.setContentView(R.layout.activity_st_score_overview);
                        dialog.setCancelable(true);

                        TextView lessonsCompletedTv = dialog.findViewById(R.id.lessonsCompleted);
                        TextView modulesCompletedTv = dialog.findViewById(R.id.modulesCompleted);
                        TextView gradeText = dialog.findViewById(R.id.grade);
                        TextView certReqStatusTv = dialog.findViewById(R.id.textView8);
                        ConstraintLayout ratingLayout = dialog.findViewById(R.id.ratingLayout);
                        CircleProgressView progressView = dialog.findViewById(R.id.lesson_progress_tv);
                        MaterialButton certificateButton = dialog.findViewById(R.id.btn_certificate);
                        MaterialButton dismissButton = dialog.findViewById(R.id.btnCancel);

                        MaterialButton submitButton = dialog.findViewById(R.id.submitRating);
                        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);

                        // Rating is offered only to users who have not rated and have reached the
                        // lesson total; for example, completedLessons 12 with lessonCounter 12
                        // shows it, while 11 hides it.
                        if (!rated && completedLessons >= lessonCounter) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            ratingBar.setOnRatingBarChangeListener(new DuplicateRatingListener(StLessonMapActivity.this, ratingLayout));
                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }

                        // The submit listener is attached even when the rating layout is hidden;
                        // it is given the bar, the button itself, the dialog and the certificate
                        // status view.
                        submitButton.setOnClickListener(new RatingSubmitListener3(StLessonMapActivity.this, ratingBar, submitButton, dialog, certReqStatusTv));

                        lessonsCompletedTv.setText(String.valueOf(completedLessons));
                        modulesCompletedTv.setText(String.valueOf(completedModules));
                        // courseRating is a 0–1 fraction, as the letter-grade thresholds show, so
                        // it is scaled to a 0–100 value for the ring and for the colour bands
                        // below.
                        int gradeInPercentage = toPercent(courseRating);
                        progressView.setProgress(gradeInPercentage);
                        String color;
                        // Three colour bands: 70 and above, 40 to 69, and below 40; for example,
                        // 55 falls in the middle band.
                        if (gradeInPercentage >= 70) {
                            color = "#36A852";
                        } else if (gradeInPercentage >= 40) {
                            color = "#F6BE15";
                        } else {
                            color = "#EA4535";
                        }
                        progressView.setReachBarColor(Color.parseColor(color));
                        // The certificate button needs all four conditions: a grade of at least
                        // 70, certificateEligible, no earlier request, and completedLessons
                        // exactly equal to lessonCounter. Unlike the rating check, going past the
                        // total does not qualify.
                        if (gradeInPercentage >= 70 && certificateEligible && !certificateRequested && completedLessons == lessonCounter) {
                            certificateButton.setVisibility(View.VISIBLE);
                        } else {
                            certificateButton.setVisibility(View.GONE);
                        }
                        // Once a request exists, the status line is shown; the condition above
                        // already hides the button in that case.
                        if (certificateRequested) {
                            certReqStatusTv.setVisibility(View.VISIBLE);
                            certReqStatusTv.setText(R.string.cert_req_submitted);
                        }

                        // The letter comes from the raw courseRating fraction, not from
                        // gradeInPercentage.
                        gradeText.setText(toLetterGrade(courseRating));
                        certificateButton.setOnClickListener(new CertificateRequestClick(StLessonMapActivity.this));
                        dismissButton.setOnClickListener(new DismissClickListener3(StLessonMapActivity.this, dialog));
                        dialog.show();
                    } else {
                        Toast.makeText(StLessonMapActivity.this, "Please wait content is still loading.", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            return false;
        }
    };
    /**
     * Despite its name, this holds AppUtils.fetchPaymentKey(), which onPurchasesUpdated passes to
     * AppSupport.q0 with each purchase; database paths use AppUtils.currentUserId() instead.
     */
    public String userId = "";
    public ProgressBar progressBar;
    public BillingClient billingClient;
    /**
     * A single record object is reused for every purchase in an update; onPurchasesUpdated fills
     * it and savePurchase writes it.
     */
    public SubscriptionRecord purchaseRecord;
    public Long currentMilliSeconds;
    public String courseId;
    public boolean contentLoaded = false;
    public PreferencesStore userPrefs;
    public String userLang = "malay";
    /**
     * Total lessons across all modules. loadModules only ever adds to it, one per lesson entry, so
     * it stays 0 until modules load.
     */
    public int lessonCounter = 0;
    public List<CourseModule> modules = new ArrayList<>();
    public ConstraintLayout planDetailsLayout;
    public MaterialButton actionButton;
    public MaterialButton promoCodeButton;
    /**
     * A purchase can start only when skuAvailable is true and skuDetails is non-null; this class
     * only initialises both.
     */
    public boolean skuAvailable = false;
    public SkuDetails skuDetails = null;
    public String courseTitle = "";
    public RecyclerView recyclerView;
    public LessonMapAdapter moduleAdapter;
    public String courseImage = "";
    /**
     * The progress counters start at 1, not 0, until they are replaced; they drive the report
     * card's rating and certificate checks.
     */
    public int completedLessons = 1;
    public int completedModules = 1;
    /**
     * A fraction in the 0–1 range, as expected by toLetterGrade and toPercent.
     */
    public Double courseRating = 0.0;
    public Double courseRatingSum;
    /**
     * When true, the action button opens a contact dialog instead of starting a purchase.
     */
    public boolean activationPending = false;
    public boolean rated = false;
    public boolean certificateEligible = false;
    /**
     * Defaults to 1 both here and when read from the intent, while courseRatingSum defaults to 5.
     */
    public int ratingCount = 1;
    public boolean certificateRequested = false;

    /**
     * Builds a mailto URI whose subject is the activation_pending text followed directly by the
     * signed-in user's email, and shows a chooser so the user can pick a mail app.
     */
    public static void contactSupport(StLessonMapActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + activity.getString(R.string.support_email) + "?subject=" + activity.getString(R.string.activation_pending) + AppUtils.currentUser().getEmail()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.payment_activation_help)));
    }

    /**
     * Builds modules from the asset content/<courseId>.json, appends them to activity.modules,
     * then reads the user's lesson scores once. A missing or mistyped key throws JSONException,
     * which is caught and logged; the modules parsed so far stay in the list and the score read is
     * skipped.
     */
    public static void loadModules(StLessonMapActivity activity, boolean purchaseStatus, boolean isTest) {
        try {
            String jsonLocation = "content/" + activity.courseId + ".json";
            String json = null;
            try {
                InputStream is = activity.getAssets().open(jsonLocation);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                ex.printStackTrace();
                // If the asset cannot be read, the method returns before touching modules or
                // lessonCounter, and no score read starts.
                return;
            }

            // Expects a top-level JSON array of module objects, each with a lessons array.
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {

                CourseModule stModule = new CourseModule();

                JSONObject moduleObject = jsonArray.getJSONObject(i);

                String moduleId = moduleObject.getString("moduleId");
                String moduleTitle = moduleObject.getString("moduleTitle");
                // lessonCount is stored as given and is never checked against the real number of
                // entries in lessons; lessonCounter counts the entries instead.
                int lessonCount = moduleObject.getInt("lessonCount");
                // This local courseId comes from each module object and shadows activity.courseId,
                // so modules and lessons carry the JSON's course id.
                String courseId = moduleObject.getString("courseId");
                int moduleIndex = moduleObject.getInt("moduleIndex");
                JSONArray eachLessonIdArray = moduleObject.getJSONArray("lessons");

                stModule.setModuleId(moduleId);
                stModule.setModuleTitle(moduleTitle);
                stModule.setLessonCount(lessonCount);
                stModule.setCourseId(courseId);
                stModule.setModuleIndex(moduleIndex);
                ArrayList<LessonItem> stLessonsModelArrayList = new ArrayList<>();

                for (int j = 0; j < eachLessonIdArray.length(); j++) {

                    // Adds one per lesson entry across all modules; for example, modules with 4, 6
                    // and 5 lessons leave it at 15. Nothing resets it, so a second call would add
                    // another 15.
                    activity.lessonCounter = activity.lessonCounter + 1;
                    LessonItem stLessonsModel = new LessonItem();

                    JSONObject lessonObject = eachLessonIdArray.getJSONObject(j);

                    String lessonId = lessonObject.getString("lessonId");
                    String lessonTitle = lessonObject.getString("lessonTitle");
                    String status = lessonObject.getString("status");
                    int cardCount = lessonObject.getInt("cardsCount");
                    int lessonIndex = lessonObject.getInt("index");
                    int lessonType = lessonObject.getInt("lessonType");
                    String nextLesson = lessonObject.getString("nextLesson");
                    String parentModule = lessonObject.getString("parentModule");

                    stLessonsModel.setLessonId(lessonId);
                    stLessonsModel.setModuleId(moduleId);
                    stLessonsModel.setCourseId(courseId);
                    stLessonsModel.setLessonTitle(lessonTitle);
                    stLessonsModel.setIndex(lessonIndex);
                    // Status depends on both flags. For example, a lesson marked locked in the
                    // JSON stays locked in a purchased regular course, becomes unlocked in a
                    // purchased test course, and is locked in any unpurchased course, whatever
                    // isTest is.
                    if (isTest && purchaseStatus) {
                        stLessonsModel.setStatus("unlocked");
                    } else if (purchaseStatus) {
                        stLessonsModel.setStatus(status);
                    } else {
                        stLessonsModel.setStatus("locked");
                    }
                    stLessonsModel.setCardsCount(cardCount);
                    stLessonsModel.setNextLesson(nextLesson);
                    stLessonsModel.setParentModule(parentModule);
                    stLessonsModel.setLessonType(lessonType);

                    stLessonsModelArrayList.add(stLessonsModel);
                }

                stModule.setStLessonsModelArrayList(stLessonsModelArrayList);

                // Modules are appended, not replaced, so activity.modules grows with every call.
                activity.modules.add(stModule);
            }

            // The score read starts only after every module has parsed; LessonMapScoreListener
            // gets the activity and so can reach the filled modules list.
            AppUtils.database()
                    .child("scores")
                    .child(AppUtils.currentUserId())
                    .child(activity.courseId)
                    .child("lessons")
                    .addListenerForSingleValueEvent(new LessonMapScoreListener(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw codes match Play Billing's BillingResponseCode values: 0 OK, 1 user cancelled, -2
     * feature not supported, 3 billing unavailable, 4 item unavailable, 7 item already owned. Any
     * other code gets the generic error toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();

        // An OK result with a null purchase list fails this test and, since 0 matches none of the
        // later codes, falls through to the generic error toast.
        if (responseCode == 0 && purchases != null) {

            for (Purchase purchase : purchases) {

                // Only state 1, Purchase.PurchaseState.PURCHASED, is processed; pending or
                // unspecified purchases are skipped without a message.
                if (purchase.getPurchaseState() == 1) {

                    String signedData = purchase.getOriginalJson();
                    String signature = purchase.getSignature();

                    // Verify the purchase signature before recording it
                    boolean verified;
                    try {

                        // The boolean from AppSupport.q0, given the payment key, the raw purchase
                        // JSON and its signature, decides whether the purchase is recorded; an
                        // IOException counts as false.
                        verified = AppSupport.q0(userId, signedData, signature);

                    } catch (IOException e) {

                        verified = false;
                    }

                    if (verified) {

                        // The shared record is overwritten field by field with this purchase, plus
                        // the course title and image taken from the intent.
                        purchaseRecord.setOrderId(purchase.getOrderId());
                        purchaseRecord.setPackageName(purchase.getPackageName());
                        purchaseRecord.setProductId(purchase.getSku());
                        purchaseRecord.setPurchaseTime(String.valueOf(purchase.getPurchaseTime()));
                        purchaseRecord.setPurchaseState(purchase.getPurchaseState());
                        purchaseRecord.setPurchaseToken(purchase.getPurchaseToken());
                        purchaseRecord.setAutoRenewing(purchase.isAutoRenewing());
                        purchaseRecord.setAcknowledged(purchase.isAcknowledged());
                        purchaseRecord.setCourseImage(courseImage);
                        purchaseRecord.setCourseTitle(courseTitle);

                        // Unacknowledged purchases are acknowledged first and saved from the
                        // callback after the record is marked acknowledged, so the saved copy
                        // always says acknowledged.
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
                            acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
                            AcknowledgePurchaseParams acknowledgePurchaseParam = acknowledgePurchaseParams.build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParam, new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(BillingResult result) {
                                    purchaseRecord.setAcknowledged(true);
                                    savePurchase(purchaseRecord);
                                }
                            });
                        } else {

                            // Purchases that are already acknowledged are saved right away.
                            savePurchase(purchaseRecord);
                            Toast.makeText(this, getString(R.string.purchase_ack_failed), Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(this, getString(R.string.error_in_purchase), Toast.LENGTH_SHORT).show();
                        // Returning here ends the whole method, so later purchases in the same
                        // list are not handled.
                        return;
                    }
                }
            }
        } else if (responseCode == 1) {
            Toast.makeText(this, getString(R.string.task_cancelled), Toast.LENGTH_SHORT).show();
        } else if (responseCode == -2) {
            Toast.makeText(this, getString(R.string.purchase_feature_unv), Toast.LENGTH_SHORT).show();
        } else if (responseCode == 3) {
            Toast.makeText(this, getString(R.string.billing_unavailable), Toast.LENGTH_SHORT).show();
        } else if (responseCode == 4) {
            Toast.makeText(this, getString(R.string.course_not_available_purchase), Toast.LENGTH_SHORT).show();
        } else if (responseCode == 7) {
            // Item already owned: the dialog's Contact Us button opens the support email through
            // contactSupport, and Cancel just closes it.
            final String title = getString(R.string.duplicate_purchase);
            final String message = getString(R.string.duplicate_purchase_msg);
            String positiveButton = "Contact Us";
            DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    contactSupport(StLessonMapActivity.this);
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setIcon(R.drawable.ic_info_black_24dp);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButton, logoutListener);
            builder.setNeutralButton("Cancel", null);
            builder.show();
        } else {
            Toast.makeText(this, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up language, toolbar and navigation, reads the course from the intent and starts the
     * usersPurchases read; nothing in this method loads modules directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stlesson_map);

        AppUtils.database();
        userId = AppUtils.fetchPaymentKey();
        FirebaseAnalytics.getInstance(this);
        // Created once per activity and reused for every purchase this screen handles.
        purchaseRecord = new SubscriptionRecord();

        // Initialise Views
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        BottomNavigationView bottomNav = (BottomNavigationView) findViewById(R.id.nav_view);
        progressBar = findViewById(R.id.progressBar);
        planDetailsLayout = findViewById(R.id.planDetails);
        actionButton = findViewById(R.id.actionButton);
        promoCodeButton = findViewById(R.id.btnPromoCode);

        // user language pref
        userPrefs = new PreferencesStore(getApplicationContext());
        // A missing or empty preference falls back to malay, which matches the field's starting
        // value, so userLang is never null afterwards.
        userLang = userPrefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        getDelegate().setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Back arrow closes the screen
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle the back button
                finish();
            }
        });

        bottomNav.setOnNavigationItemSelectedListener(navigationListener);

        // Get course details passed by the caller
        Intent intent = getIntent();
        // courseId is used as a database path segment here and as the asset file name in
        // loadModules, so callers must supply it.
        courseId = intent.getStringExtra("courseId");
        currentMilliSeconds = intent.getLongExtra("currentMilliSeconds", 0);
        courseTitle = intent.getStringExtra("courseTitle");
        courseImage = intent.getStringExtra("courseImage");
        // Intent defaults are ratingCount 1, courseRatingSum 5 and currentMilliSeconds 0.
        ratingCount = intent.getIntExtra("ratingCount", 1);
        courseRatingSum = intent.getDoubleExtra("courseRatingSum", 5);

        // One-shot read of this course under usersPurchases/<uid>; LessonMapRatingListener
        // receives the activity to act on the result.
        AppUtils.database()
                .child("usersPurchases")
                .child(AppUtils.currentUserId())
                .child(courseId)
                .addListenerForSingleValueEvent(new LessonMapRatingListener(StLessonMapActivity.this));

        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // While activation is pending, tapping shows a dialog whose positive button is
                // handled by LessonMapDialogListener and whose Cancel button only closes it.
                if (activationPending) {

                    final String title = getString(R.string.activation_pending);
                    final String message = getString(R.string.activation_pending_desc);
                    String positiveButton = getString(R.string.contact_us);

                    String negativeButton = getString(R.string.cancel);

                    LessonMapDialogListener dialogClickListener = new LessonMapDialogListener(StLessonMapActivity.this);

                    AlertDialog.Builder builder = new AlertDialog.Builder(StLessonMapActivity.this);
                    builder.setTitle(title);
                    builder.setIcon(R.drawable.ic_info_black_24dp);
                    builder.setMessage(message);
                    builder.setPositiveButton(positiveButton, dialogClickListener);
                    builder.setNeutralButton(negativeButton, null);
                    builder.show();
                } else {

                    // If either condition fails, the tap does nothing; billingClient must already
                    // be set by this point.
                    if (skuDetails != null && skuAvailable) {

                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                        flowParamsBuilder.setSkuDetails(skuDetails);
                        BillingFlowParams flowParams = flowParamsBuilder.build();
                        billingClient.launchBillingFlow(StLessonMapActivity.this, flowParams);
                    }
                }
            }
        });

        promoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new one-shot read of userCourses/<uid>/<courseId>, handled by
                // PromoCodeStatusListener2.
                AppUtils.database()
                        .child("userCourses")
                        .child(AppUtils.currentUserId())
                        .child(courseId)
                        .addListenerForSingleValueEvent(new PromoCodeStatusListener2(StLessonMapActivity.this));
            }
        });
    }

    /**
     * Maps a 0–1 fraction to a letter by checking thresholds from highest to lowest. For example,
     * 0.75 fails 0.90 and 0.80 and returns B+, while 0.39 returns D. The value must be non-null
     * because each comparison unboxes it.
     */
    public final String toLetterGrade(Double courseRating) {
        if (courseRating >= 0.90) {
            return "A+";
        } else if (courseRating >= 0.80) {
            return "A";
        } else if (courseRating >= 0.70) {
            return "B+";
        } else if (courseRating >= 0.60) {
            return "B";
        } else if (courseRating >= 0.50) {
            return "C+";
        } else if (courseRating >= 0.40) {
            return "C";
        } else {
            return "D";
        }
    }

    /**
     * Scales the fraction by 100.0 through FormatSupport and converts it with the pattern 00; null
     * gives 0, which draws an empty ring in the lowest colour band.
     */
    public final int toPercent(Double courseRating) {
        if (courseRating != null) {
            return FormatSupport.formatToInt("00", FormatSupport.scale(courseRating, 100.0));
        } else {
            return 0;
        }
    }

    /**
     * Writes the purchase map under usersPurchases/<uid>/<productId> with updateChildren, which
     * leaves the user's other products untouched, then stores the same map under a new push key in
     * purchaseLog/<uid>. The thank-you dialog appears only when both writes succeed; a failed
     * first write shows a contact toast, and a failed log write shows nothing.
     */
    public final void savePurchase(SubscriptionRecord purchaseRecord) {

        Map<String, Object> data = purchaseRecord.toMap();
        Map<String, Object> store = new HashMap<>();
        store.put(purchaseRecord.getProductId(), data);

        AppUtils.database()
                .child("usersPurchases")
                .child(AppUtils.currentUserId())
                .updateChildren(store)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {

                            // The analytics event is logged after the first write succeeds, before
                            // the log write starts.
                            AppUtils.logEvent(StLessonMapActivity.this, "course_purchased", "course_id", courseId);

                            DatabaseReference log = AppUtils.database()
                                    .child("purchaseLog")
                                    .child(AppUtils.currentUserId());

                            // push() creates a new time-ordered key, so every purchase gets its
                            // own log entry instead of overwriting an earlier one.
                            String key = log.push().getKey();
                            log.child(key)
                                    .setValue(store)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if (task.isSuccessful()) {

                                                final String title = "Success";
                                                final String message = "Thank you for your purchase. If you have any issues contact us.";
                                                String positiveButton = getString(R.string.contact_us);
                                                DialogInterface.OnClickListener contactUsListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        contactSupport(StLessonMapActivity.this);
                                                    }
                                                };

                                                String negativeButton = "Back to main";
                                                DialogInterface.OnClickListener backToMainListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent data = new Intent();
                                                        data.putExtra("result", 1);
                                                        // -1 is Activity.RESULT_OK; the caller also receives
                                                        // result 1 in the extras before this screen
                                                        // finishes.
                                                        setResult(-1, data);
                                                        finish();
                                                    }
                                                };

                                                AlertDialog.Builder builder = new AlertDialog.Builder(StLessonMapActivity.this);
                                                builder.setTitle(title);
                                                builder.setIcon(R.drawable.ic_info_black_24dp);
                                                builder.setMessage(message);
                                                builder.setPositiveButton(positiveButton, contactUsListener);
                                                builder.setNeutralButton(negativeButton, backToMainListener);
                                                builder.show();

                                            }
                                        }
                                    });
                        } else {

                            Toast.makeText(StLessonMapActivity.this, getString(R.string.contact_us_issue), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * when child activity finished, it returns data to parent activity. In this method, get the returned data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the LanguageActivity launch from onOptionsItemSelected. RESULT_OK
        // recreates the activity, so onCreate runs again and rereads userLang from preferences; a
        // cancel only hides the progress bar.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {
                recreate();
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.language_menu, menu);

        // Only the first item's icon is changed, so the language item must come first in
        // language_menu.
        MenuItem menuItem = menu.getItem(0);

        // Known languages return true immediately; any other value gets the generic icon and falls
        // through to the superclass result.
        switch (userLang) {
            case "malay":
                menuItem.setIcon(R.drawable.flag_malaysia);
                return true;
            case "mandarin":
                menuItem.setIcon(R.drawable.flag_china);
                return true;
            case "indo":
                menuItem.setIcon(R.drawable.flag_indo);
                return true;
            default:
                menuItem.setIcon(R.drawable.ic_language_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.nav_language:
                Intent languageIntent = new Intent(this, LanguageActivity.class);
                // Request code 1 links this launch to the check in onActivityResult.
                startActivityForResult(languageIntent, 1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
