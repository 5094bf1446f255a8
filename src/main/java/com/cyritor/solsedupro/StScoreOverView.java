/*
 * Shows a course report card. onCreate sets up the toolbar with a custom title and a back icon
 * that finishes the activity. It takes the course id and title from the intent and binds the views
 * for completed lessons and modules, grade and circular progress. It then reads the user's
 * leaderboard entry for the course once and hands it to ScoreGradeListener, which is given this
 * activity.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.database.DatabaseReference;
import app.ui.ScoreGradeListener;
import app.ui.PreferencesStore;
import app.ui.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.white.progressview.CircleProgressView;

public class StScoreOverView extends BaseActivity {
    public MaterialButton certificateButton;
    public TextView modulesCompletedView;
    public TextView lessonsCompletedView;
    public TextView gradeView;
    public CircleProgressView progressView;
    public String courseId;
    public String title;
    public PreferencesStore sessionManager;
    public static final int DEFAULT_FLAG2 = 0;
    public ProgressBar progressBar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_score_overview);
        AppEventsLogger.newLogger(this);

        // Obtain the FirebaseAnalytics instance
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AppEventsLogger.newLogger(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final String studentId = AppUtils.currentUserId();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.report_card));
        // Relies on setSupportActionBar having installed the toolbar just above; called before
        // that, this would return null.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sessionManager = new PreferencesStore(getApplicationContext());

        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent in = getIntent();
        // courseId becomes a path segment of the leaderboard reference below, so the intent must
        // carry it.
        courseId = in.getStringExtra("courseId");
        title = in.getStringExtra("title");

        lessonsCompletedView = (TextView) findViewById(R.id.lessonsCompleted);
        modulesCompletedView = (TextView) findViewById(R.id.modulesCompleted);
        TextView courseTitleView = (TextView) findViewById(R.id.title);
        courseTitleView.setText(title);
        gradeView = (TextView) findViewById(R.id.grade);
        progressView = (CircleProgressView) findViewById(R.id.lesson_progress_tv);
        TextView noProgressView = (TextView) findViewById(R.id.no_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_center);

        String name = sessionManager.preferences.getString("userName", "");
        // Reads leaderBoardSt/<course>/<current user> once. The snapshot goes to
        // ScoreGradeListener, built with this activity.
        DatabaseReference reference = AppUtils.database().child("leaderBoardSt").child(courseId).child(AppUtils.currentUserId());
        reference.addListenerForSingleValueEvent(new ScoreGradeListener(this));

        certificateButton = (MaterialButton) findViewById(R.id.btn_certificate);
        certificateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, the button only reveals the centre progress bar. When offline, it
                // shows the no-internet alert unless the activity is already finishing.
                if(AppUtils.isOnline(getApplicationContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    if(!isFinishing()) {
                        AppUtils.showAlert(StScoreOverView.this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_sols_logo);
                    }
                }
            }
        });

    }




}
