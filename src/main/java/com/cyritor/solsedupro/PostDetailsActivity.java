/*
 * Shows the details of one post in an activity that can host a YouTube player. It reads the post
 * id, language and video id from the launching intent, then starts up to two single Firebase
 * reads. The shared YouTube key is read only when a video id is present and the device is online.
 * The post itself is read from the language branch of postDetails. PostDetailsListener and
 * PostDetailsCallback each receive this activity, and its public view and string fields are open
 * to them.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import app.ui.AppUtils;
import app.ui.PostDetailsCallback;
import app.ui.PostDetailsListener;

import com.google.android.youtube.player.YouTubePlayerView;

public class PostDetailsActivity extends YouTubeBaseActivity {
    public TextView toolbarTitle;
    public TextView titleView, contentView;
    public String postId;
    public String postVideo;
    public YouTubePlayer player = null;
    public ImageButton backButton;
    public ImageView imageView;
    public ScrollView scrollView;
    public YouTubePlayerView youtubePlayerView;
    public String videoKey;
    public ProgressBar progressBar;
    /**
     * Default language, but it is overwritten by the intent extra in onCreate, which may be null
     * or empty.
     */
    public String userLang = "malay";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_details);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.more_details));
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.postTitle);
        contentView = findViewById(R.id.postContent);
        imageView = findViewById(R.id.postImage);
        titleView = findViewById(R.id.postTitle);
        scrollView = findViewById(R.id.mainScrollView);
        progressBar = findViewById(R.id.progressBar);
        youtubePlayerView = findViewById(R.id.youtube_player);

        Intent intent = getIntent();
        postId = intent.getStringExtra("postId");
        userLang = intent.getStringExtra("userLang");
        postVideo = intent.getStringExtra("postVideo");

        // The key lookup only runs for a non-empty video id. When offline, an alert is shown
        // instead, unless the activity is already closing.
        if (postVideo != null && !postVideo.equals("")) {
            if (AppUtils.isOnline(this)) {
                AppUtils.database().child("globals").child("youtube_key").addListenerForSingleValueEvent(new PostDetailsListener(this));
            } else {
                if (!isFinishing()) {
                    AppUtils.showAlert(this, R.string.no_internet_details, R.string.no_internet_title, R.drawable.ic_no_internet_alert);
                }
            }
        }

        // Only an empty string falls back to malay; a null extra is left as it is.
        if (userLang != null && userLang.equals("")) {
            userLang = "malay";
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after the language fallback above, so the read path uses the corrected language.
        getPostDetails(postId);
    }

    /**
     * Shows the spinner, then reads postDetails/<language>/<postId> once; the callback gets this
     * activity to fill in the result.
     */
    private void getPostDetails(String postId) {
        progressBar.setVisibility(View.VISIBLE);
        AppUtils.database().child("postDetails").child(userLang).child(postId).addListenerForSingleValueEvent(new PostDetailsCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
