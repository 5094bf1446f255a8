/*
 * Lists the signed-in user's courses, read once from the Realtime Database under
 * userMyCourses/<user id>, and opens a lesson screen when a row is tapped. The adapter is built
 * over the public courses list, and onItemClick looks up that same list by position, so whatever
 * fills it through MyCourseListListener must keep it in step with what the adapter shows. Each way
 * out of this screen starts the next screen and then finishes this one: a row click, or a bottom
 * nav tab other than home.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ui.CourseListAdapter2;
import app.listener.OnItemClickListener;
import app.model.CourseSummary;
import app.ui.AppUtils;
import app.ui.MyCourseListListener;
import app.ui.PreferencesStore;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Shared by reference with courseAdapter, so positions reported to onItemClick index straight
     * into this list.
     */
    public List<CourseSummary> courses = new ArrayList<>();
    public RecyclerView courseRecyclerView;

    public CourseListAdapter2 courseAdapter;
    public ProgressBar progressBar;
    public TextView noContentTextView;

    public String userLang = "malay";
    public PreferencesStore userPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.my_courses));
        progressBar = findViewById(R.id.progressBar);
        userPrefs = new PreferencesStore(getApplicationContext());
        courseRecyclerView = findViewById(R.id.courseRv);
        noContentTextView = findViewById(R.id.noContentFoundTv);
        getDelegate().setSupportActionBar(toolbar);
        getIntent();
        // A missing preference yields the empty default, which the check below turns back into
        // malay, so userLang is never empty after this point.
        userLang = userPrefs.preferences.getString("userLang", "");
        if (userLang == null || userLang.equals("")) {
            userLang = "malay";
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // initialise bottom nav bar.
        BottomNavigationView navigation = findViewById(R.id.bottom_nav_view);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        // Marks the report card tab as checked so the bar shows this screen as the current one.
        navigation.getMenu().findItem(R.id.nav_report_card).setChecked(true);

        courseAdapter = new CourseListAdapter2(getApplicationContext(), courses, 0L);
        courseRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        courseRecyclerView.setLayoutManager(layoutManager);
        courseRecyclerView.setAdapter(courseAdapter);
        courseRecyclerView.setItemViewCacheSize(20);
        progressBar.setVisibility(View.GONE);
        // Set before any data arrives so rows bound later report their clicks back to onItemClick.
        courseAdapter.clickListener = this;
        progressBar.setVisibility(View.VISIBLE);

        // This is a single read, not a live listener, so later database changes do not refresh the
        // list. Ordering by courseProgress with endAt(99.0) keeps only entries whose progress
        // sorts at or below 99.0. A course at 45.5 is returned and one at 100 is left out. Entries
        // with no courseProgress value sort first and are included.
        AppUtils.database()
                .child("userMyCourses")
                .child(AppUtils.currentUserId())
                .orderByChild("courseProgress")
                .endAt(99.0)
                .addListenerForSingleValueEvent(new MyCourseListListener(this));
    }

    // bottom nav bar
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Every branch returns false, so the tapped item is never drawn as selected. Home only
            // finishes, which returns to whatever screen is below. Rewards and settings start
            // their screen before finishing this one.
            switch (item.getItemId()) {
                case R.id.nav_home:
                    finish();
                    break;
                case R.id.nav_rewards:
                    startActivity(new Intent(MyCourseListActivity.this, PostListActivity.class));
                    finish();
                    break;
                case R.id.nav_settings:
                    startActivity(new Intent(MyCourseListActivity.this, SettingsActivity.class));
                    finish();
                    break;
                default:
                    return false;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Routes the back press through the dispatcher, so registered callbacks run first and the
        // default back behaviour applies otherwise.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must be a valid index into courses; a stale position after the list shrinks
        // would throw IndexOutOfBoundsException.
        final CourseSummary courseSummary = courses.get(position);
        final Intent lessonIntent;
        // Only the lesson start button opens the video screen, passing the lesson's ids and
        // counts. A tap on any other view of the row opens the course's lesson map instead.
        switch (view.getId()) {
            case R.id.lessonStartButton:
                lessonIntent = new Intent(getApplicationContext(), StLessonVideoActivity.class);
                lessonIntent.putExtra("lessonId", courseSummary.getLessonId());
                lessonIntent.putExtra("moduleId", courseSummary.getModuleId());
                lessonIntent.putExtra("cardsCount", courseSummary.getCardsCount());
                lessonIntent.putExtra("courseId", courseSummary.getCourseId());
                lessonIntent.putExtra("lessonType", courseSummary.getLessonType());
                lessonIntent.putExtra("lessonCount", courseSummary.getLessonCount());
                break;
            default:
                lessonIntent = new Intent(getApplicationContext(), StLessonMapActivity.class);
                lessonIntent.putExtra("courseId", courseSummary.getCourseId());
                lessonIntent.putExtra("courseTitle", courseSummary.getCourseTitle());
                lessonIntent.putExtra("courseImage", courseSummary.getCourseImage());
                break;
        }
        startActivity(lessonIntent);
        // Finishing here means that going back from the lesson screen does not return to this
        // list.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK recreates the activity so onCreate runs again and rereads userLang. A cancel
        // only hides the spinner, and any other result code is ignored.
        if (requestCode == 1) { // request code 1 is for language activity
            if (resultCode == RESULT_OK) {
                recreate();// reload activity with new language
            }
            if (resultCode == RESULT_CANCELED) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
