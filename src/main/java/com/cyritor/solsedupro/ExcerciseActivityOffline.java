/*
 * Runs one lesson. It takes the lesson, module and class ids, the counts, the word list type and
 * an optional video link from the intent. It loads the lesson's cards from
 * contentOnline/<userLang>/<classId>/cards, filtered by lessonId, and then the user's saved scores
 * for those cards; both go to CardsLoadedCallback. A progress overview with a circular progress
 * view sits over the cards. Its Continue button reloads the cards, and its Finish button needs
 * progress of at least 70 and a network connection. Back and toolbar navigation pass through a
 * yes/no dialog that logs the exit to both Facebook and Firebase analytics.
 */
package com.cyritor.solsedupro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;
import app.ui.CardScoreUpdateListener;
import app.ui.CardsLoadedCallback;
import app.ui.PreferencesStore;
import app.ui.ScoreProgressListener;
import app.model.Card;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.support.AppSupport;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.white.progressview.CircleProgressView;

import java.util.ArrayList;
import java.util.Random;

/**
 * In this activity two interfaces are loaded - Lesson Progress Overview and Lesson
 * Cards.
 */
public class ExcerciseActivityOffline extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public final Random random = new Random();
    public ProgressBar progressBar;
    public FrameLayout progressOverview;
    public PreferencesStore prefs;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * lessonVideo is overwritten by the intent extra in onCreate and can become null there; the
     * visibility check below handles both null and empty.
     */
    public String lessonId, moduleId, classId, lessonVideo = "";
    public int index, cardsCount = 0, lessonCount = 1;
    public boolean isFinishedOnline, isLoading;
    public MaterialButton finishButton, continueButton;
    public AppEventsLogger dataHelper;
    public String userLang = "malay", wordListType= "s";
    public ImageButton youtubeButton;
    public CircleProgressView lessonProgress;
    /**
     * lastCheckTime is stamped in milliseconds each time loadCards starts.
     */
    public long lastCheckTime = 0, startTime;
    public long userTime;
    public boolean weeModuleLogged, beeModuleLogged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_learn_mode);
        prefs =
                new PreferencesStore(getApplicationContext());
        dataHelper = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        getDelegate().setSupportActionBar(toolbar);
        title.setText(getString(R.string.learn_mode));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        continueButton = findViewById(R.id.lessonContinue);
        finishButton = findViewById(R.id.lessonFinish);
        progressBar = findViewById(R.id.progressBar);
        progressOverview = (FrameLayout) findViewById(R.id.progress_overview);
        youtubeButton = (ImageButton) findViewById(R.id.youtube_play_button);
        lessonProgress = (CircleProgressView) findViewById(R.id.lesson_progress_tv);


        final Intent intent = getIntent();

        lessonId = intent.getStringExtra("lessonId");
        moduleId = intent.getStringExtra("moduleId");
        classId = intent.getStringExtra("classId");
        // If the extra is missing, this replaces the "s" default with null.
        wordListType = intent.getStringExtra("wordListType");
        lessonVideo = intent.getStringExtra("lessonVideo");

        if (lessonVideo == null || lessonVideo.equals("")) {
            youtubeButton.setVisibility(View.GONE);
        } else {
            youtubeButton.setVisibility(View.VISIBLE);
        }

        // index defaults to 1 when the caller does not pass it.
        index = intent.getIntExtra("index", 1);

        lessonCount = intent.getIntExtra("lessonCount", 1);
        cardsCount = intent.getIntExtra("cardsCount", 1);
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang.equals("")) {
            userLang = "malay";
        }

        AppUtils.isGuest();

        // A count of 0 is raised to 1, so an extra of 0 is forwarded as 1 to the video screen.
        if (cardsCount == 0) {
            cardsCount = 1;
        }

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener given to the dialog opens LessonVideoActivity with this lesson's
                // ids and counts, then closes this screen.
                AppSupport.showYesNoDialog(ExcerciseActivityOffline.this, getString(R.string.confirm_exercise_exit), getString(R.string.yes),
                        getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(ExcerciseActivityOffline.this, LessonVideoActivity.class);
                        i.putExtra("lessonId", lessonId);
                        i.putExtra("moduleId", moduleId);
                        i.putExtra("cardsCount", cardsCount);
                        i.putExtra("classId", classId);
                        i.putExtra("index", index);
                        i.putExtra("lessonCount", lessonCount);
                        i.putExtra("wordListType", wordListType);
                        startActivity(i);
                        finish();
                    }
                });


            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The guard prevents an event named "null_lesson_continued" when no class id was
                // passed.
                if (classId != null) {
                    AppUtils.logEvent(ExcerciseActivityOffline.this, classId + "_lesson_continued", "lesson_id", lessonId);
                }
                // The spinner shows and the overview hides while the cards reload; the failure
                // path in loadCards reverses both.
                progressBar.setVisibility(View.VISIBLE);
                progressOverview.setVisibility(View.INVISIBLE);

                loadCards();

            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The threshold is inclusive: progress 69 shows the incomplete-lesson alert, while
                // 70 moves on to the network check.
                if (lessonProgress.getProgress() < 70) {
                    AppUtils.showAlert(ExcerciseActivityOffline.this, R.string.lesson_incomplete_desc,
                            R.string.lesson_incomplete_title, R.drawable.ic_alert_warning);
                } else {
                    // Completion is logged and the screen closed only while online; offline, the
                    // user gets the no-internet alert and stays on the lesson.
                    if (AppUtils.isOnline(ExcerciseActivityOffline.this)) {
                        AppUtils.logEvent(ExcerciseActivityOffline.this, classId + "_lesson_completed", "lesson_id", lessonId);
                        finish();
                    } else {
                        // isFinishing avoids opening a dialog on an activity that is already
                        // closing.
                        if (!isFinishing()) {
                            AppUtils.showAlert(ExcerciseActivityOffline.this,
                                    R.string.no_internet_unlock, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
                        }
                    }

                }


            }
        });


        // The first load runs straight away in onCreate, without the Continue button being
        // pressed.
        loadCards();

    }

    /**
     * The stored score node for the card is read once first, then CardScoreUpdateListener receives
     * the module, the new score, the card index and the same reference, so it can write back to
     * that node.
     */
    public void saveCardScore(String cardId, Double score, int cardIndex, String module) {
        DatabaseReference refCardScore = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(classId).child("cards").child(lessonId).child(cardId);
        refCardScore.addListenerForSingleValueEvent(new CardScoreUpdateListener(ExcerciseActivityOffline.this, module, score, cardIndex, refCardScore));
    }


    /**
     * Showing the overview and hiding the spinner are separate calls, so a caller can do one
     * without the other.
     */
    public void showProgress() {
        progressOverview.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);

    }


    /**
     * Loads the cards of this lesson from the cloud and then the saved scores of these cards.
     */

    public final void loadCards() {
        lastCheckTime = System.currentTimeMillis();
        // orderByChild plus equalTo returns only the cards whose lessonId field matches this
        // lesson.
        AppUtils.database().child("contentOnline").child(userLang)
                .child(classId).child("cards").orderByChild("lessonId").equalTo(lessonId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList loadedCards = new ArrayList();
                if (dataSnapshot.exists()) {
                    loadedCards.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        // Every mapped card is tagged with this activity's classId before it is
                        // added.
                        Card loadedCard = snapshot.getValue(Card.class);
                        loadedCard.setClassId(classId);
                        loadedCards.add(loadedCard);

                    }
                    // Scores are read only after the cards are in hand, so the callback receives
                    // both together.
                    AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(classId).child("cards").child(lessonId).addListenerForSingleValueEvent(new CardsLoadedCallback(ExcerciseActivityOffline.this, loadedCards));


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The spinner goes and the overview comes back, so Continue can try again.
                hideProgress();
                showProgress();
                Toast.makeText(ExcerciseActivityOffline.this, getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * On yes, the same event name and lesson_id bundle go to both analytics loggers before the
     * screen closes.
     */
    public final void confirmExit() {
        AppSupport.showYesNoDialog(this, getString(R.string.confirm_exercise_exit), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("lesson_id", lessonId);
                dataHelper.logEvent("user_exit_lesson", bundle);
                firebaseAnalytics.logEvent("user_exit_lesson", bundle);

                finish();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK saves the current lessonVideo as "playedVideo".
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                data.getIntExtra("result", 1);
                prefs.saveString("playedVideo", lessonVideo);


            }
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();

            }
        }

        if (requestCode == 2) {
            // Request code 2 with RESULT_OK hands result 1 back to this screen's own caller and
            // closes it, passing the success up one level.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(RESULT_OK, intent);
                finish();

            }
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();

            }
        }

        // Request codes 1, 2 and 3 all show the same toast when the result is RESULT_CANCELED.
        if (requestCode == 3) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * This static helper reads classId and lessonId from the activity it is given, and
     * ScoreProgressListener receives that same activity.
     */
    public static void loadScores(final ExcerciseActivityOffline exerciseActivity) {
        DatabaseReference refScores =
                AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(exerciseActivity.classId).child("cards").child(exerciseActivity.lessonId);
        refScores.addListenerForSingleValueEvent(new ScoreProgressListener(exerciseActivity));
    }

    /**
     * Both loggers receive the same bundle, keyed only by module_id.
     */
    public void logEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("module_id", moduleId);
        dataHelper.logEvent(eventName, bundle);
        firebaseAnalytics.logEvent(eventName, bundle);
    }


    /**
     * System back goes through the same confirmation as the toolbar arrow, so the exit event is
     * logged either way.
     */
    @Override
    public void onBackPressed() {
        confirmExit();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
