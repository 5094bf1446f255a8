/*
 * Opens a lesson's video page. The language comes from preferences with "malay" as fallback,
 * lesson identifiers and counts come from the launching intent, and the back and skip buttons get
 * listener classes that are given this activity. When the device is online, one read of
 * lessonVideos/<language>/<classId>/<lessonId> goes to LessonVideoListener; offline, nothing is
 * fetched and only the buttons act.
 */
package com.cyritor.solsedupro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import app.support.AppSupport;
import app.ui.CloseClickListener;
import app.ui.OfflineExerciseClickListener;
import app.ui.PreferencesStore;
import app.ui.LessonVideoListener;
import app.ui.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.youtube.player.YouTubePlayerView;

public class LessonVideoActivity extends YouTubeBaseActivity {

    public String classId;
    public PreferencesStore prefs;
    public String userLang;
    public String moduleId;
    public String lessonId;
    public TextView lessonDescText;
    public YouTubePlayerView youtubePlayer;
    public MaterialButton skipButton;
    public String videoUrl;
    public String lessonDesc;
    public String extraText;
    public String wordListType = "r";
    public int index;
    public int lessonCount;
    public int cardsCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_video);
        Context context = getApplicationContext();
        prefs = new PreferencesStore(context);
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new CloseClickListener(this));

        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        moduleId = intent.getStringExtra("moduleId");
        lessonId = intent.getStringExtra("lessonId");
        index = intent.getIntExtra("index", 0);
        // Missing extras default to index 0 and counts of 1. wordListType becomes null when its
        // extra is absent, replacing the "r" initial value.
        lessonCount = intent.getIntExtra("lessonCount", 1);
        cardsCount = intent.getIntExtra("cardsCount", 1);
        wordListType = intent.getStringExtra("wordListType");

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        lessonDescText = findViewById(R.id.lesson_desc_text);
        youtubePlayer = findViewById(R.id.youtube_player);
        skipButton = findViewById(R.id.skip_button);

        toolbarTitle.setText(getString(R.string.watch_now));
        skipButton.setText(R.string.skip);

        skipButton.setOnClickListener(new OfflineExerciseClickListener(this));

        if (AppUtils.isOnline(getApplicationContext())) {
            AppUtils.database().child("lessonVideos").child(userLang).
                    child(classId).child(lessonId).addListenerForSingleValueEvent(new LessonVideoListener(this));
        }

    }

    public LessonVideoActivity() {
        // The locale is applied in the constructor, so it is in place before onCreate runs and
        // before any string resource is loaded.
        AppSupport.applyLocale(this);
    }
}
