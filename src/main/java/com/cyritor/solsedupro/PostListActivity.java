/*
 * Lists posts for the user's language and opens one in PostDetailsActivity when tapped. The
 * language comes from stored preferences and defaults to malay. Malay posts are loaded here by a
 * query ordered by postIndex and capped at the last 50. Other languages are read whole through
 * PostListCallback. Each result is appended to the posts list, which the adapter shares, then
 * sorted and redrawn. A bottom navigation bar logs analytics events and switches to other screens,
 * finishing this one.
 */
package com.cyritor.solsedupro;

import java.util.Iterator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import app.course.ui.PostListAdapter;
import app.listener.OnItemClickListener;
import app.model.Post;
import app.ui.AppUtils;
import app.ui.PostIndexComparator;
import app.ui.PostListCallback;
import app.ui.PreferencesStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostListActivity extends BaseActivity implements OnItemClickListener {

    public PostListAdapter postAdapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public List<Post> posts = new ArrayList<>();
    public PreferencesStore preferenceManager;
    /**
     * Replaced in onCreate by the stored preference, with malay as the fallback.
     */
    public String userLanguage = "malay";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);

        // Called only for its side effect of obtaining the analytics instance; the return value is
        // discarded.
        FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.whats_new));

        BottomNavigationView navView = findViewById(R.id.nav_view);
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.no_content);
        preferenceManager = new PreferencesStore(getApplicationContext());
        recyclerView = findViewById(R.id.courseRv);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_view);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // Marks rewards as the current tab, and the navigation listener leaves it selected.
        bottomNav.getMenu().findItem(R.id.nav_rewards).setChecked(true);

        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // An absent or empty preference yields "", which the check below turns into malay.
        userLanguage = preferenceManager.preferences.getString("userLang", "");
        if (userLanguage == null || userLanguage.equals("")) {
            userLanguage = "malay";
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The adapter is given the same posts list, so adding to posts and notifying the adapter
        // is enough to refresh it.
        postAdapter = new PostListAdapter(getApplicationContext(), posts, 0L);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(postAdapter);
        recyclerView.setItemViewCacheSize(20);
        progressBar.setVisibility(View.GONE);
        postAdapter.clickListener = this;

        // After the fallback above, the language is never null or empty here, so this only
        // separates malay from the others. Only malay goes through the capped, ordered query.
        if (userLanguage != null && !userLanguage.equals("") && !userLanguage.equals("malay")) {
            AppUtils.database().child("posts").child(userLanguage).addListenerForSingleValueEvent(new PostListCallback(this));
        } else {
            loadPosts("malay");
            userLanguage = "malay";
        }
    }

    /**
     * Orders by postIndex and keeps the last 50 children, meaning the 50 with the highest
     * postIndex. The spinner stays visible until the listener finishes.
     */
    public final void loadPosts(String language) {
        progressBar.setVisibility(View.VISIBLE);

        Query query = AppUtils.database().child("posts").child(language).orderByChild("postIndex");
        Query limitQuery = query.limitToLast(50);
        limitQuery.addListenerForSingleValueEvent(new ValueSnapshotListener());
    }

    /**
     * Single-shot listener that appends each child, decoded as a Post, to posts without clearing
     * it first. So every call adds to whatever the list already holds.
     */
    private class ValueSnapshotListener implements ValueEventListener {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.exists()) {
                Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                while (iterator.hasNext()) {
                    Post post = iterator.next().getValue(Post.class);
                    posts.add(post);
                }
                // The on-screen order comes from PostIndexComparator, not from the order the query
                // returned.
                Collections.sort(posts, PostIndexComparator.INSTANCE);
                postAdapter.notifyDataSetChanged();
            } else {
                // No matching data shows the empty message, and the list is left as it was.
                emptyView.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled or denied read is shown the same way as an empty result.
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Home only logs the event and then finishes, so it returns to the previous screen. Report
     * card and settings each start their screen and then finish this one. Rewards is this screen,
     * so it only logs and returns early without finishing. Every path returns false, so the bar
     * does not move the selection away from the item checked in onCreate.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_home:
                    AppUtils.logEvent(PostListActivity.this, "nav_home_view", "tab", "post_list_page");
                    break;
                case R.id.nav_report_card:
                    AppUtils.logEvent(PostListActivity.this, "nav_my_course_view", "tab", "post_list_page");
                    startActivity(new Intent(PostListActivity.this, MyCourseListActivity.class));
                    break;
                case R.id.nav_settings:
                    AppUtils.logEvent(PostListActivity.this, "nav_settings_view", "tab", "post_list_page");
                    startActivity(new Intent(PostListActivity.this, SettingsActivity.class));
                    break;
                case R.id.nav_rewards:
                    AppUtils.logEvent(PostListActivity.this, "nav_rewards_view", "tab", "post_list_page");
                    return false;
                default:
                    return false;
            }
            finish();
            return false;
        }

    };

    @Override
    public void onBackPressed() {
        // Sends back presses through the dispatcher, so any registered back callbacks run before
        // the default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same sorted list the adapter shows, so it points at the tapped
        // post.
        String postId = posts.get(position).getPostId();

        AppUtils.logEvent(PostListActivity.this, "post_view", "post_id", postId);
        Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("postVideo", posts.get(position).getPostVideo());
        // These three extras are exactly the ones PostDetailsActivity reads.
        intent.putExtra("userLang", userLanguage);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1, OK rebuilds the screen with recreate, and cancel only hides the
        // spinner. Other request codes are ignored.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                recreate();
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
