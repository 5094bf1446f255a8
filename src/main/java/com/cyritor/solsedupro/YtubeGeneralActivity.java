/*
 * Plays a lesson video in learn mode, then leads back to the lesson map or on to
 * StFbContentChecker. onCreate reads the language from PreferencesStore and takes course, module
 * and lesson data from the intent. For lesson type 1 it reads the user's score node
 * scores/<user>/<course>/lessons/<module>/<lesson> once and passes it, along with its reference,
 * to YtubeGeneralListener. When online it reads globals/youtube_key once into LessonVideoLoader;
 * offline it shows a no-internet alert unless the activity is finishing. The back button, the
 * system back key and, for type 1, the action button all go through confirmExit before returning
 * to the lesson map.
 */
package com.cyritor.solsedupro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.database.DatabaseReference;
import app.support.AppSupport;
import app.ui.PreferencesStore;
import app.ui.YtubeGeneralListener;
import app.ui.ScoreSaveListener;
import app.ui.LessonVideoLoader;
import app.ui.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.HashMap;
import java.util.Map;

public class YtubeGeneralActivity extends YouTubeBaseActivity {

    public MaterialButton actionButton;
    public static final int DEFAULT_FLAG = 0;
    public ImageButton backButton;
    public TextView lessonTitleView;
    public TextView lessonDescView;

    public String courseId;
    public String lessonId;
    public String moduleId;
    public int cardsCount;
    public int lessonCount;
    public String lessonTitle;
    public String lessonDesc;
    public String videoId = "";
    public String youtubeKey;
    public int lessonType;

    public YouTubePlayer player = null;

    public PreferencesStore sessionManager;

    public YouTubePlayerView youtubePlayer;
    public String language = "malay";

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stlesson_video);

        sessionManager = new PreferencesStore(getApplicationContext());
        Handler handler = new Handler();

        // The action button reuses the skip_button view of the activity_stlesson_video layout,
        // which this screen shares with StLessonVideoActivity.
        actionButton = (MaterialButton)findViewById(R.id.skip_button);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        // An empty or missing userLang falls back to "malay".
        language = sessionManager.preferences.getString("userLang", "");
        if(language == null || language.equals("")) {
            language = "malay";
        }
        TextView toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        lessonTitleView = (TextView)findViewById(R.id.lessonTitleTv);
        lessonDescView = (TextView)findViewById(R.id.lessonDescText);
        TextView lessonDescTextView = (TextView)findViewById(R.id.lesson_desc_text);
        youtubePlayer = (YouTubePlayerView)findViewById(R.id.youtube_player);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        moduleId = intent.getStringExtra("moduleId");
        cardsCount = intent.getIntExtra("cardsCount", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        lessonId = intent.getStringExtra("lessonId");
        lessonType = intent.getIntExtra("lessonType", 2);
        // For type 1 the button's label becomes next lesson and its visibility is left as the
        // layout sets it. For other types the button is made visible and keeps the layout's label.
        if(lessonType == 1) {
            DatabaseReference scoreRef = AppUtils.database().child("scores")
                    .child(AppUtils.currentUserId())
                    .child(courseId)
                    .child("lessons")
                    .child(moduleId)
                    .child(lessonId);
            scoreRef.addListenerForSingleValueEvent(new YtubeGeneralListener(this, scoreRef));
            actionButton.setText(getString(R.string.next_lesson));
        }else{
            actionButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // Fetch the YouTube key from the database
        if(AppUtils.isOnline(YtubeGeneralActivity.this)) {
            AppUtils.database().child("globals").child("youtube_key").addListenerForSingleValueEvent(new LessonVideoLoader(this));
        } else {
            if(!isFinishing()) {
                AppUtils.showAlert(YtubeGeneralActivity.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_sols_logo);
            }
        }

        toolbarTitle.setText(getString(R.string.learn_mode));

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lessonType is checked at click time. Type 1 asks to leave for the lesson map;
                // any other type moves on to StFbContentChecker with the lesson's data.
                if(lessonType == 1) {
                    confirmExit();
                }else{
                    Intent i = new Intent(YtubeGeneralActivity.this, StFbContentChecker.class);
                    i.putExtra("lessonId", lessonId);
                    i.putExtra("moduleId", moduleId);
                    i.putExtra("cardsCount", cardsCount);
                    i.putExtra("courseId", courseId);
                    i.putExtra("lessonCount", lessonCount);
                    i.putExtra("lessonType", lessonType);
                    i.putExtra("lessonTitle", lessonTitle);
                    startActivity(i);
                    // Finishing after startActivity removes this screen, so going back from the
                    // checker does not return to the video.
                    finish();
                }
            }
        });
    }


    /**
     * Shows a yes/no prompt with the exit confirmation text through AppSupport.showYesNoDialog.
     * The listener ignores which button value it receives; when it runs, it opens the lesson map
     * for courseId and finishes.
     */
    public final void confirmExit() {
        String yesText = getString(R.string.yes);
        String noText = getString(R.string.no);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent(getApplicationContext(), StLessonMapActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
                finish();
            }
        };
        AppSupport.showYesNoDialog(this,
                getString(R.string.confirm_exercise_exit),
                yesText, noText, listener);
    }

    /**
     * The system back key asks for confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Writes lessonScore 1.0 and lessonMistakes 0 with updateChildren, which leaves the other
     * children of the lesson node untouched. Completion goes to a ScoreSaveListener built with the
     * given activity.
     */
    public static void markLessonComplete(YtubeGeneralActivity activity, DatabaseReference scoreRef)
    {
        Map<String, Object> scoreMap = new HashMap<>();
        scoreMap.put("lessonScore", 1.0);
        scoreMap.put("lessonMistakes", 0);

        scoreRef.updateChildren(scoreMap).addOnCompleteListener(new ScoreSaveListener(activity));
    }

}
