/*
 * Shows course information as a list. It reads the course id and language from the intent, builds
 * a PostDetailsAdapter over the packages list, and registers itself as the adapter's click
 * listener. It then requests packageDetails/<language>/<courseId> once through
 * ListPostDetailsListener, which is given this activity. The back button simply closes the screen.
 */
package com.cyritor.solsedupro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import app.course.ui.PostDetailsAdapter;
import app.ui.AppUtils;
import app.ui.ListPostDetailsListener;
import app.model.CardContent;
import app.listener.OnItemClickListener;

import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

public class ListPostDetailsActivity extends YouTubeBaseActivity implements OnItemClickListener {

    public RecyclerView outerRecycler;
    public PostDetailsAdapter postAdapter;
    public List<CardContent> packages = new ArrayList<>();
    public String courseId;
    public String userLang = "malay";
    public ProgressBar progressBar;
    public String postVideo;
    public TextView toolbarTitleView;
    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_post_details);
        toolbarTitleView = findViewById(R.id.toolbarTitle);
        toolbarTitleView.setText(getString(R.string.info));
        backButton = findViewById(R.id.btnBack);
        TextView titleText = findViewById(R.id.postTitle);
        TextView contentText = findViewById(R.id.postContent);
        ImageView postImage = findViewById(R.id.postImage);
        TextView postTitleView = findViewById(R.id.postTitle);
        ScrollView postsScrollView = findViewById(R.id.mainScrollView);
        progressBar = findViewById(R.id.progressBar);
        YouTubePlayerView youtubePlayerView = findViewById(R.id.youtube_player);

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        // The language extra replaces the "malay" initial value. getStringExtra returns null when
        // an extra is absent, and both courseId and userLang are used as database path keys below.
        userLang = intent.getStringExtra("userLang");
        postVideo = intent.getStringExtra("postVideo");
        if (postVideo != null && !postVideo.equals("")) {
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        outerRecycler = findViewById(R.id.outerRv);
        // The adapter is built over the packages field, which is still empty at this point.
        postAdapter = new PostDetailsAdapter(ListPostDetailsActivity.this, packages);
        outerRecycler.setHasFixedSize(true);
        Context context = getApplicationContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        outerRecycler.setLayoutManager(layoutManager);
        outerRecycler.setAdapter(postAdapter);
        outerRecycler.setItemViewCacheSize(20);
        // The progress bar is hidden before the database request is made, not after it answers.
        progressBar.setVisibility(View.GONE);
        // Set after the adapter is attached, so the adapter gets this activity as its listener
        // only from this point on.
        postAdapter.clickListener = this;
        AppUtils.database().child("packageDetails").child(userLang)
                .child(courseId).addListenerForSingleValueEvent(new ListPostDetailsListener(ListPostDetailsActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
