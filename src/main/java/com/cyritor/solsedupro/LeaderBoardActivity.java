/*
 * Shows a class leaderboard for the signed-in user. onCreate takes classId and classRoomId from
 * the intent and starts a one-time read of this user's entry under leaderBoard/classId for
 * ClassRoomListener. It then binds items to LeaderBoardAdapter. fetchLeaderBoard runs a second
 * one-time query, for up to 100 entries from the same classroom, handled by
 * LeaderBoardDataListener.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ui.LeaderBoardAdapter;
import app.ui.AppUtils;
import app.model.ClassRoomProgress;
import app.ui.ClassRoomListener;
import app.ui.LeaderBoardDataListener;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardActivity extends BaseActivity {

    /**
     * This is final, so the list given to the adapter in onCreate stays the same object for the
     * activity's life.
     */
    public final List<ClassRoomProgress> items = new ArrayList<>();
    public TextView userRankView;
    public String classId;
    public String classRoomId;
    public TextView noProgressView;
    public LeaderBoardAdapter adapter;
    public ProgressBar progressBar;
    public String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leader_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.leaderboard));

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaderBoardActivity.this.finish();
            }
        });


        userRankView = findViewById(R.id.userRank);
        progressBar = findViewById(R.id.progress_bar);
        noProgressView = findViewById(R.id.no_progress);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        classRoomId = intent.getStringExtra("classRoomId");
        userId = AppUtils.currentUserId();
        // Realtime Database callbacks are delivered on the main thread, so ClassRoomListener
        // cannot run before onCreate has built the adapter below.
        AppUtils
                .database()
                .child("leaderBoard")
                .child(classId)
                .child(userId)
                .addListenerForSingleValueEvent(new ClassRoomListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.leader_rv);
        adapter = new LeaderBoardAdapter(
                getApplicationContext(),
                items,
                classId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Keeps up to 20 off-screen rows bound, so scrolling back to them does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This method is static and takes the activity explicitly; classId and classRoomId must
     * already be set by onCreate.
     */
    public static void fetchLeaderBoard(
            final LeaderBoardActivity activity) {
        AppUtils
                .database()
                .child("leaderBoard")
                .child(activity.classId)
                .orderByChild("classRoomId")
                .equalTo(activity.classRoomId)
                .limitToLast(100)
                .addListenerForSingleValueEvent(new LeaderBoardDataListener(activity));
    }


}
