/*
 * Shows the lesson map for one class. It reads class ids from the launching intent, loads a
 * bundled JSON asset of modules and their lessons into ModuleSection and LessonProgress objects,
 * and passes them with an unlock count to ModuleMapAdapter in a RecyclerView. Preferences supply
 * the language, user name and unlock count. AppUtils.isGuest() decides whether the placement-test
 * panel or the plan panel shows, and changes how navigation, promo codes and exit behave.
 * Single-value database reads hand course details and lesson scores to callback classes, and the
 * promo-code and language screens both return through request code 1, where an OK result rebuilds
 * the activity.
 */
package com.cyritor.solsedupro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AppSupport;
import app.ui.ModuleProgressCallback;
import app.ui.CourseDetailListener;
import app.ui.PreferencesStore;
import app.ui.DialogDismissListener;
import app.ui.SignUpDialogClick;
import app.course.ui.ModuleMapAdapter;
import app.ui.AppUtils;
import app.model.LessonProgress;
import app.model.ModuleSection;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonMapActivity extends BaseActivity {

    public long beeTimeLimit = 360000000L;
    public long defaultTimeLimit = 270000000L;
    public String classId;
    public String classIdentity;
    public ProgressBar progressBar;
    /**
     * Holds either beeTimeLimit or defaultTimeLimit, chosen in onCreate by class id.
     */
    public long classTimeLimit;
    public Long currentMilliSeconds;
    public Long selectedMilliSeconds;
    /**
     * Filled in asset order by onCreate and handed to ModuleMapAdapter; it stays empty or partly
     * filled when the asset cannot be read or parsed.
     */
    public List<ModuleSection> modules = new ArrayList<>();
    /**
     * Starts as "malay" and is replaced from preferences in onCreate; it picks the database
     * language branch, the extra sent to course details and the flag icon.
     */
    public String userLang = "malay";
    public static final int defaultIndex = 0;
    /**
     * Running count of lessons across all modules, raised once per lesson while the asset is
     * parsed.
     */
    public int lessonCounter = 0;
    public boolean hasPendingPrompt = false;
    public String userName;
    public boolean isPremium = false;
    public int ratingCount = 1;
    public boolean promoCodeUsed = false;
    /**
     * Passed to ModuleMapAdapter; onCreate reads it from preferences and turns a missing or zero
     * value into 1.
     */
    public int modulesToUnlock;
    public ConstraintLayout planDetailsLayout, placementTestLayout;
    public PreferencesStore prefs;
    public TextView promoHelpText;
    public MaterialButton promoCodeButton;
    public MaterialButton placementTestButton;
    public Double overallScore;
    public Double courseScore;
    public int completedLessons;
    public int totalLessons;

    /**
     * Guests get the login dialog for every tab, while signed-in users get a logged event and the
     * tab's action. It always returns false, which tells BottomNavigationView not to mark the
     * tapped item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            if (isGuest) {
                showLoginDialog(LessonMapActivity.this);
            }
            else {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        // Home closes this activity, going back to whatever screen started it.
                        AppUtils.logEvent(LessonMapActivity.this, "nav_home", "tab", classId);
                        finish();
                        break;
                    case R.id.nav_report_card:
                        AppUtils.logEvent(LessonMapActivity.this, "nav_report_card_view", "tab", classId);
                        Intent intent = new Intent(getApplicationContext(), ScoreOverView.class);
                        // The progress bar is shown while this user's scores for this class are
                        // read once; ModuleProgressCallback receives the snapshot of scores/<user
                        // id>/<classId>/lessons.
                        progressBar.setVisibility(View.VISIBLE);
                        AppUtils.database().child("scores").child(AppUtils.currentUserId())
                                .child(classId).child("lessons").addListenerForSingleValueEvent(new ModuleProgressCallback(LessonMapActivity.this));
                        break;
                    case R.id.nav_course_details:
                        AppUtils.logEvent(LessonMapActivity.this, "nav_course_details", "tab", classId);
                        // Course details receive the class id as courseId plus the current
                        // language, which ListPostDetailsActivity uses as its database path keys.
                        Intent courseIntent = new Intent(LessonMapActivity.this, ListPostDetailsActivity.class);
                        courseIntent.putExtra("courseId", classId);
                        courseIntent.putExtra("userLang", userLang);
                        startActivity(courseIntent);
                        break;
                    case R.id.nav_settings:
                        // Settings is logged against "home_page" instead of the class id.
                        AppUtils.logEvent(LessonMapActivity.this, "nav_settings", "tab", "home_page");
                        Intent settingsIntent = new Intent(LessonMapActivity.this, SettingsActivity.class);
                        startActivity(settingsIntent);
                        break;
                }
            }
            return false;
        }
    };
    /**
     * Set in onCreate from AppUtils.isGuest(); the listeners read it at click time, not when they
     * are created.
     */
    public boolean isGuest;

    /**
     * Static so the promo-code listener and the navigation handler can both call it with the
     * activity. setCancelable(false) stops back presses and outside taps from closing it, so it
     * can only be left through OK (SignUpDialogClick) or Later (DialogDismissListener).
     */
    public static void showLoginDialog(LessonMapActivity context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setIcon(R.drawable.ic_avatar)
                .setMessage(context.getString(R.string.login_required_message))
                .setPositiveButton(context.getString(R.string.ok), new SignUpDialogClick(context))
                .setNegativeButton(context.getString(R.string.later), new DialogDismissListener(context)).create();
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_map);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        BottomNavigationView navigation = findViewById(R.id.nav_view);
        progressBar = findViewById(R.id.progressBar);
        Context appContext = getApplicationContext();
        prefs = new PreferencesStore(appContext);

        setSupportActionBar(toolbar);
        // A missing or empty stored language falls back to "malay" before it is used in the course
        // request below.
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }
        Intent data = getIntent();
        classId = data.getStringExtra("classId");
        classIdentity = data.getStringExtra("classIdentity");
        // A missing time extra gives 0L, and a missing premium flag gives false.
        currentMilliSeconds = data.getLongExtra("currentMilliSeconds", 0L);
        isPremium = data.getBooleanExtra("isUserPremium", false);
        // Example: classId "beeClass" gives classTimeLimit 360000000L, while "weeClass" or any
        // other id gives 270000000L. classId must be present in the intent, because equals is
        // called on it.
        classTimeLimit = classId.equals("beeClass") ? beeTimeLimit : defaultTimeLimit;
        // The course image lookup is keyed by the stored language, then class.
        AppUtils.database().child("courses").child(userLang).child(classId).addListenerForSingleValueEvent(new CourseDetailListener(this));
        userName = prefs.preferences.getString("userName", "");

        //initialize layouts and button
        planDetailsLayout = findViewById(R.id.planDetails);
        promoCodeButton = findViewById(R.id.btnPromoCode);
        promoHelpText = findViewById(R.id.helpTextPromoCode);
        placementTestButton = findViewById(R.id.btnPlacementTest);
        placementTestLayout = findViewById(R.id.layoutPlacementTest);

        toolbarTitle.setText(getString(R.string.lessons));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // A stored 0, or no stored value, becomes 1; any other stored number is kept as it is.
        modulesToUnlock = prefs.preferences.getInt("modulesToUnlock", 0);
        if (modulesToUnlock == 0) {
            modulesToUnlock = 1;
        }

        isGuest = AppUtils.isGuest();
        // The language is read again here without the "malay" fallback, so an empty stored value
        // stays empty when the menu icon is chosen.
        userLang = prefs.preferences.getString("userLang", "");

        // Guests see only the placement-test panel; signed-in users keep the plan panel at
        // whatever visibility the layout gives it.
        if (isGuest) {
            placementTestLayout.setVisibility(View.VISIBLE);
            planDetailsLayout.setVisibility(View.GONE);
        } else {
            placementTestLayout.setVisibility(View.GONE);
        }

        promoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login dialog, and a signed-in user whose promo code is
                // already marked used only gets a toast.
                if (!isGuest) {
                    if (promoCodeUsed) {
                        Toast.makeText(LessonMapActivity.this, getString(R.string.promo_code_used), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.logEvent(LessonMapActivity.this, "nav_promo_code", "tab", classId);//logEvent
                        Intent intent = new Intent(LessonMapActivity.this, PromoCodeActivity.class);
                        intent.putExtra("courseId", classId);
                        intent.putExtra("currentMilliSeconds", currentMilliSeconds);
                        // Request code 1 is shared with the language screen, and onActivityResult
                        // treats both the same way.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    LessonMapActivity.showLoginDialog(LessonMapActivity.this);
                }
            }
        });

        placementTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //logEvent
                AppUtils.logEvent(LessonMapActivity.this, "nav_placement_test", "tab", classId);

                // An empty stored set becomes "set1". ptStarted is saved as true and lessonMap as
                // false before the placement test for "weeClass" starts, and this activity
                // finishes, so back does not return to it.
                String set = prefs.preferences.getString("set", "");
                if (set != null && set.equals("")) {
                    set = "set1";
                }
                prefs.saveBoolean("ptStarted", true);
                prefs.saveBoolean("lessonMap", false);
                Intent in = new Intent(LessonMapActivity.this, PlacementTestActivity.class);
                in.putExtra("classId", "weeClass");
                in.putExtra("set", set);
                startActivity(in);
                finish();
            }
        });
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        // The asset name is built from classIdentity, so "abc" opens
        // content/abc_modules_lessons.json; the whole stream is read into one buffer sized by
        // available() and decoded as UTF-8.
        String json = null;
        try {
            InputStream is = null;
            try {
                is = getAssets().open("content/" + classIdentity + "_modules_lessons.json");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                ex.printStackTrace();
                // Without the asset there is no list to build, as on a parse error below.
                return;
            }

            // The asset must be a JSON array of module objects that hold every key read below. A
            // missing key or wrong type throws JSONException, which ends onCreate with only the
            // modules read so far and no adapter.
            JSONArray modulesArray = new JSONArray(json);
            for (int i = 0; i < modulesArray.length(); i++) {
                ModuleSection moduleSection = new ModuleSection();

                JSONObject moduleSectionObject = modulesArray.getJSONObject(i);

                String moduleId = moduleSectionObject.getString("moduleId");
                String moduleTitle = moduleSectionObject.getString("moduleTitle");
                int lessonCount = moduleSectionObject.getInt("lessonCount");
                Double moduleScore = moduleSectionObject.getDouble("moduleScore");
                // These locals shadow the classId and userLang fields, so the fields keep their
                // intent and preference values.
                String classId = moduleSectionObject.getString("classId");
                String courseId = moduleSectionObject.getString("courseId");
                int index = moduleSectionObject.getInt("index");
                int moduleIndex = moduleSectionObject.getInt("moduleIndex");
                String userLang = moduleSectionObject.getString("userLang");
                JSONArray lessonsArray = moduleSectionObject.getJSONArray("lessons");

                moduleSection.setModuleId(moduleId);
                moduleSection.setModuleTitle(moduleTitle);
                moduleSection.setLessonCount(lessonCount);
                moduleSection.setModuleScore(moduleScore);
                moduleSection.setClassId(classId);
                moduleSection.setCourseId(courseId);
                moduleSection.setIndex(index);
                moduleSection.setModuleIndex(moduleIndex);
                moduleSection.setUserLang(userLang);
                // Every parsed module starts with isSynced 0, and the raw lessons array is stored
                // beside the parsed list built below.
                moduleSection.setIsSynced(0);
                moduleSection.setLessons(lessonsArray);

                ArrayList<LessonProgress> items = new ArrayList<>();
                // Each lesson object needs all fifteen keys read here. lessonCounter grows once
                // per lesson across all modules, so two modules of 3 and 4 lessons leave it at 7.
                for (int j = 0; j < lessonsArray.length(); j++) {
                    lessonCounter++;

                    LessonProgress lessonProgress = new LessonProgress();

                    JSONObject lessonObject = lessonsArray.getJSONObject(j);
                    String lessonId = lessonObject.getString("lessonId");
                    String lessonModuleId = lessonObject.getString("moduleId");
                    String lessonClassId = lessonObject.getString("classId");
                    String lessonCourseId = lessonObject.getString("courseId");
                    String lessonTitle = lessonObject.getString("lessonTitle");
                    String lessonType = lessonObject.getString("lessonType");
                    Double lessonScore = lessonObject.getDouble("lessonScore");
                    String status = lessonObject.getString("status");
                    long avgTime = lessonObject.getLong("avgTime");
                    long userTime = lessonObject.getLong("userTime");
                    int cardsCount = lessonObject.getInt("cardsCount");
                    int lessonIndex = lessonObject.getInt("index");
                    String nextLesson = lessonObject.getString("nextLesson");
                    String parentModule = lessonObject.getString("parentModule");
                    String wordListType = lessonObject.getString("wordListType");

                    lessonProgress.setLessonId(lessonId);
                    lessonProgress.setModuleId(lessonModuleId);
                    lessonProgress.setClassId(lessonClassId);
                    lessonProgress.setCourseId(lessonCourseId);
                    lessonProgress.setLessonTitle(lessonTitle);
                    lessonProgress.setLessonType(lessonType);
                    lessonProgress.setLessonScore(lessonScore);
                    lessonProgress.setIndex(lessonIndex);
                    lessonProgress.setStatus(status);
                    lessonProgress.setAvgTime(avgTime);
                    lessonProgress.setuserTime(userTime);
                    lessonProgress.setCardsCount(cardsCount);
                    lessonProgress.setNextLesson(nextLesson);
                    lessonProgress.setParentModule(parentModule);
                    lessonProgress.setWordListType(wordListType);

                    items.add(lessonProgress);
                }
                // Lessons keep asset order within their module, and modules keep asset order in
                // the list.
                moduleSection.setAllItemsInSection(items);
                modules.add(moduleSection);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            return;
        }

        // The adapter gets the activity, the parsed modules and the unlock count; the progress bar
        // is hidden only after the list is attached.
        ModuleMapAdapter adapter = new ModuleMapAdapter(LessonMapActivity.this,
                modules, (modulesToUnlock));
        RecyclerView recyclerView = findViewById(R.id.lesson_rv);
        recyclerView.setHasFixedSize(true);
        Context context = getApplicationContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(20);
        progressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Guests see the exit-app message and the event user_exit_app, while others see the
     * exercise-exit message and user_exit_lesson_map. The listener logs the event with the class
     * id as courseId and then finishes; AppSupport.showYesNoDialog decides which button fires it.
     */
    public final void confirmExit() {
        AlertDialog.OnClickListener dialogClickListener = new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String eventType = isGuest ? "user_exit_app" : "user_exit_lesson_map";
                AppUtils.logEvent(LessonMapActivity.this, eventType,
                        "courseId", classId);//logEvent
                finish();
            }
        };
        String exitMessage = isGuest ? getString(R.string.exit_app_confirm) : getString(R.string.confirm_exercise_exit);
        AppSupport.showYesNoDialog(this, exitMessage, getString(R.string.yes),
                getString(R.string.no), dialogClickListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                LessonMapActivity.this.recreate();
            }

            if (resultCode == RESULT_CANCELED) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.language_menu, menu);

        MenuItem languageMenuItem = menu.getItem(0);
        switch (userLang) {
            case "indo":
                languageMenuItem.setIcon(R.drawable.flag_indo);
                break;
            case "malay":
                languageMenuItem.setIcon(R.drawable.flag_malaysia);
                break;
            case "mandarin":
                languageMenuItem.setIcon(R.drawable.flag_china);
                break;
            default:
                languageMenuItem.setIcon(R.drawable.flag_globe);
                return super.onCreateOptionsMenu(menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_language) {
            Intent languageIntent = new Intent(this, LanguageActivity.class);
            startActivityForResult(languageIntent, 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
