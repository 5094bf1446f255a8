/*
 * Shows up to 100 leaderboard entries for one classroom of a class. onCreate reads classId,
 * classRoomId and lessonsTotalCount from the intent, starts a one-shot Firebase query and builds a
 * RecyclerView whose adapter is given the public leaderBoardEntries list.
 * LeaderBoardUpdateListener receives the activity and the current user id, so it can reach this
 * list, the adapter and the rank, progress and empty-state views through the public fields.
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

import app.ui.AppUtils;
import app.ui.LeaderBoardUpdateListener;
import app.course.ui.LeaderBoardAdapter2;
import app.model.UserProgress;

import java.util.ArrayList;
import java.util.List;

public class StLeaderBoardActivity extends BaseActivity {

    /**
     * Final, so the list object handed to the adapter in onCreate stays the same object for the
     * activity's whole life.
     */
    public final List<UserProgress> leaderBoardEntries = new ArrayList<>();
    public LeaderBoardAdapter2 leaderBoardAdapter;
    public ProgressBar progressBar;
    public TextView noProgressView;
    public TextView userRankText;
    public TextView classRoomIdText;
    public int lessonsTotalCount;
    public String classId;
    public String classRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leader_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.leaderboard));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        userRankText = findViewById(R.id.userRank);
        progressBar = findViewById(R.id.progress_bar);
        noProgressView = findViewById(R.id.no_progress);
        classRoomIdText = findViewById(R.id.classRoomIdTv);
        Intent intent = getIntent();
        // classId is used as a database path segment in the query below, so the caller must supply
        // it.
        classId = intent.getStringExtra("classId");
        classRoomId = intent.getStringExtra("classRoomId");
        // A missing count defaults to 0; it is passed to the adapter together with classId.
        lessonsTotalCount = intent.getIntExtra("lessonsTotalCount", 0);

        final String userId = AppUtils.currentUserId();
        // Filters leaderBoardSt/<classId> to children whose classRoomId equals the extra and keeps
        // the last 100 in that ordering; because every match has the same value, ties fall back to
        // key order. Firebase delivers the callback on the main thread after onCreate returns, so
        // leaderBoardAdapter is already set when it fires, even though it is built after the
        // query.
        AppUtils.database()
                .child("leaderBoardSt")
                .child(classId)
                .orderByChild("classRoomId")
                .equalTo(classRoomId)
                .limitToLast(100)
                .addListenerForSingleValueEvent(new LeaderBoardUpdateListener(this, userId));

        classRoomIdText.setText(classRoomId);

        // Setting a RecyclerView
        RecyclerView leaderBoardRv = findViewById(R.id.leader_rv);
        leaderBoardAdapter = new LeaderBoardAdapter2(getApplicationContext(), leaderBoardEntries, classId, lessonsTotalCount);
        // Fixed size and a 20-view cache only tune layout and scrolling; they do not change which
        // entries are shown.
        leaderBoardRv.setHasFixedSize(true);
        leaderBoardRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        leaderBoardRv.setItemViewCacheSize(20);
        leaderBoardRv.setAdapter(leaderBoardAdapter);
    }

}
