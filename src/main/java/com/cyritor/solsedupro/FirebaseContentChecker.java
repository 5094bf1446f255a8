package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.AppUtils;
import app.ui.CardScoreInitializer;
import app.ui.ContentLinkListener;
import app.ui.ContentLockWriter;
import app.ui.ModuleScoreCallback;
import app.ui.PreferencesStore;

import c.d.d.o.f_2;
import c.d.d.o.q;

public class FirebaseContentChecker extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public PreferencesStore prefs;
    public String lessonId, moduleId, classId, userLang="malay", lessonVideo = "";
    public int index, cardsCount, lessonCount;
    public String wordListType = "r";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z().u(1);
        // The sync screen runs fullscreen without a title.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_firebase_sync);
        ProgressBar progressBarContent = findViewById(R.id.progressBarContent);

        prefs =
                new PreferencesStore(getApplicationContext());

        final Intent intent = getIntent();
        lessonId = intent.getStringExtra("lessonId");
        moduleId = intent.getStringExtra("moduleId");
        classId = intent.getStringExtra("classId");
        // Missing count and index extras default to 1.
        index = intent.getIntExtra("index", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        cardsCount = intent.getIntExtra("cardsCount", 1);
        // This overwrites the "r" default, so the value is null when the extra is absent.
        wordListType = intent.getStringExtra("wordListType");
        userLang = prefs.preferences.getString("userLang", "");
        // The fallback must come before any contentOnline or lessonVideos lookup, because userLang
        // is a path segment.
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        // The check starts from the module score at scores/<uid>/<classId>/modules/<moduleId>.
        // ModuleScoreCallback continues from there.
        f_2 refModuleScore =
                AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(classId).j("modules").j(moduleId);
        refModuleScore.b(new ModuleScoreCallback(this, refModuleScore));

    }

    /**
     * If card scores already exist for the lesson, it goes straight to the video lookup. Otherwise
     * the lesson's cards are fetched so CardScoreInitializer can create them.
     */
    public void checkCardsCompleted() {
        AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(classId).j("cards").j(lessonId).b(new q() {
            @Override
            public void b(c.d.d.o.a_2 dataSnapshot) {
                if (dataSnapshot.b()) {

                    loadLessonVideo(FirebaseContentChecker.this);
                } else {
                    AppUtils.database().j("contentOnline").j(userLang)
                            .j(classId).j("cards").g("lessonId").d(lessonId).b(new CardScoreInitializer(FirebaseContentChecker.this));

                }
            }

            @Override
            public void a(c.d.d.o.b_2 databaseError) {
                Toast.makeText(FirebaseContentChecker.this, getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Passes every lesson extra plus lessonVideo on, and closes this screen so Back from the
     * exercise skips it.
     */
    public final void openExerciseActivity() {

        Intent exercise = new Intent(FirebaseContentChecker.this, ExcerciseActivityOffline.class);
        exercise.putExtra("lessonId", lessonId);
        exercise.putExtra("moduleId", moduleId);
        exercise.putExtra("cardsCount", cardsCount);
        exercise.putExtra("classId", classId);
        exercise.putExtra("index", index);
        exercise.putExtra("lessonCount", lessonCount);
        exercise.putExtra("wordListType", wordListType);
        exercise.putExtra("lessonVideo", lessonVideo);
        startActivity(exercise);
        finish();
    }

    /**
     * Reads scores/<uid>/<classId>/lessons/<moduleId>/<lessonId>. ContentLockWriter receives the
     * same reference.
     */
    public static void loadLessonScore(final FirebaseContentChecker contentChecker) {
        f_2 refScores =
                AppUtils.database().j("scores").j(AppUtils.currentUserId()).j(contentChecker.classId).j("lessons").j(contentChecker.moduleId).j(contentChecker.lessonId);
        refScores.b(new ContentLockWriter(contentChecker, refScores));
    }

    public static void loadLessonVideo(final FirebaseContentChecker contentChecker) {

        final String packageName = "com.google.android.youtube";
        // The lesson video is only loaded when the YouTube app can be launched
        final boolean isInstalled = contentChecker.getPackageManager().getLaunchIntentForPackage(packageName) != null;

        // Without the app installed, lessonVideo stays "", so the exercise opens with its video
        // button hidden.
        if(isInstalled){
            // The link lives at lessonVideos/<userLang>/<classId>/<lessonId>/lessonVideo.
            f_2 lessonVideo = AppUtils.database().j("lessonVideos").j(contentChecker.userLang).j(contentChecker.classId).j(contentChecker.lessonId).j("lessonVideo");
            lessonVideo.b(new ContentLinkListener(contentChecker));
        } else {
            contentChecker.openExerciseActivity();
        }

    }
}
