/*
 * Plays a lesson video inside a YouTube player screen. onCreate loads the user's language, binds
 * the views and reads course, module and lesson data from the intent. For lesson type 1 it reads
 * the user's score node scores/<user>/<course>/lessons/<module>/<lesson> once and hides the skip
 * button; for other types the button stays visible. When online it reads globals/youtube_key once
 * into LessonVideoCallback2; otherwise it shows a no-internet alert. markLessonComplete writes a
 * finished score to a given score node.
 */
package com.cyritor.solsedupro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.database.DatabaseReference;
import app.support.AppSupport;
import app.ui.LessonQuizClickListener;
import app.ui.LessonVideoCallback;
import app.ui.LessonVideoCompleteListener;
import app.ui.LessonVideoCallback2;
import app.ui.AppUtils;
import app.ui.LessonVideoClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.HashMap;
import java.util.Map;

public class StLessonVideoActivity extends YouTubeBaseActivity
{

    public static final int DEFAULT_FLAG = 0;

    public TextView lessonTitleView;
    public TextView lessonDescText;
    public TextView toolbarTitle;
    public ImageButton backButton;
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
    public YouTubePlayerView youtubePlayer;
    public MaterialButton skipButton;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    /**
     * Replaced in onCreate by the stored userLang value, with this same fallback when that value
     * is empty.
     */
    public String language = "malay";

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stlesson_video);

        Context context = getApplicationContext();
        // The name package + "_preferences" is the file that Android's default shared preferences
        // use, so this reads the same store as PreferenceManager's default preferences.
        SharedPreferences sps = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        language = sps.getString("userLang", "");
        if(language == null || language.equals("")) {
            language = "malay";
        }

        skipButton = (MaterialButton)findViewById(R.id.skip_button);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        lessonTitleView = (TextView)findViewById(R.id.lessonTitleTv);
        lessonDescText = (TextView)findViewById(R.id.lessonDescText);
        TextView lessonDescTextView = (TextView)findViewById(R.id.lesson_desc_text);
        youtubePlayer = (YouTubePlayerView)findViewById(R.id.youtube_player);
        contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        toolbarTitle.setText(getString(R.string.watch_now));

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        moduleId = intent.getStringExtra("moduleId");
        // Counts default to 1 and lessonType to 2, so a launch without lessonType takes the branch
        // that shows the skip button.
        cardsCount = intent.getIntExtra("cardsCount", 1);
        lessonCount = intent.getIntExtra("lessonCount", 1);
        lessonId = intent.getStringExtra("lessonId");
        lessonType = intent.getIntExtra("lessonType", 2);
        backButton.setOnClickListener(new LessonVideoClickListener(this));
        skipButton.setOnClickListener(new LessonQuizClickListener(this));

        if(lessonType == 1) {
            DatabaseReference scoreRef = AppUtils.database().child("scores")
                    .child(AppUtils.currentUserId())
                    .child(courseId)
                    .child("lessons")
                    .child(moduleId)
                    .child(lessonId);
            // The single-value listener fires once with the node's current data. scoreRef is
            // handed to the callback together with this activity.
            scoreRef.addListenerForSingleValueEvent(new LessonVideoCallback(this, scoreRef));
            skipButton.setVisibility(View.GONE);
        }else{
            skipButton.setVisibility(View.VISIBLE);
        }
        skipButton.setText(getString(R.string.skip));

        if(AppUtils.isOnline(this)) {
            AppUtils.database().child("globals").child("youtube_key").addListenerForSingleValueEvent(new LessonVideoCallback2(this));
        } else {
            // The alert is skipped when the activity is already finishing.
            if(!isFinishing()) {
                AppUtils.showAlert(this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_sols_logo);
            }
        }
    }

    /**
     * The locale is applied in the constructor, before onCreate and any layout inflation run.
     */
    public StLessonVideoActivity() {
        AppSupport.applyLocale(this);
    }

    /**
     * Logs the exit with the course id, opens the lesson map for that course and finishes, so this
     * screen is not left on the back stack.
     */
    public final void exitToLessonMap() {
        AppUtils.logEvent(this, "course_video_exit", "course_id", courseId);
        Intent intent = new Intent(getApplicationContext(), StLessonMapActivity.class);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
        finish();
    }

    /**
     * Writes a full score of 1.0 with 0 mistakes. updateChildren changes only these two children
     * and leaves any other data under the lesson node as it is. Completion is reported to a
     * LessonVideoCompleteListener built with the given activity.
     */
    public static void markLessonComplete(StLessonVideoActivity activity, DatabaseReference scoreRef)
    {
        Map<String, Object> scoreMap = new HashMap<>();
        scoreMap.put("lessonScore", 1.0);
        scoreMap.put("lessonMistakes", 0);

        scoreRef.updateChildren(scoreMap).addOnCompleteListener(new LessonVideoCompleteListener(activity));
    }

    /**
     * The back key goes through exitToLessonMap, so it logs the exit and reopens the lesson map
     * rather than only closing this screen.
     */
    @Override
    public void onBackPressed() {
        exitToLessonMap();
    }

}
