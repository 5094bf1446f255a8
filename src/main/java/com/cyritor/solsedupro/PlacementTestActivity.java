/*
 * Runs the placement test screen and converts the user's summed placement scores into a number of
 * modules to unlock. onCreate reads the test state, card set name, language and module count from
 * preferences. While a test is in progress it reads stored scores through PlacementTestListener;
 * otherwise loadScores totals them, shows a percentage and enables the lesson map button. The
 * question fragments report answers through onComplete, and saveScore writes each score to the
 * same scores/<user id>/weeClass/placementTest node that both reads use. The lesson map button
 * saves the result to preferences and the language to the database before UnlockModuleListener
 * continues.
 */
package com.cyritor.solsedupro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppUtils;
import app.ui.CardLoadCallback;
import app.ui.FillBlankFragment;
import app.ui.McqImageFragment;
import app.ui.McqWordFragment;
import app.ui.PlacementTestCompleteListener;
import app.ui.PlacementTestListener;
import app.ui.PreferencesStore;
import app.ui.UnlockModuleListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.support.AppSupport;

import com.google.android.material.button.MaterialButton;
import com.white.progressview.CircleProgressView;
import com.white.progressview.HorizontalProgressView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PlacementTestActivity extends BaseActivity implements FillBlankFragment.OnCompleteListener,
		McqImageFragment.OnCompleteListener, McqWordFragment.OnWordAnsweredListener {

	/**
	 * Read from the ptStarted preference. The lesson map button resets it to false, so a later
	 * launch takes the loadScores branch.
	 */
	public boolean ptStarted;
	public String userId, setName = "set1", userLang;
	public DatabaseReference database, scoreRef;
	public PreferencesStore userPrefs;
	public MaterialButton lessonMapButton;
	public HorizontalProgressView ptProgress;
	public CircleProgressView scoreProgress;
	/**
	 * Sum of the stored scores, set only by loadScores. If the lesson map button is pressed before
	 * that, it is still 0.0 and modulesForScore gives 1.
	 */
	public double totalScore;
	/**
	 * answeredCount counts onComplete calls; it must reach 10 before the loading overlay is
	 * hidden.
	 */
	public int modulesToUnlock, answeredCount = 0;
	public TextView unlockMessage;
	public ProgressBar progressBar;
	public LinearLayout progressBarLayout;
	public static final int defaultCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placement_test);
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView title = toolbar.findViewById(R.id.toolbar_title);
		ptProgress = findViewById(R.id.pt_progress);
		scoreProgress = findViewById(R.id.score_progress);
		progressBar = findViewById(R.id.progressBar);
		progressBarLayout = findViewById(R.id.progress_bar_ll);
		lessonMapButton = findViewById(R.id.btn_lesson_map);
		unlockMessage = findViewById(R.id.module_unlock_msg);
		getDelegate().setSupportActionBar(toolbar);
		title.setText(getString(R.string.placement_test));

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		// show back as X
		toolbar.setNavigationIcon(R.drawable.ic_baseline_clear);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit();
			}
		});

		userPrefs = new PreferencesStore(getApplicationContext());
		database = AppUtils.database();
		userId = AppUtils.currentUserId();
		ptStarted = userPrefs.preferences.getBoolean("ptStarted", false);
		modulesToUnlock = userPrefs.preferences.getInt("modulesToUnlock", 0);
		// Replaces the set1 initial value with the stored set preference, which selects the card
		// path used by loadCards.
		setName = userPrefs.preferences.getString("set", "");
		userLang = userPrefs.preferences.getString("userLang", "");
		if (userLang == null || userLang.equals("")) {
			userLang = "malay";
		}
		if (ptStarted) { // user has not completed the test
			AppUtils.logEvent(this, "placement_test_started", "set", setName);
			database.child("scores").child(userId).child("weeClass").child("placementTest").addListenerForSingleValueEvent(new PlacementTestListener(this));

		} else {
			loadScores();
		}

		lessonMapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double score = totalScore;

				AppUtils.logEvent(PlacementTestActivity.this, "placement_test_completed",
						"modules_unlocked", String.valueOf(modulesForScore(score)));
				progressBar.setVisibility(View.VISIBLE);
				userPrefs.saveBoolean("lessonMap", true);
				userPrefs.saveBoolean("ptStarted", false); // set ptStarted back to false
				int newModulesToUnlock = modulesForScore(score);
				// apply() updates the in-memory preferences at once, so reads later in this
				// process see the new count before it reaches disk.
				userPrefs.preferences.edit().putInt("modulesToUnlock", newModulesToUnlock).apply();

				DatabaseReference database = AppUtils.database();
				DatabaseReference metadataRef = database.child("usersMetaData").child(AppUtils.currentUserId());
				// Writes userLang under usersMetaData/<user id> and hands the same reference and
				// module count to UnlockModuleListener. That listener runs once the write
				// completes, whether the write succeeded or failed.
				metadataRef.child("userLang").setValue(userLang).addOnCompleteListener(new UnlockModuleListener(PlacementTestActivity.this,
						metadataRef, newModulesToUnlock));// write to firebase
			}
		});
	}

	/**
	 * Rounds fraction times 100 to a whole number through DecimalFormat, which rounds half-even,
	 * then parses it back. For example, 13/26 = 0.5 gives 50, and 1/26 ≈ 0.0385 gives 3.85, which
	 * formats as "04" and so returns 4. A fraction of zero skips formatting and returns 0.
	 */
	public static int toPercent(PlacementTestActivity placementTestActivity, double fraction) {
		return fraction != 0 ? Integer.parseInt(new DecimalFormat("00").format(fraction * 100)) : 0;
	}

	// loads the cards of the current set in the user's language
	public static void loadCards(PlacementTestActivity placementTestActivity, ArrayList seenIds, boolean excludeSeen) {
		// Reads the cards once from placementTest/<language>/weeClass/<set name>/cards. The seen
		// ids and the exclude flag are only passed on to CardLoadCallback.
		placementTestActivity.database.child("placementTest")
				.child(placementTestActivity.userLang)
				.child("weeClass")
				.child(placementTestActivity.setName)
				.child("cards")
				.addListenerForSingleValueEvent(new CardLoadCallback(placementTestActivity, excludeSeen, seenIds));
	}

	public final void confirmExit() {

		// Only the yes button gets a listener here. It leaves the test for ChoosePathActivity and
		// finishes this screen without touching ptStarted, so the stored test state is unchanged.
		AppSupport.showYesNoDialog(this, getString(R.string.confirm_exercise_exit),
				getString(R.string.yes), getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(PlacementTestActivity.this, ChoosePathActivity.class));
						finish();
					}
				});
	}

	public final int modulesForScore(double score) {
		// The bands are: up to 6 gives 1, above 6 up to 10 gives 2, above 10 up to 21 gives 3, and
		// anything higher gives 4. For example, 13.5 falls in the third band and returns 3. A NaN
		// score fails every comparison and returns 4.
		if (score <= 6.0)
			return 1;
		else if (score > 6.0 && score <= 10.0)
			return 2;
		else if (score > 10.0 && score <= 21.0)
			return 3;
		else
			return 4;
	}


	public final void loadScores() {
		AppUtils.database()
				.child("scores")
				.child(userId)
				.child("weeClass")
				.child("placementTest")
				.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {

						if (dataSnapshot.exists()) {

							double tempScore = 0;

							// Children whose value reads as null are skipped, so the total is the
							// sum of the numeric scores stored under the node.
							for (DataSnapshot scoreData : dataSnapshot.getChildren()) {
								Double score = scoreData.getValue(Double.class);
								if (score != null)
									tempScore = tempScore + score;
							}
							// hide init progress views
							ptProgress.setVisibility(View.GONE);
							scoreProgress.setVisibility(View.VISIBLE); // make sure user can see their scores.
							// Shown as a percentage of 26: a total of 13 gives 0.5 and a ring at
							// 50. Totals above 26 give values over 100.
							scoreProgress.setProgress(toPercent(PlacementTestActivity.this, (tempScore / 26)));
							totalScore = tempScore;
							int modulesUserCanOpen = modulesForScore(totalScore);

							showUnlockMessage(PlacementTestActivity.this, modulesUserCanOpen);

						} else { // no scores
								// With no stored scores only the overlay is hidden; no unlock
								// message is shown and the lesson map button is not enabled here.
								hideProgress(PlacementTestActivity.this);
						}
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
						hideProgress(PlacementTestActivity.this);
						Toast.makeText(PlacementTestActivity.this, getString(R.string.task_cancelled), Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Hides the spinner and its layout together, and only while the layout is still visible, so
	 * repeated calls do nothing further.
	 */
	public static void hideProgress(PlacementTestActivity placementTestActivity) {
		if (placementTestActivity.progressBarLayout.getVisibility() == View.VISIBLE) {
			placementTestActivity.progressBar.setVisibility(View.GONE);
			placementTestActivity.progressBarLayout.setVisibility(View.GONE);
		}
	}


	public static void showUnlockMessage(PlacementTestActivity placementTestActivity, int modulesToUnlock) {
		if (placementTestActivity.progressBarLayout.getVisibility() == View.VISIBLE) {
			placementTestActivity.progressBar.setVisibility(View.GONE);
			placementTestActivity.progressBarLayout.setVisibility(View.GONE);
		}

		// The button is enabled here, once a module count is known.
		placementTestActivity.lessonMapButton.setEnabled(true);

		// A count of 1 gives "Module." and 2 or more gives "Modules.". The number follows the
		// you_unlocked text with no added space, so 3 yields that text followed by "3 Modules.".
		String plural = modulesToUnlock > 1 ? "Modules." : "Module.";
		String msg = placementTestActivity.getString(R.string.you_unlocked) + modulesToUnlock + " " + plural;
		placementTestActivity.unlockMessage.setText(msg);
	}


	public void saveScore(String key, double score) {

		// scoreRef is reassigned on every call to the node that loadScores sums. Writing an
		// existing key replaces its old value, so each key counts only once in the total.
		scoreRef = database.child("scores")
				.child(userId)
				.child("weeClass")
				.child("placementTest");

		scoreRef.child(key)
				.setValue(score)
				.addOnCompleteListener(new PlacementTestCompleteListener(PlacementTestActivity.this));

	}

	// these methods are for the fill the blanks fragment and mcq fragments to tell this class
	// that the use has answered.
	@Override
	public void onComplete() {
		answeredCount = answeredCount + 1;
		// The overlay stays up until the tenth answer; later calls find it already gone and change
		// nothing.
		if (progressBarLayout.getVisibility() == View.VISIBLE && answeredCount >= 10) {
			progressBar.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) { // request code 1 is for language activity
			if (resultCode == RESULT_OK) {
				// Request code 1 comes from the language menu item below. Recreating runs onCreate
				// again, which rereads userLang and so changes both the card path and the flag
				// icon.
				recreate();// reload activity with new language
			}
			if (resultCode == RESULT_CANCELED) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	// language flags
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.language_menu, menu);

		// The code treats the first item of language_menu as the language item.
		MenuItem flag = menu.getItem(0); // first item of the menu

		if (userLang.equals("malay")) {
			flag.setIcon(R.drawable.flag_malaysia);
		} else if (userLang.equals("mandarin")) {
			flag.setIcon(R.drawable.flag_china);
		} else if (userLang.equals("indo")) {
			flag.setIcon(R.drawable.flag_indo);
		} else { // default
			flag.setIcon(R.drawable.ic_language_default);
			// An unknown language keeps the default icon and returns the superclass result, while
			// the three known ones return true. Because an empty preference becomes malay, this
			// branch is reached only for other stored values.
			return super.onCreateOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		int id = item.getItemId();
		switch (id) {

			case R.id.nav_language:
				Intent languageIntent = new Intent(this, LanguageActivity.class);
				startActivityForResult(languageIntent, 1);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
