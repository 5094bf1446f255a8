/*
 * Runs the exercises for one lesson's cards. onCreate binds the views and reads the lesson, module
 * and class ids from the launching intent. It then wires the click listeners and calls
 * loadCardsFromServer, which reads the lesson's cards and then the user's per-card scores from the
 * Firebase database and hands those scores to ExerciseCardsLoader. loadCard lays out a card in one
 * of two ways: mode 0 is a listen and record exercise, and mode 1 is a fill-in-the-blank or
 * multiple-choice question built from the English title plus word lists or other cards' titles and
 * images. Answer checks call updateScore, which merges one content type's score into the stored
 * card score and then calls refreshScores to reread the lesson's scores. The static helpers take
 * the activity as a parameter and work through its public fields, which hold the shared state; the
 * lifecycle callbacks stop the recorder and release the player.
 */
package com.cyritor.solsedupro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.support.AppSupport;
import app.model.Card;
import app.model.CardScore;
import app.ui.WordLists;
import app.ui.Option2AnswerClickListener;
import app.ui.ExerciseSubmitClickListener;
import app.ui.McqImage1ClickListener;
import app.ui.McqImage2ClickListener;
import app.ui.McqImage3ClickListener;
import app.ui.ValidateClickListener;
import app.ui.NextCardClickListener;
import app.ui.PreferencesStore;
import app.ui.PlayAudioClickListener;
import app.ui.NoOpClickListener;
import app.ui.SlowListenClickListener;
import app.ui.RecordAudioClickListener;
import app.ui.RecorderInfoListener;
import app.ui.RecorderErrorListener;
import app.ui.ExerciseCompletionListener;
import app.ui.AppUtils;
import app.ui.SpeedPreparedListener;
import app.ui.ExitConfirmClickListener;
import app.ui.ExerciseAudioCompletionListener;
import app.ui.ExercisePlayerCompletionListener;
import app.ui.ExerciseCardsLoader;
import app.ui.ExerciseScoreListener;
import app.ui.ExerciseSubmitClickListener2;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.white.progressview.CircleProgressView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The fields are public, and the static helpers below read and write them through an activity
 * parameter, so these fields hold state shared between the instance methods and the helpers.
 */
public class ExerciseActivityOfflineNew extends BaseActivity {

    /**
     * onCreate sets this to the external cache directory plus "/audio_recording.3gp". When that
     * directory is null, the string concatenation is applied to whatever value the field already
     * holds, so the first time the result is "null/audio_recording.3gp". toggleRecording records
     * to this path and playRecording plays it back.
     */
    public static String recordingPath;

    /**
     * Read from the intent extra "index", which defaults to 1.
     */
    public int cardIndex;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ActionBar actionBar;
    public ProgressBar progressBar;
    public PreferencesStore prefs;
    /**
     * Reset to the current time in milliseconds each time loadCardsFromServer starts a load.
     */
    public long startTime = 0;
    public String moduleId;
    public AppEventsLogger eventLogger;
    public FirebaseAnalytics firebaseAnalytics;
    public ScrollView quizScroll;
    /**
     * Overwritten in onCreate from the "cardsCount" extra, which defaults to 1. updateScore reads
     * it: above 2 it averages the three score slots, and otherwise it scales their sum by 1.2.
     */
    public int cardsCount = 0;
    public int lessonCount = 1;
    public String lessonId;
    public String classId;

    public CardView bottomCard, listenCard, listenSlowCard, recordCard, playCard;
    public TextView directTitleView, englishTitleView, extraTitleView, mainTitleView;
    public ImageView questionImage;
    /**
     * Selects the language branch of the contentOnline path in loadCardsFromServer. It falls back
     * to "malay" when the stored preference is empty.
     */
    public String userLang = "malay";

    public ProgressBar listenProgressBar, playProgressBar;
    public long elapsedTime;
    public boolean beeModuleLogged;
    public boolean weeModuleLogged;
    /**
     * Set only by enableContinue within this class.
     */
    public boolean continueEnabled;
    /**
     * In mode 0, loadCard fills this from cardList at currentIndex.
     */
    public String audioUrl;
    public String currentCardId;
    /**
     * Holds the rebuilt mode 1 sentence, with the chosen word replaced by underscores.
     */
    public StringBuilder sentenceBuilder;
    /**
     * When request code 1 returns RESULT_OK, this key is saved under the "playedVideo" preference.
     */
    public String lastVideoKey = "";
    /**
     * loadCardsFromServer fills this list directly from the query, whereas it only clears cards.
     */
    public List<Card> cardList = new ArrayList<>();
    /**
     * Position in cards used for score lookups and card ids. loadCard also reads the audio URL at
     * this position, from cardList.
     */
    public int currentIndex = 0;
    /**
     * loadCard branches on this value: 0 shows the audio layout, 1 builds a quiz question, and any
     * other value only updates the titles and image.
     */
    public int mode = 0;
    /**
     * Becomes true once a load finds four or more non-empty card images. The image options in
     * loadCard require it.
     */
    public boolean hasImages = false;
    /**
     * The text an answer is compared against: either the blanked word or the whole English title.
     * While it is empty, checkMcqButtonAnswer only disables the tapped button.
     */
    public String answerWord = "";
    /**
     * loadCard and the layout helpers set it to one of "rm", "fib", "mcqBtn" or "mcqImg".
     */
    public String viewMode = "";
    /**
     * Counts wrong taps on the current question, and resetQuestion sets it back to 0. The two
     * answer checks in this class take a third of a point off for each mistake before dividing by
     * 3.
     */
    public int mistakeCount = 0;
    /**
     * Records which of the three image views holds the correct image, so checkMcqImageAnswer can
     * compare by reference.
     */
    public ImageView selectedImageView = null;
    /**
     * incrementRecordAttempts raises it. onCreate enables the record button only when it is above
     * 0.
     */
    public int recordAttempts = 0;
    /**
     * toggleRecording adds 1 each time a recording starts. onCreate enables the play button only
     * when it is above 0.
     */
    public int playCount = 0;
    public int attemptCount = 0;
    public Double currentScore = 0.0;
    public MediaRecorder recorder = null;
    public MediaPlayer audioPlayer = null;
    public boolean permissionGranted = false;
    public String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * Flipped at the start of every toggleRecording call. It decides whether that call starts or
     * stops the recorder.
     */
    public boolean isRecording = false;
    public boolean startPlaying = true;
    public boolean isEnabledFlag = true;
    public boolean saveCompleted;
    /**
     * speakText rebuilds it on each call, and onDestroy shuts it down.
     */
    public TextToSpeech tts;
    public boolean isPlaying = false;

    public ExerciseActivityOfflineNew() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exe_layout_new);

        // Wraps the application context, so the store does not hold on to this activity.
        prefs = new PreferencesStore(getApplicationContext());
        eventLogger = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        // The toolbar is installed as the action bar, and then the default title is hidden so that
        // only the custom title view shows.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.learn_mode));

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_nav_back);

        // lesson level progress
        progressBar = findViewById(R.id.progressBar);
        FrameLayout progressLayout = findViewById(R.id.progress_overview);
        CircleProgressView lessonProgressView = findViewById(R.id.lesson_progress_tv);
        ImageButton youtubeButton = findViewById(R.id.youtube_play_button);
        bottomCard = findViewById(R.id.cardViewBottom);
        quizScroll = findViewById(R.id.quizScrollView);
        directTitleView = findViewById(R.id.cardTitleDirectTv);
        englishTitleView = findViewById(R.id.cardTitleEnglishTv);
        extraTitleView = findViewById(R.id.cardTitleExtraTv);
        mainTitleView = findViewById(R.id.cardTitleMainTv);
        questionImage = findViewById(R.id.questionImage);

        // These fields are declared lower in the class; Java allows methods to assign fields
        // regardless of where they are declared.
        checkButton = findViewById(R.id.btnCheckAnswer);
        nextButton = findViewById(R.id.btnNext);
        mcqButtonLayout = findViewById(R.id.layoutMcqBtn);
        mcqImageLayout = findViewById(R.id.layoutMcqImage);
        answerInput = findViewById(R.id.eng_word_text);
        checkAnswerText = findViewById(R.id.tvCheckAnswer);
        mediaPlayerLayout = findViewById(R.id.layoutMediaPlayer);
        answerCheckIcon = findViewById(R.id.imageAnsCheck);

        option1Button = findViewById(R.id.mcq_button_1);
        option2Button = findViewById(R.id.mcq_button_2);
        option3Button = findViewById(R.id.mcq_button_3);

        mcqImage1 = findViewById(R.id.imageMcq1);
        mcqImage2 = findViewById(R.id.imageMcq2);
        mcqImage3 = findViewById(R.id.imageMcq3);
        // cardview controls
        listenCard = findViewById(R.id.cardview_listen);
        playCard = findViewById(R.id.cardview_play);
        recordCard = findViewById(R.id.cardview_record);
        listenSlowCard = findViewById(R.id.cardview_listen_slow);
        listenProgressBar = findViewById(R.id.progress_bar_listen);
        playProgressBar = findViewById(R.id.progress_bar_play);
        listenButton = findViewById(R.id.listen_button);
        listenSlowButton = findViewById(R.id.listen_button_slow);
        recordButton = findViewById(R.id.record_button);
        playButton = findViewById(R.id.play_button);

        if (cardsCount == 0) {
            cardsCount = 1;
        }

        Intent intent = getIntent();
        //get data from previous activity
        lessonId = intent.getStringExtra("lessonId");
        moduleId = intent.getStringExtra("moduleId");
        classId = intent.getStringExtra("classId");
        wordListType = intent.getStringExtra("wordListType");
        // cardIndex defaults to 1 and lessonCount defaults to 1. cardsCount also defaults to 1,
        // which sends updateScore down its "sum times 1.2" path.
        cardIndex = intent.getIntExtra("index", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        cardsCount = intent.getIntExtra("cardsCount", 1);
        // An empty stored preference means no language was chosen, so "malay" is used; otherwise
        // the stored value is read again and used.
        String lang = prefs.preferences.getString("userLang", "");
        if (lang.equals("")) {
            userLang = "malay";
        } else {
            userLang = prefs.preferences.getString("userLang", "");
        }

        AppUtils.isGuest();

        // The recording file lives in the app's external cache directory, so no extra storage
        // location is needed for it.
        if (getExternalCacheDir() != null) {
            recordingPath = getExternalCacheDir().getAbsolutePath();
        }
        recordingPath += "/audio_recording.3gp";


        // A new instance starts both counters at 0, so record and play start disabled here, which
        // matches the state resetAudioViews later restores.
        if (recordAttempts == 0) {
            disableButton(recordButton);
        } else if (recordAttempts > 0) {
            enableButton(recordButton);
        }

        if (playCount == 0) {
            disableButton(playButton);
        } else if (playCount > 0) {
            enableButton(playButton);
        }

        // Each control gets its own listener built with this activity. checkButton gets
        // NextCardClickListener, nextButton gets NoOpClickListener, and the "check answer" text
        // gets ValidateClickListener.
        toolbar.setNavigationOnClickListener(new ExitConfirmClickListener(this));
        option1Button.setOnClickListener(new ExerciseSubmitClickListener2(this));
        option2Button.setOnClickListener(new Option2AnswerClickListener(this));
        option3Button.setOnClickListener(new ExerciseSubmitClickListener(this));
        mcqImage1.setOnClickListener(new McqImage1ClickListener(this));
        mcqImage2.setOnClickListener(new McqImage2ClickListener(this));
        mcqImage3.setOnClickListener(new McqImage3ClickListener(this));
        checkButton.setOnClickListener(new NextCardClickListener(this));
        nextButton.setOnClickListener(new NoOpClickListener(this));
        checkAnswerText.setOnClickListener(new ValidateClickListener(this));
        listenButton.setOnClickListener(new PlayAudioClickListener(this));
        listenSlowButton.setOnClickListener(new SlowListenClickListener(this));
        recordButton.setOnClickListener(new RecordAudioClickListener(this));

        // Loading starts only after every view is bound, because the database callbacks show the
        // loading overlay and write into these views.
        loadCardsFromServer();
    }

    /**
     * Stops an active recorder and frees it. When there is no recorder, it releases the media
     * player instead, so when both exist the player is left alone. That is why the lifecycle
     * callbacks release audioPlayer again afterwards.
     */
    public final void stopRecordingOrPlayback() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when it is called before any valid
                // audio has been captured. The exception is ignored so the reset and release below
                // still run.
                recorder.stop();
            } catch (RuntimeException e) {
                // ignore
            }
            recorder.reset();
            recorder.release();
            // Clearing the field lets a later call, or a second lifecycle callback, skip the
            // recorder entirely.
            recorder = null;
        } else {
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            audioPlayer = null;
        }
    }

    /**
     * Dims and disables all four audio controls. The callers re-enable whichever controls apply to
     * the next state.
     */
    public final void disableAudioButtons() {
        disableButton(recordButton);
        disableButton(playButton);
        disableButton(listenButton);
        disableButton(listenSlowButton);
    }


    /**
     * Request 1 reloads the cards and records the played video key. Request 2 passes RESULT_OK
     * with result 1 back to the caller and then finishes. Request 3 only reports a cancel. For
     * requests 1 and 2, a cancel only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The "result" extra is read here, but its value is not kept.
                data.getIntExtra("result", 1);
                loadCardsFromServer();
                prefs.saveString("playedVideo", lastVideoKey);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", 1);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), getString(R.string.result_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the same action name with the module id to both the app-events logger and Firebase
     * Analytics.
     */
    public void logEvent(String action) {
        Bundle event = new Bundle();
        event.putString("module_id", moduleId);
        eventLogger.logEvent(action, event);
        firebaseAnalytics.logEvent(action, event);
    }

    /**
     * Back goes through the exit confirmation instead of finishing the activity straight away.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Only the "yes" callback is supplied here. It logs "user_exit_lesson" with the lesson id to
     * both loggers and then finishes the activity.
     */
    public final void confirmExit() {
        AppSupport.showYesNoDialog(this,
                getString(R.string.confirm_exercise_exit),
                getString(R.string.yes),
                getString(R.string.no),
                (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("lesson_id", lessonId);
                    eventLogger.logEvent("user_exit_lesson", bundle);
                    // send same event to firebase
                    firebaseAnalytics.logEvent("user_exit_lesson", bundle);
                    finish();
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The text-to-speech engine is shut down so it stops using the audio engine after the
        // activity is gone.
        if (tts != null) tts.shutdown();
        // stop recording here
        stopRecordingOrPlayback();
        resetAudioViews();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any recording or playback, and the audio controls return to
        // their idle state.
        stopRecordingOrPlayback();
        resetAudioViews();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // stop recording here
        stopRecordingOrPlayback();
        resetAudioViews();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Reads the card's stored score node once. Nothing is written if that node does not exist. The
     * method updates one slot ("rm", "fib", or any other type into the mcq slot), recomputes the
     * combined cardScore, adds the new mistakes to noOfMistakes, and writes all five keys back.
     */
    public void updateScore(String cardId, Double scoreToAdd, int noOfMistakes, String contentType) {
        DatabaseReference cardRef = AppUtils.database()
                .child("scores")
                .child(AppUtils.currentUserId())
                .child(classId)
                .child("cards")
                .child(lessonId)
                .child(cardId);

        // A single-value listener reads the node once and then detaches, so the write below does
        // not trigger this callback again.
        cardRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Only existing score nodes are updated. A card with no score node keeps none
                // after this call.
                if (snapshot.exists()) {
                    Double scoreToSave, scoreCombined, fibSave, rmSave, mcqSave;
                    CardScore card = snapshot.getValue(CardScore.class);
                    // Example: stored rm 0.2, fib 0.3 and mcq 0.1, with scoreToAdd 0.3333. The new
                    // rm is 0.5333.
                    if (contentType.equals("rm")) {

                        // Any scoreToAdd of 1 or more sets the slot straight to the full 1.0
                        // instead of adding to it.
                        if (scoreToAdd < 1) {
                            rmSave = card != null ? card.getCardScoreRm() + scoreToAdd : 0.0;
                        } else {
                            rmSave = 1.0;
                        }

                        // cap it at 1
                        if (rmSave >= 1) rmSave = 1.0;

                        // With cardsCount 5, the combined score is (0.5333+0.3+0.1)/3 = 0.311.
                        // With cardsCount 2, it is 0.9333*1.2 = 1.12, which the cap below reduces
                        // to 1.0.
                        if (cardsCount > 2) {
                            scoreCombined = (rmSave + card.getCardScoreFib() + card.getCardScoreMcq()) / 3;
                        } else {
                            scoreCombined = (rmSave + card.getCardScoreFib() + card.getCardScoreMcq()) * 1.2;
                        }

                        scoreToSave = scoreCombined;

                        // cap it at 1
                        if (scoreToSave >= 1) scoreToSave = 1.0;

                        // The two slots that were not updated are copied back from the stored
                        // card, so each write sends the complete set of keys.
                        Map<String, Object> newValues = new HashMap<>();
                        newValues.put("cardScore", scoreToSave);
                        newValues.put("cardScoreRm", rmSave);
                        newValues.put("cardScoreFib", card.getCardScoreFib());
                        newValues.put("cardScoreMcq", card.getCardScoreMcq());
                        newValues.put("noOfMistakes", card.getNoOfMistakes() + noOfMistakes);

                        // The lesson's scores are reread only after the write succeeds, so the
                        // reread sees the new values.
                        cardRef.updateChildren(newValues).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                                refreshScores(ExerciseActivityOfflineNew.this);
                            }
                        });
                    } else if (contentType.equals("fib")) {

                        if (scoreToAdd < 1) {
                            fibSave = card != null ? card.getCardScoreFib() + scoreToAdd : 0.0;
                        } else {
                            fibSave = 1.0;
                        }

                        // cap it at 1
                        if (fibSave >= 1) fibSave = 1.0;

                        if (cardsCount > 2) {
                            scoreCombined = (fibSave + card.getCardScoreMcq() + card.getCardScoreRm()) / 3;
                        } else {
                            scoreCombined = (fibSave + card.getCardScoreMcq() + card.getCardScoreRm()) * 1.2;
                        }

                        scoreToSave = scoreCombined;

                        // cap it at 1
                        if (scoreToSave >= 1) scoreToSave = 1.0;

                        Map<String, Object> newValues = new HashMap<>();
                        newValues.put("cardScore", scoreToSave);
                        newValues.put("cardScoreRm", card.getCardScoreRm());
                        newValues.put("cardScoreFib", fibSave);
                        newValues.put("cardScoreMcq", card.getCardScoreMcq());
                        newValues.put("noOfMistakes", card.getNoOfMistakes() + noOfMistakes);

                        cardRef.updateChildren(newValues).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                                refreshScores(ExerciseActivityOfflineNew.this);
                            }
                        });
                    } else {

                        if (scoreToAdd < 1) {
                            mcqSave = card != null ? card.getCardScoreMcq() + scoreToAdd : 0.0;
                        } else {
                            mcqSave = 1.0;
                        }

                        // cap it at 1
                        if (mcqSave >= 1) mcqSave = 1.0;

                        if (cardsCount > 2) {
                            scoreCombined = (mcqSave + card.getCardScoreFib() + card.getCardScoreRm()) / 3;
                        } else {
                            scoreCombined = (mcqSave + card.getCardScoreFib() + card.getCardScoreRm()) * 1.2;
                        }

                        scoreToSave = scoreCombined;

                        // cap it at 1
                        if (scoreToSave >= 1) scoreToSave = 1.0;

                        Map<String, Object> newValues = new HashMap<>();
                        newValues.put("cardScore", scoreToSave);
                        newValues.put("cardScoreRm", card.getCardScoreRm());
                        newValues.put("cardScoreFib", card.getCardScoreFib());
                        newValues.put("cardScoreMcq", mcqSave);
                        newValues.put("noOfMistakes", card.getNoOfMistakes() + noOfMistakes);

                        cardRef.updateChildren(newValues).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                                refreshScores(ExerciseActivityOfflineNew.this);
                            }
                        });
                    }
                }
            }

            // A failed or denied read only shows a toast, and no score is written.
            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(ExerciseActivityOfflineNew.this, getString(R.string.update_progress_failed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public String mainTitle, englishTitle, cardImage;
    public ImageView mcqImage1, mcqImage2, mcqImage3, answerCheckIcon;
    public MaterialButton option1Button, option2Button, option3Button;
    public LinearLayout mcqImageLayout, mcqButtonLayout;
    public ConstraintLayout mediaPlayerLayout;

    public MaterialButton checkButton, nextButton;
    /**
     * The success and error sound players, created for each answer check.
     */
    public MediaPlayer successPlayer, errorPlayer;

    /**
     * One shared generator supplies every random choice: whether to blank a word, which word to
     * blank, which distractors to use, and where the options go.
     */
    public final Random random = new Random();
    public EditText answerInput;
    public TextView checkAnswerText;

    public List<Card> cards = new ArrayList<>();

    /**
     * These are mutable copies of the shared word arrays. candidateWords is pointed at one of
     * these lists, not copied from it, so loadCard copies it again before removing entries.
     */
    public ArrayList<String> sWordList = new ArrayList<>(Arrays.asList(WordLists.functionWords));
    public ArrayList<String> vWordList = new ArrayList<>(Arrays.asList(WordLists.vocabularyWords));
    public ArrayList<String> candidateWords = new ArrayList<>();

    /**
     * Overwritten in onCreate from the "wordListType" intent extra. "s" picks from the function
     * words and "v" from the vocabulary words.
     */
    public String wordListType = "s";


    /**
     * The titles and image are read at index. The score checks use cards at currentIndex, and the
     * recall audio URL comes from cardList at currentIndex.
     */
    public final void loadCard(int index) {
        if (!cards.isEmpty()) {
            englishTitle = cards.get(index).getCardTitleEnglish();
        }
        mainTitle = cards.get(index).getCardTitleMain();
        cardImage = cards.get(index).getCardImage();

        mainTitleView.setText(mainTitle);
        englishTitleView.setText(englishTitle);
        // Glide shows the placeholder until the card image loads, then cross-fades the image into
        // questionImage.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext()).load(Uri.parse(cards.get(index).getCardImage())).placeholder(R.drawable.placeholder_sols);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());

        requestBuilder.into(questionImage);

        // Example: a card whose stored rm score is 0.4 gets its continue button straight away,
        // without recording again. The record and play buttons start dimmed until the listeners
        // enable them.
        if (mode == 0) { //Recall mode
            viewMode = "rm";
            disableAudioButtons();
            enableButton(listenButton);
            enableButton(listenSlowButton);
            if (cards.get(currentIndex).getCardScoreRm() > 0.3) enableContinue();

            audioUrl = cardList.get(currentIndex).getCardAudioUrl();

            questionImage.setVisibility(View.VISIBLE);
            mcqImageLayout.setVisibility(View.GONE);
            mcqButtonLayout.setVisibility(View.GONE);
            mediaPlayerLayout.setVisibility(View.VISIBLE);
            englishTitleView.setVisibility(View.VISIBLE);
            directTitleView.setVisibility(View.GONE);
            extraTitleView.setVisibility(View.GONE);
            answerInput.setVisibility(View.GONE);
            checkAnswerText.setVisibility(View.GONE);

        } else if (mode == 1) { // mixed mode

            // Example: "Where is it?" becomes "Where is it ?", which splits into [Where, is, it,
            // ?], so punctuation is never part of a word.
            String input = englishTitle;
            //Put a space before question marks and full stops
            input = input.replaceAll("[?]", " ?");
            input = input.replaceAll("[.]", " .");

            String trimmed = input.trim();
            String[] wordsArray = trimmed.split("\\s+");

            // The blank only happens for titles of two or more tokens holding a word the loop
            // below can pick (a function word, or a vocabulary word for list type "v"), and then
            // only on a coin flip. Otherwise the whole English title becomes the answer (see the
            // else branch at the end).
            List<String> lowerWords = Arrays.asList(trimmed.toLowerCase().split("\\s+"));
            // Lowercasing the tokens here matches the lowercase contains checks in the selection
            // loop below.
            boolean hasListWord = !Collections.disjoint(sWordList, lowerWords)
                    || ("v".equals(wordListType) && !Collections.disjoint(vWordList, lowerWords));
            // random.nextBoolean gives an even chance of blanking one word or using the whole
            // English title.
            if (wordsArray.length > 1 && hasListWord && random.nextBoolean()) { // blank out one word of the sentence
                // wordsList keeps the original order and punctuation so the sentence can be
                // rebuilt. wordsListToCheck is reduced to unique words and used only to choose the
                // answer.
                ArrayList<String> wordsList = new ArrayList(Arrays.asList(wordsArray));
                ArrayList<String> wordsListToCheck = new ArrayList(Arrays.asList(wordsArray));

                // Remove duplicated words
                ArrayList<String> uniqueWordList = new ArrayList<String>();
                // remove(Object) drops only the first "?" and the first "." token. The HashSet
                // below then merges any repeats.
                wordsListToCheck.remove("?");
                wordsListToCheck.remove(".");
                // get no duplicates
                HashSet<String> hashSet = new HashSet<String>(wordsListToCheck);
                // clear the list
                wordsListToCheck.clear();
                // add only unique items
                wordsListToCheck.addAll(hashSet);

                //Choose a vocabulary in the sentence to substitute
                for (int i = 0; i < wordsListToCheck.size(); i++) {
                    String wordToCheck = wordsListToCheck.get(i);
                    // The list type decides which list a word must be in. candidateWords follows
                    // the list that the most recently added word came from.
                    if (wordListType.equals("s") && sWordList.contains(wordToCheck.toLowerCase())) {
                        uniqueWordList.add(wordToCheck);
                        candidateWords = sWordList;
                    } else if (wordListType.equals("v") && vWordList.contains(wordToCheck.toLowerCase())) {
                        uniqueWordList.add(wordToCheck);
                        candidateWords = vWordList;
                    } else if (uniqueWordList.isEmpty()) { // keep the pool of a word already picked
                        candidateWords = sWordList;
                    }

                    if (uniqueWordList.size() == 0 && sWordList.contains(wordToCheck.toLowerCase())) {
                        uniqueWordList.add(wordToCheck);
                        candidateWords = sWordList;
                    }
                }
                //Get a random vocabulary/functional word in the array
                if (uniqueWordList.size() > 1) {
                    answerWord = uniqueWordList.get(random.nextInt(uniqueWordList.size()));
                } else {
                    answerWord = uniqueWordList.get(0);
                }

                String wordToReplace = answerWord;
                Log.i("myLogger", "loadRandomMode: wordToReplace - " + wordToReplace);
                //Substitution vocabulary word with blanks
                int blankIndex = wordsList.indexOf(wordToReplace);
                Log.i("myLogger", "loadRandomMode: index" + blankIndex);
                wordsList.set(blankIndex, "________");
                //Join element of the array to a string
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < wordsList.size(); i++) {
                    String content = wordsList.get(i);
                    if (!content.equals("?") && !content.equals(".")) {
                        builder.append(" ");
                    }
                    builder.append(content);
                    sentenceBuilder = builder;
                }
                Log.i("myLogger", "loadRandomMode: finalString " + sentenceBuilder);
                String finalString = String.valueOf(sentenceBuilder).trim();

                englishTitleView.setText(finalString);

                Log.i("myLogger", "enableFibOrMcqMode: score" + cards.get(currentIndex).getCardScoreMcq());
                Log.i("myLogger", "enableFibOrMcqMode: score" + cards.get(currentIndex).getCardScoreFib());
                // Example: mcq 0.6 and fib 0.3 give a multiple-choice question. Equal scores, such
                // as 0 and 0, go to the fill-in branch.
                if (cards.get(currentIndex).getCardScoreMcq() > cards.get(currentIndex).getCardScoreFib()) { // test vocabulary knowledge

                    // Distractors are drawn from a copy, so the shared word list keeps all its
                    // entries.
                    ArrayList<String> tempList = new ArrayList<>(candidateWords);
                    Log.i("myLogger", "enableFibOrMcqMode: tempWordListtoCheck" + tempList);

                    // List entries match through lowercase contains checks, so removing the
                    // lowercased answer keeps it out of the distractors.
                    tempList.remove(wordToReplace.toLowerCase());

                    // The first distractor is removed before the second is drawn, so the two
                    // differ unless the list has repeats.
                    int wordIndex = random.nextInt(tempList.size());
                    String mcqOptionText1 = tempList.get(wordIndex);

                    Log.i("myLogger", "enableFibOrMcqMode:mcqOptionText1 tempWordListtoCheck" + tempList);
                    tempList.remove(mcqOptionText1.toLowerCase());

                    Log.i("myLogger", "enableFibOrMcqMode: mcqOptionText2 tempWordListtoCheck" + tempList);

                    wordIndex = random.nextInt(tempList.size());
                    String mcqOptionText2 = tempList.get(wordIndex);

                    int mcqRandOrder = random.nextInt(3);

                    Log.i("myLogger", "enableFibOrMcqMode: " + imageUrls.size());

                    // The correct image is taken out of the pool and each dummy is removed after
                    // it is drawn, so the three images shown are distinct URLs. Dummies are drawn
                    // only when image questions are on (four or more card images).
                    ArrayList<String> imagePool = new ArrayList<String>(imageUrls);
                    String correctImage = cardImage;
                    // remove(Object) takes out one copy of the correct URL, so a first dummy
                    // cannot be that copy.
                    imagePool.remove(correctImage);
                    Log.i("myLogger", "enableFibOrMcqMode: " + imagePool.size());
                    String dummyImage1 = hasImages ? imagePool.get(random.nextInt(imagePool.size())) : null;
                    imagePool.remove(dummyImage1);
                    Log.i("myLogger", "enableFibOrMcqMode: " + imagePool.size());
                    String dummyImage2 = hasImages ? imagePool.get(random.nextInt(imagePool.size())) : null;

                    // Image options need hasImages, and even then they are used only on a coin
                    // flip. Otherwise the same word becomes a three-button question.
                    if (hasImages && random.nextBoolean()) {// mcq is possible and random
                        viewMode = "mcqImg";
                        // 0, 1 or 2 puts the correct image in the first, second or third view. The
                        // two dummy images fill the remaining views.
                        int imageIndex = random.nextInt(3); //Randomize the order of the mcq images
                        if (imageIndex == 0) {
                            selectedImageView = mcqImage1;
                            RequestBuilder<Drawable> request1 = Glide.with(getApplicationContext()).load(correctImage).placeholder(R.drawable.placeholder_sols);
                            request1.transition(DrawableTransitionOptions.withCrossFade());
                            request1.into(mcqImage1);
                            RequestBuilder<Drawable> request2 = Glide.with(getApplicationContext()).load(dummyImage1).placeholder(R.drawable.placeholder_sols);
                            request2.transition(DrawableTransitionOptions.withCrossFade());
                            request2.into(mcqImage2);
                            RequestBuilder<Drawable> request3 = Glide.with(getApplicationContext()).load(dummyImage2).placeholder(R.drawable.placeholder_sols);
                            request3.transition(DrawableTransitionOptions.withCrossFade());
                            request3.into(mcqImage3);
                        } else if (imageIndex == 1) {
                            selectedImageView = mcqImage2;
                            RequestBuilder<Drawable> request2 = Glide.with(getApplicationContext()).load(correctImage).placeholder(R.drawable.placeholder_sols);
                            request2.into(mcqImage2);
                            RequestBuilder<Drawable> request1 = Glide.with(getApplicationContext()).load(dummyImage1).placeholder(R.drawable.placeholder_sols);
                            request1.transition(DrawableTransitionOptions.withCrossFade());
                            request1.into(mcqImage1);
                            RequestBuilder<Drawable> request3 = Glide.with(getApplicationContext()).load(dummyImage2).placeholder(R.drawable.placeholder_sols);
                            request3.transition(DrawableTransitionOptions.withCrossFade());
                            request3.into(mcqImage3);
                        } else {
                            selectedImageView = mcqImage3;
                            RequestBuilder<Drawable> request3 = Glide.with(getApplicationContext()).load(correctImage).placeholder(R.drawable.placeholder_sols);
                            request3.transition(DrawableTransitionOptions.withCrossFade());
                            request3.into(mcqImage3);
                            RequestBuilder<Drawable> request2 = Glide.with(getApplicationContext()).load(dummyImage1).placeholder(R.drawable.placeholder_sols);
                            request2.transition(DrawableTransitionOptions.withCrossFade());
                            request2.into(mcqImage1);
                            RequestBuilder<Drawable> request1 = Glide.with(getApplicationContext()).load(dummyImage2).placeholder(R.drawable.placeholder_sols);
                            request1.transition(DrawableTransitionOptions.withCrossFade());
                            request1.into(mcqImage2);
                        }

                        viewMode = "mcqImg";
                        // The question mark replaces the card picture so the answer is not shown.
                        // checkMcqImageAnswer puts the picture back on a correct tap.
                        questionImage.setImageResource(R.drawable.question_mark_2);
                        mcqImageLayout.setVisibility(View.VISIBLE);
                        mcqButtonLayout.setVisibility(View.GONE);
                        mediaPlayerLayout.setVisibility(View.GONE);
                        englishTitleView.setVisibility(View.GONE);
                        directTitleView.setVisibility(View.GONE);
                        extraTitleView.setVisibility(View.GONE);
                        answerInput.setVisibility(View.GONE);
                        checkAnswerText.setVisibility(View.GONE);

                    } else {
                        viewMode = "mcqBtn";

                        // The correct word's button position is drawn fresh from 0 to 2 for this
                        // question.
                        mcqRandOrder = random.nextInt(3); //Randomize the order of the mcq options

                        if (mcqRandOrder == 0) {
                            option1Button.setText(wordToReplace);
                            option2Button.setText(mcqOptionText1);
                            option3Button.setText(mcqOptionText2);
                        } else if (mcqRandOrder == 1) {
                            option1Button.setText(mcqOptionText1);
                            option2Button.setText(wordToReplace);
                            option3Button.setText(mcqOptionText2);
                        } else {
                            option1Button.setText(mcqOptionText1);
                            option2Button.setText(mcqOptionText2);
                            option3Button.setText(wordToReplace);
                        }

                        showMcqButtons();
                    }
                } else { // test their spelling
                    // answerWord already holds the blanked word for the answer check.
                    viewMode = "fib";
                    showFillInBlank();
                }
            } else {
                // The whole English title is the answer here. A higher mcq score leads to typing
                // it; otherwise it is picked from three titles. In both cases the title view is
                // hidden so the answer is not shown.
                answerWord = englishTitle;
                Log.i("myLogger", "enableFibOrMcqMode: score" + cards.get(currentIndex).getCardScoreMcq());
                Log.i("myLogger", "enableFibOrMcqMode: score" + cards.get(currentIndex).getCardScoreFib());
                if (cards.get(currentIndex).getCardScoreMcq() > cards.get(currentIndex).getCardScoreFib()) {// test their spelling
                    showFillInBlank();
                    englishTitleView.setVisibility(View.GONE);
                } else {
                    // The other cards' titles serve as distractors. remove(Object) drops one copy
                    // of this card's title.
                    ArrayList<String> tempList = new ArrayList<String>(englishTitles);
                    tempList.remove(englishTitle);
                    // Add dummy words in case the list is small
                    if (tempList.size() <= 2) tempList.addAll(sWordList);
                    int wordIndex = random.nextInt(tempList.size());
                    String mcqOptionText1 = tempList.get(wordIndex);
                    // The first pick is removed so the second option differs from it.
                    tempList.remove(mcqOptionText1);
                    wordIndex = random.nextInt(tempList.size());
                    String mcqOptionText2 = tempList.get(wordIndex);


                    int mcqRandOrder = random.nextInt(3); //Randomize the order of the mcq options

                    if (mcqRandOrder == 0) {
                        option1Button.setText(englishTitle);
                        option2Button.setText(mcqOptionText1);
                        option3Button.setText(mcqOptionText2);
                    } else if (mcqRandOrder == 1) {
                        option1Button.setText(mcqOptionText1);
                        option2Button.setText(englishTitle);
                        option3Button.setText(mcqOptionText2);
                    } else {
                        option1Button.setText(mcqOptionText1);
                        option2Button.setText(mcqOptionText2);
                        option3Button.setText(englishTitle);
                    }

                    viewMode = "mcqBtn";
                    showMcqButtons();
                    englishTitleView.setVisibility(View.GONE);
                }

            }

        }
        // The extra and direct titles are set in every mode, even though the layouts in loadCard
        // keep those views hidden.
        extraTitleView.setText(cards.get(index).getCardTitleExtra());
        directTitleView.setText(cards.get(index).getCardTitleDirect());
    }

    /**
     * Turns the check button into an enabled green "continue" button, and records the state in
     * continueEnabled.
     */
    public final void enableContinue() {
        continueEnabled = true;
        checkButton.setEnabled(true);
        checkButton.setText(getString(R.string.continue_));
        checkButton.setBackgroundResource(R.drawable.flat_button_green);
        checkButton.setTextColor(getColor(R.color.white));
    }


    /**
     * loadCardsFromServer rebuilds englishTitles and imageUrls on every successful load.
     * imageCardCount goes up by one for each image card found.
     */
    public List<String> englishTitles = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();
    public int imageCardCount = 0;

    /**
     * Shows the loading overlay and queries contentOnline/userLang/classId/cards for the children
     * whose lessonId equals this lesson. When the query returns nothing, the lists and the overlay
     * stay as they were.
     */
    public final void loadCardsFromServer() {
        showLoading();
        startTime = System.currentTimeMillis();
        AppUtils.database().child("contentOnline")
                .child(userLang)
                .child(classId)
                .child("cards")
                .orderByChild("lessonId")
                .equalTo(lessonId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        List<Card> loadedCards = new ArrayList<>();
                        if (dataSnapshot.exists()) {
                            loadedCards.clear();
                            // A reload (after the video or a round) starts from the lesson's cards alone.
                            cardList.clear();
                            cards.clear();
                            englishTitles.clear();
                            imageUrls.clear();
                            // Each child becomes a Card tagged with the current classId. The
                            // English titles collected here are the pool of distractors for the
                            // whole-title question.
                            for (DataSnapshot keyNode : dataSnapshot.getChildren()) {
                                // card data
                                Card card = keyNode.getValue(Card.class);
                                card.setClassId(classId);
                                loadedCards.add(card);
                                cardList.add(card);
                                englishTitles.add(card.getCardTitleEnglish());
                            }
                            for (int i = 0; i < cardList.size(); i++) {
                                // An empty image string means the card has no image, so it adds
                                // nothing to the image options.
                                if (!cardList.get(i).getCardImage().equals("")) {
                                    imageCardCount++;
                                    imageUrls.add(cardList.get(i).getCardImage());
                                }
                            }
                            // Image MCQs need at least four card images
                            if (imageUrls.size() >= 4) hasImages = true;

                            // now load score for each card
                            AppUtils.database().child("scores")
                                    .child(AppUtils.currentUserId())
                                    .child(classId)
                                    .child("cards")
                                    .child(lessonId)
                                    .addListenerForSingleValueEvent(new ExerciseCardsLoader(ExerciseActivityOfflineNew.this));
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The progress bar is hidden, but the quiz content stays invisible and
                        // disabled from showLoading.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ExerciseActivityOfflineNew.this, getString(R.string.load_lesson_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public boolean permissionsChecked = false;

    /**
     * Disables the quiz area and the bottom card while they are hidden, so they cannot take taps
     * during a load. hideLoading reverses every step.
     */
    public final void showLoading() {
        quizScroll.setEnabled(false);
        bottomCard.setEnabled(false);
        quizScroll.setVisibility(View.INVISIBLE);
        bottomCard.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        quizScroll.setEnabled(true);
        bottomCard.setEnabled(true);
        quizScroll.setVisibility(View.VISIBLE);
        bottomCard.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the loading overlay once a card is shown; after a round ends the cards are reloaded
     * first, and the overlay goes when they arrive.
     */
    public final void updateProgress() {
        if (!cards.isEmpty()) hideLoading();
    }

    /**
     * Follow-up to the module score write; nothing more is needed here.
     */
    public void onSaveComplete() {
    }

    public ImageButton listenButton, listenSlowButton, recordButton, playButton;

    /**
     * Clears the answer field and the mistake count, returns the audio controls to idle,
     * re-enables the options with grey borders, and hides every question layout. loadCard must run
     * afterwards to make one layout visible.
     */
    public final void resetQuestion() {
        answerInput.setEnabled(true);
        answerInput.getText().clear();
        mistakeCount = 0;
        // reset buttons
        resetAudioViews();

        mcqImage1.setEnabled(true);
        mcqImage2.setEnabled(true);
        mcqImage3.setEnabled(true);

        // reset buttons
        mcqImage1.setBackgroundResource(R.drawable.btn_light_grey_border);
        mcqImage2.setBackgroundResource(R.drawable.btn_light_grey_border);
        mcqImage3.setBackgroundResource(R.drawable.btn_light_grey_border);

        option1Button.setEnabled(true);
        option2Button.setEnabled(true);
        option3Button.setEnabled(true);
        // Sets the check button back to grey, undoing the green styling applied by enableContinue.
        checkButton.setBackgroundColor(getColor(R.color.md_grey_200));
        checkButton.setTextColor(getColor(R.color.dark_grey));
        option1Button.setBackgroundResource(R.drawable.btn_light_grey_border);
        option2Button.setBackgroundResource(R.drawable.btn_light_grey_border);
        option3Button.setBackgroundResource(R.drawable.btn_light_grey_border);

        mcqImageLayout.setVisibility(View.GONE);
        mcqButtonLayout.setVisibility(View.GONE);
        mediaPlayerLayout.setVisibility(View.GONE);
        englishTitleView.setVisibility(View.GONE);
        directTitleView.setVisibility(View.GONE);
        extraTitleView.setVisibility(View.GONE);
        answerInput.setVisibility(View.GONE);
        checkAnswerText.setVisibility(View.GONE);


    }

    /**
     * Static, so it can be called from the score write's success callback. It reads every card
     * score in the lesson once and passes the snapshot to ExerciseScoreListener.
     */
    public static void refreshScores(ExerciseActivityOfflineNew activity) {
        AppUtils.database().child("scores")
                .child(AppUtils.currentUserId())
                .child(activity.classId)
                .child("cards")
                .child(activity.lessonId).addListenerForSingleValueEvent(new ExerciseScoreListener(activity));
    }

    /**
     * The tapped button is disabled first, so the same wrong option cannot be counted twice. With
     * three buttons, at most two wrong taps can come before the right one.
     */
    public static void checkMcqButtonAnswer(ExerciseActivityOfflineNew activity, String answer, MaterialButton button) {
        button.setEnabled(false);
        if (!activity.answerWord.equals("")) {
            // The comparison ignores case, so "The" matches a button labelled "the".
            if (activity.answerWord.toLowerCase().equals(answer.toLowerCase())) {
                activity.option1Button.setEnabled(false);
                activity.option2Button.setEnabled(false);
                activity.option3Button.setEnabled(false);
                activity.successPlayer = MediaPlayer.create(activity, R.raw.success);
                activity.successPlayer.start();
                // The success player gets ExercisePlayerCompletionListener. The error player below
                // releases itself when its sound finishes.
                activity.successPlayer.setOnCompletionListener(new ExercisePlayerCompletionListener(activity));
                activity.showCorrect();
                // A correct answer reveals the full title, which replaces the sentence with the
                // blank.
                activity.englishTitleView.setText(activity.englishTitle);
                activity.englishTitleView.setVisibility(View.VISIBLE);
                button.setBackgroundResource(R.drawable.btn_light_green_border);
                // Example: no mistakes gives (1-0)/3 = 0.333 to add to the mcq slot, one mistake
                // gives 0.222, and two give 0.111.
                String cardId = activity.cards.get(activity.currentIndex).getCardId();
                int mistakes = activity.mistakeCount;
                // each mistake takes a third off the score
                activity.updateScore(cardId, (1.0 - mistakes * 0.3333333333333333) / 3.0, mistakes, "mcq");
                activity.enableContinue();
            } else {
                activity.mistakeCount++;
                activity.errorPlayer = MediaPlayer.create(activity, R.raw.error);
                activity.errorPlayer.start();
                activity.errorPlayer.setOnCompletionListener(MediaPlayer::release);
                activity.showWrong();
                button.setBackgroundResource(R.drawable.btn_light_red_border);
            }
        }
    }

    /**
     * All audio buttons stay disabled while the clip loads and plays. speed is handed to the
     * prepared listener, and playback starts once it is ready. A source that cannot be set is
     * reported and passed on to the caller, which gives the buttons back.
     */
    public static void playAudio(ExerciseActivityOfflineNew activity, String url, float speed) throws IOException {
        // Shows the listen progress bar and dims every audio control before the new player is
        // created.
        activity.listenProgressBar.setVisibility(View.VISIBLE);
        activity.disableAudioButtons();
        activity.audioPlayer = new MediaPlayer();
        activity.audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        activity.audioPlayer.setWakeMode(activity.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        activity.audioPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        try {
            activity.audioPlayer.setDataSource(activity, Uri.parse(url));
        } catch (IOException e) {
            Toast.makeText(activity, "Error in playing", Toast.LENGTH_SHORT).show();
            // A player without a source cannot be prepared: it is released and the error passed on.
            activity.audioPlayer.release();
            activity.audioPlayer = null;
            throw e;
        }
        // prepareAsync returns at once. The prepared and completion listeners are attached to this
        // same player instance.
        activity.audioPlayer.prepareAsync();
        activity.audioPlayer.setOnPreparedListener(new SpeedPreparedListener(activity, speed));
        activity.audioPlayer.setOnCompletionListener(new ExerciseAudioCompletionListener(activity));
    }

    /**
     * For a card without an audio file: speaks its English text with text-to-speech at the given
     * rate, then gives the listen and record buttons back.
     */
    public static void speakText(final ExerciseActivityOfflineNew activity, final float speed) {
        // Shared by the done, error and failure paths. The utterance callbacks run on a background
        // thread, so runOnUiThread is used to reach the views.
        final Runnable restore = new Runnable() {
            @Override
            public void run() {
                activity.listenProgressBar.setVisibility(View.INVISIBLE);
                activity.enableButton(activity.recordButton);
                activity.enableButton(activity.listenButton);
                activity.enableButton(activity.listenSlowButton);
            }
        };
        // Any previous engine is shut down, so only one engine is alive. Each call builds a new
        // engine and speaks once onInit reports.
        if (activity.tts != null) activity.tts.shutdown();
        activity.tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    activity.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            activity.runOnUiThread(restore);
                        }

                        @Override
                        public void onError(String utteranceId) {
                            activity.runOnUiThread(restore);
                        }
                    });
                    activity.tts.setSpeechRate(speed);
                    // QUEUE_FLUSH drops any pending speech. When the utterance is queued, the
                    // method returns and waits for onDone or onError. A failed init or a failed
                    // queue restores the buttons immediately.
                    if (activity.tts.speak(activity.englishTitle, TextToSpeech.QUEUE_FLUSH, null, "card")
                            == TextToSpeech.SUCCESS) return;
                }
                restore.run();
            }
        });
    }

    public static void toggleRecording(ExerciseActivityOfflineNew activity) throws IOException {
        // Each call flips the state: the first call starts a recording, and the next one stops it
        // and plays it back.
        activity.isRecording = !activity.isRecording;
        if (activity.isRecording) {
            activity.disableButton(activity.listenButton);
            activity.disableButton(activity.listenSlowButton);
            activity.disableButton(activity.playButton);
            // blink the record button while recording
            Animation animation = new AlphaAnimation(0.0F, 1.0F);
            // A 500 ms fade that reverses and repeats forever makes the record button blink until
            // clearAnimation runs.
            animation.setDuration(500L);
            animation.setStartOffset(20L);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            activity.recordButton.setImageResource(R.drawable.ic_record_running);
            activity.recordButton.startAnimation(animation);
            activity.recorder = new MediaRecorder();
            activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            activity.recorder.setOutputFile(recordingPath);
            // Recordings are capped at 5000 ms, and the recorder reports reaching the cap through
            // RecorderInfoListener.
            activity.recorder.setMaxDuration(5000);
            activity.recorder.setOnInfoListener(new RecorderInfoListener(activity));
            activity.recorder.setOnErrorListener(new RecorderErrorListener(activity));
            try {
                // A failed prepare is rethrown unchecked. The method's IOException comes only from
                // playRecording on the stop path.
                activity.recorder.prepare();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            activity.recorder.start();
            activity.playCount++;
        } else {
            // The recorder is stopped and released first so the file is finished before
            // playRecording reads it.
            activity.stopRecordingOrPlayback();
            activity.playRecording();
        }
    }

    /**
     * The tapped view is compared by reference with selectedImageView. A wrong view stays disabled
     * with a red background, and each wrong tap adds one mistake.
     */
    public static void checkMcqImageAnswer(ExerciseActivityOfflineNew activity, ImageView view) {
        view.setEnabled(false);
        if (view == activity.selectedImageView) {
            activity.mcqImage1.setEnabled(false);
            activity.mcqImage2.setEnabled(false);
            activity.mcqImage3.setEnabled(false);
            view.setBackgroundResource(R.drawable.flat_button_green);
            // The real card picture replaces the question mark that loadCard showed.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity.getApplicationContext())
                    .load(Uri.parse(activity.cards.get(activity.currentIndex).getCardImage()))
                    .placeholder(R.drawable.placeholder_sols);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.into(activity.questionImage);
            activity.successPlayer = MediaPlayer.create(activity, R.raw.success);
            activity.successPlayer.start();
            activity.successPlayer.setOnCompletionListener(new ExercisePlayerCompletionListener(activity));
            activity.showCorrect();
            activity.englishTitleView.setText(activity.englishTitle);
            activity.englishTitleView.setVisibility(View.VISIBLE);
            // Same scoring as the button check: one mistake gives (1-0.333)/3 = 0.222. The card id
            // here comes from the currentCardId field, whereas the button check reads it from
            // cards at currentIndex.
            Double score = (1.0 - activity.mistakeCount * 0.3333333333333333) / 3.0;
            activity.updateScore(activity.currentCardId, score, activity.mistakeCount, "mcq");
            activity.enableContinue();
        } else {
            activity.mistakeCount++;
            view.setBackgroundResource(R.drawable.flat_button_red);
            activity.errorPlayer = MediaPlayer.create(activity, R.raw.error);
            activity.errorPlayer.start();
            activity.errorPlayer.setOnCompletionListener(MediaPlayer::release);
            activity.showWrong();
        }
    }

    public static int incrementRecordAttempts(ExerciseActivityOfflineNew activity) {
        // A post-increment returns the old value: with 0 stored, the call returns 0 and leaves the
        // field at 1.
        return activity.recordAttempts++;
    }

    /**
     * Marks the record step done in green, then calls disableAudioButtons. While the recording
     * plays, all four controls are therefore disabled, and only the icons and colours set above
     * remain.
     */
    public final void playRecording() throws IOException {
        disableButton(recordButton);
        enableButton(playButton);
        recordButton.setImageResource(R.drawable.ic_record_done);
        recordCard.setCardBackgroundColor(getColor(R.color.solsGreen));
        recordButton.clearAnimation();
        enableButton(listenButton);
        enableButton(listenSlowButton);
        listenCard.setCardBackgroundColor(getColor(R.color.solsGreen));
        enableButton(playButton);
        playProgressBar.setVisibility(View.VISIBLE);
        disableAudioButtons();
        audioPlayer = new MediaPlayer();
        audioPlayer.setDataSource(getApplicationContext(), Uri.parse(recordingPath));
        // The synchronous prepare reads the local file. It throws IOException if the file cannot
        // be opened or prepared.
        audioPlayer.prepare();
        audioPlayer.start();
        audioPlayer.setOnCompletionListener(new ExerciseCompletionListener(this));
        // Playing back a recording is enough to unlock the continue button for this card.
        enableContinue();
    }

    public final void disableButton(ImageButton button) {
        button.setEnabled(false);
        // An alpha of 0.25 dims the button so its disabled state is visible. enableButton restores
        // full opacity.
        button.setAlpha(0.25F);
    }

    public final void enableButton(ImageButton button) {
        button.setEnabled(true);
        button.setAlpha(1.0F);
    }

    /**
     * Shows the question image, the title with its blank and the three option buttons. Every other
     * question layout is hidden.
     */
    public final void showMcqButtons() {
        viewMode = "mcqBtn";
        questionImage.setVisibility(View.VISIBLE);
        mcqImageLayout.setVisibility(View.GONE);
        mcqButtonLayout.setVisibility(View.VISIBLE);
        mediaPlayerLayout.setVisibility(View.GONE);
        englishTitleView.setVisibility(View.VISIBLE);
        directTitleView.setVisibility(View.GONE);
        extraTitleView.setVisibility(View.GONE);
        answerInput.setVisibility(View.GONE);
        checkAnswerText.setVisibility(View.GONE);
    }

    /**
     * Shows the question image, the title, the text input and the check text. The option and audio
     * layouts are hidden.
     */
    public final void showFillInBlank() {
        viewMode = "fib";
        questionImage.setVisibility(View.VISIBLE);
        mcqImageLayout.setVisibility(View.GONE);
        mcqButtonLayout.setVisibility(View.GONE);
        mediaPlayerLayout.setVisibility(View.GONE);
        englishTitleView.setVisibility(View.VISIBLE);
        directTitleView.setVisibility(View.GONE);
        extraTitleView.setVisibility(View.GONE);
        answerInput.setVisibility(View.VISIBLE);
        checkAnswerText.setVisibility(View.VISIBLE);
    }

    /**
     * A view group still draws a child that has a running animation, so the icon shows during the
     * fade and stays hidden afterwards because it is INVISIBLE.
     */
    public final void showCorrect() {
        answerCheckIcon.setImageResource(R.drawable.right);
        answerCheckIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_out));
        answerCheckIcon.setVisibility(View.INVISIBLE);
    }

    public final void showWrong() {
        answerCheckIcon.setImageResource(R.drawable.wrong);
        answerCheckIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_out));
        answerCheckIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the starting audio state of a card: idle icons, white cards, hidden progress bars,
     * record and play disabled, and both listen buttons enabled.
     */
    public final void resetAudioViews() {
        listenButton.setImageResource(R.drawable.ic_listen_idle);
        listenSlowButton.setImageResource(R.drawable.ic_listen_slow_idle);
        playButton.setImageResource(R.drawable.ic_play_idle);
        recordButton.setImageResource(R.drawable.ic_record_idle);
        recordButton.clearAnimation();
        listenCard.setCardBackgroundColor(getColor(R.color.white));
        listenSlowCard.setCardBackgroundColor(getColor(R.color.white));
        recordCard.setCardBackgroundColor(getColor(R.color.white));
        playCard.setCardBackgroundColor(getColor(R.color.white));
        playProgressBar.setVisibility(View.INVISIBLE);
        listenProgressBar.setVisibility(View.INVISIBLE);
        disableButton(recordButton);
        disableButton(playButton);
        enableButton(listenButton);
        enableButton(listenSlowButton);
    }

}
