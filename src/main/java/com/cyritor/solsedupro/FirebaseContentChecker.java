/*
 * A full-screen loading step that runs before a lesson opens. It reads the lesson extras and then
 * the module score at scores/<user>/<classId>/modules/<moduleId>, which goes to
 * ModuleScoreCallback. The public methods form the later steps. checkCardsCompleted looks for
 * saved card scores: if any exist it goes on to loadLessonVideo; otherwise it fetches the lesson's
 * cards for CardScoreInitializer. loadLessonVideo reads the video link only when YouTube can be
 * launched, and otherwise opens the exercise directly. openExerciseActivity forwards every lesson
 * value to ExcerciseActivityOffline and finishes.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.AppUtils;
import app.ui.CardScoreInitializer;
import app.ui.ContentLinkListener;
import app.ui.ContentLockWriter;
import app.ui.ModuleScoreCallback;
import app.ui.PreferencesStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class FirebaseContentChecker extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public PreferencesStore prefs;
    public String lessonId, moduleId, classId, userLang="malay", lessonVideo = "";
    public int index, cardsCount, lessonCount;
    public String wordListType = "r";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after content is
        // set throws.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        index = intent.getIntExtra("index", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        cardsCount = intent.getIntExtra("cardsCount", 1);
        // If the extra is missing, this replaces the "r" default with null.
        wordListType = intent.getStringExtra("wordListType");
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        DatabaseReference refModuleScore =
                AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(classId).child("modules").child(moduleId);
        // ModuleScoreCallback receives this activity together with the reference it reads.
        refModuleScore.addListenerForSingleValueEvent(new ModuleScoreCallback(this, refModuleScore));

    }

    public void checkCardsCompleted() {
        AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(classId).child("cards").child(lessonId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Any saved score under the lesson counts as existing, whatever its value.
                if (dataSnapshot.exists()) {

                    loadLessonVideo(FirebaseContentChecker.this);
                } else {
                    AppUtils.database().child("contentOnline").child(userLang)
                            .child(classId).child("cards").orderByChild("lessonId").equalTo(lessonId).addListenerForSingleValueEvent(new CardScoreInitializer(FirebaseContentChecker.this));

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(FirebaseContentChecker.this, getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
                // On a failed read the loading screen closes instead of waiting forever.
                finish();
            }
        });
    }

    public final void openExerciseActivity() {

        Intent exercise = new Intent(FirebaseContentChecker.this, ExcerciseActivityOffline.class);
        exercise.putExtra("lessonId", lessonId);
        exercise.putExtra("moduleId", moduleId);
        exercise.putExtra("cardsCount", cardsCount);
        exercise.putExtra("classId", classId);
        exercise.putExtra("index", index);
        exercise.putExtra("lessonCount", lessonCount);
        exercise.putExtra("wordListType", wordListType);
        // lessonVideo stays empty unless something sets the field before this call.
        exercise.putExtra("lessonVideo", lessonVideo);
        startActivity(exercise);
        // Closing this screen means back from the exercise skips the loading step.
        finish();
    }

    /**
     * Lesson scores live at scores/<user>/<classId>/lessons/<moduleId>/<lessonId>, and
     * ContentLockWriter receives both the activity and that reference.
     */
    public static void loadLessonScore(final FirebaseContentChecker contentChecker) {
        DatabaseReference refScores =
                AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(contentChecker.classId).child("lessons").child(contentChecker.moduleId).child(contentChecker.lessonId);
        refScores.addListenerForSingleValueEvent(new ContentLockWriter(contentChecker, refScores));
    }

    public static void loadLessonVideo(final FirebaseContentChecker contentChecker) {

        final String packageName = "com.google.android.youtube";
        // The lesson video is only loaded when the YouTube app can be launched
        final boolean isInstalled = contentChecker.getPackageManager().getLaunchIntentForPackage(packageName) != null;

        if(isInstalled){
            // The link is read per language, class and lesson, and ContentLinkListener receives
            // the activity to continue from there.
            DatabaseReference lessonVideoRef = AppUtils.database().child("lessonVideos").child(contentChecker.userLang).child(contentChecker.classId).child(contentChecker.lessonId).child("lessonVideo");
            lessonVideoRef.addListenerForSingleValueEvent(new ContentLinkListener(contentChecker));
        } else {
            contentChecker.openExerciseActivity();
        }

    }
}
