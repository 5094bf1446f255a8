/*
 * Shows the details of one course. The title comes from an intent extra, and the rest is read once
 * from courseDetails/<courseId>/<userLang>. The result goes to CourseDetailsCallback, which
 * receives the whole activity and so can reach its public view fields. userLang falls back to
 * "malay" when nothing is saved. The lifecycle overrides at the end only call super.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;
import app.ui.CourseDetailsCallback;
import app.ui.PreferencesStore;

import com.google.firebase.database.DatabaseReference;

public class CourseDetailsActivity extends BaseActivity {
    public String courseId, userLang="malay";
    public PreferencesStore prefs;
    public TextView toolbarTitleView, courseTitleView, bodyTextView, lessonCountView, modulesCountView;
    public ScrollView scrollView;
    public ImageView courseImage;
    public ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);

        prefs = new PreferencesStore(this);
        userLang = prefs.preferences.getString("userLang", "");
        toolbarTitleView = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitleView.setText(getString(R.string.course_details));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        courseTitleView = (TextView) findViewById(R.id.courseTitle);
        bodyTextView = (TextView) findViewById(R.id.bodyText);
        courseImage = (ImageView) findViewById(R.id.courseImage);
        lessonCountView = (TextView) findViewById(R.id.lessonCount);
        modulesCountView = (TextView) findViewById(R.id.modulesCount);
        scrollView = (ScrollView) findViewById(R.id.mainScrollView);
        progressBar = findViewById(R.id.progressBar);
        // The stored value is read with an empty default, so an empty string here means no
        // language has been chosen yet.
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        //receive data
        Intent intent = getIntent();
        // courseId is used as a database key in the read below.
        courseId = intent.getStringExtra("courseId");
        String courseTitle = intent.getStringExtra("courseTitle");
        courseTitleView.setText(courseTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(R.drawable.ic_nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The spinner appears before the asynchronous read starts. All views are looked up earlier
        // so the callback can fill them.
        progressBar.setVisibility(View.VISIBLE);
        DatabaseReference courseRef = AppUtils.database().child("courseDetails").child(courseId);
        // A single-value listener fires once with the current data and does not follow later
        // changes.
        courseRef.child(userLang).addListenerForSingleValueEvent(new CourseDetailsCallback(this));

    }

    /**
     * These overrides only pass through to the framework; nothing is paused or released here.
     */
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
