/*
 * Shows the summary screen for a finished lesson. onCreate replaces the action bar title with a
 * custom toolbar title and a back icon that just finishes the activity. It reads the lesson title,
 * score and type from the launching intent and animates the circular progress view from 0 up to
 * the score over 2000 ms. The feedback card is made visible only when the lesson type is 3.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.appevents.AppEventsLogger;
import app.ui.PreferencesStore;
import app.ui.AppUtils;
import app.support.FormatSupport;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.white.progressview.CircleProgressView;

import java.util.ArrayList;

public class StLessonSummary extends BaseActivity {

    public PreferencesStore sessionManager;
    public CircleProgressView progressView;
    public TextView lessonTitleView;
    public String lessonTitle;
    public Toolbar toolbar;
    public Double lessonScore;
    public int lessonType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_lesson_summary);
        sessionManager = new PreferencesStore(getApplicationContext());
        AppEventsLogger.newLogger(this);
        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        TextView grade = (TextView) findViewById(R.id.grade);
        progressView = (CircleProgressView) findViewById(R.id.lesson_progress_tv);
        lessonTitleView = (TextView) findViewById(R.id.lessonTitleTv);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_center);
        setSupportActionBar(toolbar);

        // The action bar can be null, so its built-in title is hidden only when
        // setSupportActionBar above has installed one.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        }

        title.setText("Summary");
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final String studentId = AppUtils.currentUserId();
        Intent in = getIntent();
        String courseId = in.getStringExtra("courseId");
        String lessonId = in.getStringExtra("lessonId");
        lessonTitle = in.getStringExtra("lessonTitle");
        // A missing score extra yields 0.0 rather than null.
        lessonScore = in.getDoubleExtra("lessonScore",0.0);
        // Without a lessonType extra the type is 2, which leaves the feedback card hidden.
        lessonType = in.getIntExtra("lessonType",2);
        if(lessonType == 3) {
            CardView feedbackLayout = (CardView) findViewById(R.id.feedbackLayout);
            feedbackLayout.setVisibility(View.VISIBLE);
        }
        // The end value is the score run through FormatSupport.scale with 100.0 and then formatted
        // to an int with the pattern "00". The animation starts at 0 and lasts 2000 ms.
        progressView.setProgressInTime(0,(lessonScore != null ?
                FormatSupport.formatToInt("00", FormatSupport.scale(lessonScore, 100.0)) : 0), 2000);

        lessonTitleView.setText(lessonTitle);
        String name = sessionManager.preferences.getString("userName", "");


    }

    public StLessonSummary() {
        new ArrayList<>();
    }
}
