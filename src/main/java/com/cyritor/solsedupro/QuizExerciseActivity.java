/*
 * Runs a three-option quiz for one lesson and records the learner's scores in the Firebase
 * Realtime Database. onCreate reads the course, module and lesson ids from the intent, queries the
 * lesson's cards under the user's language, and wires the option layouts to onClick. onClick maps
 * each layout to an index and calls onOptionSelected. A graded answer goes to updateCardScore,
 * which writes the card's score; once that write succeeds, saveLessonScore recomputes and writes
 * the lesson total. currentIndex, wrongCount and attemptsOnQuestion are shared across these calls
 * and are reset only by the check-answer button, which also moves to the next card; the result
 * button shows a summary built from scoredCards and lessonScore.
 */
package com.cyritor.solsedupro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppUtils;
import app.ui.PreferencesStore;
import app.ui.QuizDataListener;
import app.ui.ScoreSyncListener;
import app.course.ui.CardStatusAdapter;
import app.model.QuizCard;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import app.support.AppSupport;
import app.support.FormatSupport;

import com.google.android.material.button.MaterialButton;
import com.white.progressview.CircleProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizExerciseActivity extends BaseActivity implements View.OnClickListener {

    public static final int NO_VALUE = 0;
    public int lessonCount;
    /**
     * Divisor for the lesson score in saveLessonScore. It is read from the intent and is 1 when
     * the extra is absent, so the average is taken over the lesson's declared card count rather
     * than over the cards answered.
     */
    public int cardsCount;

    public ImageView answerCheckImage;
    public ImageView questionImage;

    public String lessonTitle;

    public MaterialButton resultButton;

    public TextView lessonTitleTv;

    public Dialog summaryDialog;

    public TextView questionText;

    public TextView questionAltText;

    public TextView quizCountText;

    public TextView optionAText;
    public TextView optionBText;

    public TextView optionCText;


    public TextView optionAAltText;
    public TextView optionBAltText;

    public TextView optionCAltText;

    /**
     * Cards for this lesson, read through currentIndex; each card's correctAnswer is used as an
     * index into optionLayouts (0 to 2).
     */
    public List<QuizCard> cards = new ArrayList<>();

    public CardStatusAdapter summaryAdapter;

    /**
     * Zero-based position of the card on screen; only the check-answer button advances it.
     */
    public int currentIndex = 0;

    /**
     * Cards whose scores feed the lesson average and the summary list; updateCardScore changes an
     * entry only when its card id matches the current card.
     */
    public List<QuizCard> scoredCards = new ArrayList<>();
    public List<QuizCard> pendingCards = new ArrayList<>();

    // Layouts for Options A,B,C
    public ConstraintLayout optionALayout;
    public ConstraintLayout optionBLayout;
    public ConstraintLayout optionCLayout;

    // To keep track of attempts
    public int attemptsOnQuestion = 0;
    // ArrayList of converted Layouts A,B,C
    public ArrayList<ConstraintLayout> optionLayouts = new ArrayList<>();
    // To keep track of wrongAttempts
    public int wrongCount = 0;


    // Bottom Button Check Answer
    public MaterialButton checkAnswerButton;

    public ScrollView scrollView;

    public ProgressBar progressBar;

    public PreferencesStore prefsManager;

    public String userLang;

    // Toolbar
    public Toolbar toolbar;

    // Course, module and lesson ids from the intent
    public String courseId, moduleId, lessonId;

    //Lesson Score Global
    public Double lessonScore;

    /**
     * Averages the scores in scoredCards over cardsCount and keeps that raw average in lessonScore
     * for the summary dialog. It then writes a copy capped at 1, together with the summed
     * mistakes, under scores/<user>/<course>/lessons/<module>/<lesson>. Example: scores 1, 0.5 and
     * 0 with cardsCount 4 give 1.5 / 4 = 0.375.
     */
    public final void saveLessonScore() {
        double sumOfScores = 0;
        int sumOfMistakes = 0;
        for (int i = 0; i < scoredCards.size(); i++) {
            Log.i("myLogger", "getSumOfCardScore: " + scoredCards.get(i).getCardScore());
            sumOfScores = sumOfScores + scoredCards.get(i).getCardScore();
            sumOfMistakes = sumOfMistakes + scoredCards.get(i).getCardMistakes();
        }
        // The divisor is cardsCount, not scoredCards.size(), so cards not yet answered count as
        // zero in the average.
        lessonScore = sumOfScores / cardsCount;

        DatabaseReference lessonsScoresRef = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(courseId).child("lessons").child(moduleId).child(lessonId);

        //Rounding it to 1 if its more than 1
        Double savedScore = lessonScore > 1 ? Double.valueOf(1.0) : lessonScore;
        // updateChildren sets only these two keys and leaves any other children of the lesson node
        // in place.
        Map<String, Object> lessonScoreMap = new HashMap<>();
        lessonScoreMap.put("lessonScore", savedScore);
        lessonScoreMap.put("lessonMistakes", sumOfMistakes);

        //Pushing data to Firebase
        lessonsScoresRef.updateChildren(lessonScoreMap)
                .addOnCompleteListener(new ScoreSyncListener(this));
    }

    /**
     * Grades one tap on an option, where index is the option's position (0 for A, 1 for B, 2 for
     * C). attemptsOnQuestion is counted before grading, and the tapped option is disabled so it
     * cannot be graded twice. A correct first try scores 1 and a correct second try scores 0.5
     * with one mistake. A second wrong try reveals the correct option and scores 0 with two
     * mistakes, while a first wrong try records nothing and leaves the other options open.
     */
    public final void onOptionSelected(int index, ConstraintLayout selectedOption) {
        attemptsOnQuestion++;
        selectedOption.setEnabled(false);

        if (index == cards.get(currentIndex).getCorrectAnswer()) { // User Selected Correct Answer

            // Locks every option once the right one is found, so no further taps are graded for
            // this card.
            disableOptions();
            answerCheckImage.setImageResource(R.drawable.right);
            answerCheckImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_out));
            // The view is set invisible right after the fade starts, so the icon ends hidden once
            // the animation is over.
            answerCheckImage.setVisibility(View.INVISIBLE);

            MediaPlayer player = MediaPlayer.create(this, R.raw.success);
            player.start();
            // Each tap creates a new MediaPlayer, so each one is released as soon as its sound
            // ends.
            player.setOnCompletionListener(MediaPlayer::release);
            selectedOption.setBackgroundResource(R.drawable.btn_light_green_border);

            // The check-answer button resets wrongCount for every card, so any earlier wrong tap
            // on this card means this correct tap was the second attempt.
            if (wrongCount > 0) {
                // User failed once, secondAttempt Success, so give it 0.5
                updateCardScore(0.5, 1);

            } else {
                updateCardScore(1, 0);
            }
        } else { // User Selected Wrong Answer
            selectedOption.setBackgroundResource(R.drawable.btn_light_red_border);
            answerCheckImage.setImageResource(R.drawable.wrong);

            answerCheckImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_out));
            answerCheckImage.setVisibility(View.INVISIBLE);
            MediaPlayer player = MediaPlayer.create(this, R.raw.error);
            player.start();
            player.setOnCompletionListener(MediaPlayer::release);
            // Counting wrong attempts on this question
            wrongCount++;

            // After more than one attempt, reveal the correct option and record no score
            if (attemptsOnQuestion > 1) {
                // The correct option's background fades from the grey border to the green border
                // over 500 ms; the card's correctAnswer gives its position in optionLayouts.
                Drawable[] layers = new Drawable[2];
                layers[0] = getDrawable(R.drawable.btn_light_grey_border);
                layers[1] = getDrawable(R.drawable.btn_light_green_border);

                TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                optionLayouts.get(cards.get(currentIndex).getCorrectAnswer()).setBackground(transitionDrawable);
                transitionDrawable.startTransition(500);
                // Records the failed card with score 0 and two mistakes; updateCardScore also
                // disables the options that are still open.
                updateCardScore(0, 2);
            }

        }
    }

    /**
     * Adds score and mistakes to the current card's stored values, caps the score at 1, copies
     * both into the matching scoredCards entry, and writes them to
     * scores/<user>/<course>/cards/<lesson>/<card>. Example: a stored score of 0 plus a second-try
     * correct answer gives 0.5 and one extra mistake. The progress bar shown here is hidden with a
     * toast if the write fails; if it succeeds, the lesson score is recomputed.
     */
    public final void updateCardScore(double score, int mistakes) {
        progressBar.setVisibility(View.VISIBLE);
        String cardID = cards.get(currentIndex).getCardId();

        DatabaseReference databaseReference = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(courseId).child("cards").child(lessonId).child(cardID);

        // Stopping user to Check Answer twice
        disableOptions();

        // A card already at full score is not written again; only the lesson total is recomputed,
        // so a full score is not overwritten.
        if (cards.get(currentIndex).getCardScore() < 1) {
            // Adding the Correct answer Score & Mistakes to Firebase
            double cardScore = cards.get(currentIndex).getCardScore() + score;
            int cardMistakes = cards.get(currentIndex).getCardMistakes() + mistakes;

            // Example: a stored 0.5 plus a new 1 would be 1.5 and is held at 1.
            if (cardScore > 1) {
                cardScore = 1;
            }

            // Matching is by card id, so if no scoredCards entry has this id the local list is
            // unchanged while the database write still happens.
            for (int i = 0; i < scoredCards.size(); i++) {
                if (cards.get(currentIndex).getCardId().equals(scoredCards.get(i).getCardId())) {
                    scoredCards.get(i).setCardScore(cardScore);
                    scoredCards.get(i).setCardMistakes(cardMistakes);
                }
            }
            Map<String, Object> cardData = new HashMap<>();
            cardData.put("cardScore", cardScore);
            cardData.put("cardMistakes", cardMistakes);

            databaseReference.updateChildren(cardData).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // The lesson write runs only after the card write succeeds, so a failed
                        // card write leaves the stored lesson total as it was.
                        saveLessonScore();
                    } else {
                        hideProgress();
                        Toast.makeText(QuizExerciseActivity.this, "Unable to Sync the score, please check your internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            saveLessonScore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz_exercise);

        prefsManager = new PreferencesStore(this);
        // Get User Saved Language
        userLang = prefsManager.preferences.getString("userLang", "");
        // An empty saved language falls back to "malay", which becomes a path segment in the
        // content query below.
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        // Selecting Toolbar to pass to ActionBar
        toolbar = findViewById(R.id.toolbar);
        scrollView = findViewById(R.id.scrollView2);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        // The toolbar's back arrow goes through the same exit confirmation as the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        optionAText = findViewById(R.id.optionA);
        optionAAltText = findViewById(R.id.optionAAlt);
        optionBAltText = findViewById(R.id.optionBAlt);
        optionCAltText = findViewById(R.id.optionCAlt);
        progressBar = findViewById(R.id.progressBar);
        optionBText = findViewById(R.id.optionB);
        optionCText = findViewById(R.id.optionC);
        checkAnswerButton = findViewById(R.id.btnCheckAnswer);
        resultButton = findViewById(R.id.btnResult);
        answerCheckImage = findViewById(R.id.imageAnsCheck);
        questionText = findViewById(R.id.question);
        questionAltText = findViewById(R.id.questionAlt);

        optionALayout = findViewById(R.id.layoutA);
        optionBLayout = findViewById(R.id.layoutB);
        optionCLayout = findViewById(R.id.layoutC);

        questionImage = findViewById(R.id.questionImage);
        quizCountText = findViewById(R.id.quizCount);

        //Extras
        Intent intent = getIntent();

        // Get Course info from intent
        courseId = intent.getStringExtra("courseId");

        //Get Module and particular Lesson Info from Intent
        moduleId = intent.getStringExtra("moduleId");
        // Defaults to 1 when the extra is absent, which keeps the division in saveLessonScore from
        // dividing by zero in that case.
        cardsCount = intent.getIntExtra("cardsCount", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        lessonId = intent.getStringExtra("lessonId");
        int lessonType = intent.getIntExtra("lessonType", 2);
        lessonTitle = intent.getStringExtra("lessonTitle");
        // Adding them to ArrayList to later change its background
        optionLayouts.add(optionALayout);
        optionLayouts.add(optionBLayout);
        optionLayouts.add(optionCLayout);

        // Assigning Listeners to Options A,B,C
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);

        // Assigning Listeners to Options A,B,C Ends here
        Log.i("myLogger", "onDataChange: " + userLang);
        Log.i("myLogger", "onDataChange: " + courseId);
        Log.i("myLogger", "onDataChange: " + lessonId);

        // Setting the database ref to course
        DatabaseReference quizCardRef = AppUtils.database().child("contentOnline").child(userLang).child(courseId).child("cards");
        // Reads, once, the cards under contentOnline/<language>/<course>/cards whose lessonId
        // child equals this lesson; the result goes to a QuizDataListener given this activity.
        quizCardRef.orderByChild("lessonId").equalTo(lessonId).addListenerForSingleValueEvent(new QuizDataListener(this));

        // Moves to the next card. It disables itself, clears the per-card attempt counters and
        // advances currentIndex, then either redraws the question or, past the last card, hides
        // itself.
        checkAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAnswerButton.setEnabled(false);
                checkAnswerButton.setBackgroundColor(getColor(R.color.light_grey));
                wrongCount = 0;
                attemptsOnQuestion = 0;
                // currentIndex of Cards
                currentIndex++;

                // Check for Cards && if current Index out of Bound

                if (cards.isEmpty() || currentIndex >= cards.size()) {
                    checkAnswerButton.setEnabled(false);
                    // Hiding The bottom Screen
                    checkAnswerButton.setVisibility(View.GONE);
                    return;
                }
                // One-based counter: with currentIndex 2 and five cards this shows "3/5".
                quizCountText.setText((currentIndex + 1) + "/" + cards.size());

                // Reset all Question Screen Elements
                // Reset All options to new question
                for (int i = 0; i < optionLayouts.size(); i++) {
                    optionLayouts.get(i).setEnabled(true);
                    optionLayouts.get(i).setBackgroundResource(R.drawable.btn_light_grey_border);
                }


                // to ensure card data set before its updated in UI
                if (currentIndex < cards.size()) {
                    questionText.setText(cards.get(currentIndex).getCardQuestion());
                    questionAltText.setText("(" + cards.get(currentIndex).getCardQuestionAlt() + ")");
                    optionAText.setText(cards.get(currentIndex).getOptionA());
                    optionAAltText.setText("(" + cards.get(currentIndex).getOptionAAlt() + ")");
                    optionBText.setText(cards.get(currentIndex).getOptionB());
                    optionBAltText.setText("(" + cards.get(currentIndex).getOptionBAlt() + ")");
                    optionCAltText.setText("(" + cards.get(currentIndex).getOptionCAlt() + ")");
                    optionCText.setText(cards.get(currentIndex).getOptionC());

                    // The image view is shown only when the card's image value is non-empty, and
                    // Glide loads it with a placeholder in the meantime; otherwise the view is
                    // collapsed.
                    if (!cards.get(currentIndex).getCardImage().equals("")) {
                        questionImage.setVisibility(View.VISIBLE);
                        Glide.with(getApplicationContext())
                                .load(cards.get(currentIndex).getCardImage())
                                .placeholder(R.drawable.placeholder_sols).into(questionImage);
                    } else {
                        questionImage.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Builds the lesson summary in a dialog that cannot be cancelled, so the learner leaves it
        // only through the finish button.
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                summaryDialog = new Dialog(QuizExerciseActivity.this, R.style.Popup_Dialog);

                summaryDialog.setContentView(R.layout.activity_st_lesson_summary);

                summaryDialog.setCancelable(false);

                // Adapter for the card summary list
                summaryAdapter = new CardStatusAdapter(getApplicationContext(), scoredCards);

                RecyclerView recyclerView = summaryDialog.findViewById(R.id.dialog_rv);

                recyclerView.setHasFixedSize(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(summaryAdapter);

                CircleProgressView circleProgressView = summaryDialog.findViewById(R.id.lesson_progress_tv);

                lessonTitleTv = summaryDialog.findViewById(R.id.lessonTitleTv);

                // lessonScore stays null until saveLessonScore has run; in that case the progress
                // shown is 0.
                int finalProgress = lessonScore != null ? FormatSupport.formatToInt("00", FormatSupport.scale(lessonScore, 100.0)) : 0;

                // Animates the ring from 0 up to finalProgress over 2000 ms.
                circleProgressView.setProgressInTime(0, finalProgress, 2000L);
                String barColor;
                // Three colour bands: 70 and above, 40 to 69, and below 40.
                if (finalProgress >= 70) {
                    barColor = "#36A852";
                } else if (finalProgress >= 40) {
                    barColor = "#F6BE15";
                } else {
                    barColor = "#EA4535";
                }
                circleProgressView.setReachBarColor(Color.parseColor(barColor));
                lessonTitleTv.setText(lessonTitle);


                MaterialButton summaryToUnitMapButton = summaryDialog.findViewById(R.id.lessonFinish);
                // Logs the same course_exit event as confirmExit, then opens the lesson map for
                // this course and finishes this activity.
                summaryToUnitMapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        summaryDialog.dismiss();
                        AppUtils.logEvent(QuizExerciseActivity.this, "course_exit", "course_id", courseId);
                        Intent intent = new Intent(getApplicationContext(), StLessonMapActivity.class);
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                        finish();
                    }
                });

                summaryDialog.show();
            }
        });
    }

    // Android Back Button Clicked
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The exit event is logged before the dialog appears, so it is recorded even when the learner
     * answers no. Answering yes opens the lesson map for this course and finishes this activity.
     */
    public final void confirmExit() {
        AppUtils.logEvent(this, "course_exit", "course_id", courseId);

        AppSupport.showYesNoDialog(
                this,
                getString(R.string.confirm_exercise_exit),
                getString(R.string.yes),
                getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getApplicationContext(), StLessonMapActivity.class);
                        intent.putExtra("courseId", courseId);
                        startActivity(intent);
                        finish();
                    }
                });


    }

    @Override
    public void onClick(View view) {
        // Maps each option layout to its position in optionLayouts; clicks from any other view
        // fall through and are ignored.
        switch (view.getId()) {
            case R.id.layoutA:
                onOptionSelected(0, optionALayout);
                break;

            case R.id.layoutB:
                onOptionSelected(1, optionBLayout);
                break;

            case R.id.layoutC:
                onOptionSelected(2, optionCLayout);
                break;
        }
    }

    /**
     * Turns off clicks on every option layout; only the check-answer button turns them back on.
     */
    public final void disableOptions() {
        for (int i = 0; i < optionLayouts.size(); i++) {
            optionLayouts.get(i).setEnabled(false);
        }
    }

    /**
     * Called by updateCardScore when the card write fails.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }
}
