/*
 * A loading screen that takes the lesson identity from its intent and reads the user's score
 * records before starting QuizExerciseActivity. onCreate reads the module's score node once and
 * hands it to ContentCheckerListener. checkCardsAvailable and the static loadScores make further
 * single reads whose listeners receive this activity. The static helpers take the activity as an
 * argument and read its public fields, which onCreate fills before the first read starts.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.ui.AppUtils;
import app.ui.ScoreSaveCallback;
import app.ui.ContentCheckerListener;
import app.ui.LessonScoreResetListener;
import app.ui.PreferencesStore;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

public class StFbContentChecker extends BaseActivity {

    public String userLang;
    public String lessonId,courseId,moduleId;
    public String lessonTitle;
    public PreferencesStore prefs;
    public int cardsCount;
    /**
     * Missing extras default to 1 for cardsCount and lessonCount and to 2 for lessonType.
     * openQuizActivity passes these values on to the quiz unchanged.
     */
    public int lessonType,lessonCount;

    private List<Object> questions = new ArrayList<>();


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Full-screen window without a title
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The full-screen flag is passed as value and mask so no other flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_firebase_sync);
        ProgressBar progressBar = findViewById(R.id.progressBarContent);

        prefs = new PreferencesStore(getApplicationContext());
        userLang = prefs.preferences.getString("userLang","");
        Intent intent = getIntent();
        lessonId = intent.getStringExtra("lessonId");
        moduleId = intent.getStringExtra("moduleId");
        courseId = intent.getStringExtra("courseId");
        lessonTitle = intent.getStringExtra("lessonTitle");
        intent.getIntExtra("index",1);
        lessonCount = intent.getIntExtra("lessonCount",1);

        cardsCount = intent.getIntExtra("cardsCount",1);
        lessonType = intent.getIntExtra("lessonType",2);

        // An empty stored language falls back to "malay", which is then the language segment of
        // the content path queried in checkCardsAvailable.
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        // Reads scores/<uid>/<courseId>/modules/<moduleId> once, and the listener is given the
        // same reference as well.
        DatabaseReference moduleScoreRef = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(courseId).child("modules").child(moduleId);
        ValueEventListener listener = new ContentCheckerListener(this,moduleScoreRef);
        moduleScoreRef.addListenerForSingleValueEvent(listener);
    }
    /**
     * When card scores already exist for this lesson the quiz opens directly; otherwise the
     * lesson's cards are queried in the user's language. A database error is shown and closes this
     * screen.
     */
    public void checkCardsAvailable(){
        ValueEventListener cardCheckListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Existing card scores for this lesson skip the card lookup and open the quiz at
                // once.
                if(dataSnapshot.exists()){
                    openQuizActivity(StFbContentChecker.this);
                }
                else {
                    // Queries the course's cards in the user's language whose lessonId child
                    // equals this lesson, and passes the result to ScoreSaveCallback.
                    AppUtils.database().child("contentOnline").child(userLang).child(courseId).child("cards").orderByChild("lessonId").equalTo(lessonId)
                            .addListenerForSingleValueEvent(new ScoreSaveCallback(StFbContentChecker.this));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(StFbContentChecker.this, getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(courseId).child("cards").child(lessonId).addListenerForSingleValueEvent(cardCheckListener);
    }

    /**
     * Reads the lesson score at scores/<uid>/<courseId>/lessons/<moduleId>/<lessonId> once and
     * hands it to LessonScoreResetListener together with its reference.
     */
    public static void loadScores(StFbContentChecker checker){
        DatabaseReference scoresRef = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(checker.courseId).child("lessons").child(checker.moduleId).child(checker.lessonId);

        ValueEventListener scoreRefListener = new LessonScoreResetListener(checker,scoresRef);
        scoresRef.addListenerForSingleValueEvent(scoreRefListener);
    }

  
    /**
     * Copies the lesson identity and counts into the quiz intent and finishes this screen.
     * Offline, the screen stays open and an alert appears unless the activity is already
     * finishing.
     */
    public static void openQuizActivity(StFbContentChecker checker) {
        if (AppUtils.isOnline(checker.getApplicationContext())) {
            Intent quizActivity = new Intent(checker, QuizExerciseActivity.class);
            quizActivity.putExtra("lessonId", checker.lessonId);
            quizActivity.putExtra("moduleId", checker.moduleId);
            quizActivity.putExtra("cardsCount", checker.cardsCount);
            quizActivity.putExtra("courseId", checker.courseId);
            quizActivity.putExtra("lessonCount", checker.lessonCount);

            quizActivity.putExtra("lessonType",checker.lessonType);
            quizActivity.putExtra("lessonTitle",checker.lessonTitle);


            checker.startActivity(quizActivity);
            checker.finish();
        }
        else{
            if (!checker.isFinishing()) {
                AppUtils.showAlert(checker,R.string.no_internet_details,R.string.no_internet_title, R.drawable.ic_error_signal_outline_24px);
            }
        }
    }
}
