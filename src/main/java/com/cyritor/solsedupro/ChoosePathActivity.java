/*
 * Lets the user pick between the basics learning path and the placement test. It first reads
 * userLang and set from preferences, falling back to "malay" and "set1". The basics card stores
 * ptStarted=false and lessonMap=true, then opens LessonMapActivity in a fresh task with fixed ids
 * for the first lesson. The placement card stores the opposite flags, opens PlacementTestActivity
 * with the chosen set and closes this screen.
 */
package com.cyritor.solsedupro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.ui.PreferencesStore;

/**
 * In this Activity the user chooses the learning path or takes the skill test (Placement Test)
 */

public class ChoosePathActivity extends BaseActivity {

    public PreferencesStore prefs;

    public CardView basicsCard, placementTestCard;
    public String set, userLang="malay";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_path);

        prefs =
                new PreferencesStore(getApplicationContext());
        basicsCard = (CardView) findViewById(R.id.basics_card);
        placementTestCard = (CardView) findViewById(R.id.placement_test_card);

        // The cards cannot be tapped until userLang and set have values; they are enabled again
        // below.
        basicsCard.setEnabled(false);
        placementTestCard.setEnabled(false);
        userLang = prefs.preferences.getString("userLang", "");
        if (userLang.equals("")) {
            userLang = "malay";
        }

        set = prefs.preferences.getString("set", "");
        if (set.equals("")) {
            set = "set1";
        }

        basicsCard.setEnabled(true);
        placementTestCard.setEnabled(true);

        basicsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The two flags are always written as an opposite pair, recording which path the
                // user picked.
                prefs.saveBoolean("ptStarted", false);
                prefs.saveBoolean("lessonMap", true);
                Intent i = new Intent(ChoosePathActivity.this, LessonMapActivity.class);
                i.putExtra("lessonId", "-LVaMZiLAq2ZlV91Z57Z");
                i.putExtra("moduleId", "weeNouns_introduction");
                // cardsCount and lessonCount are sent as ints, so the receiver has to read them
                // with getIntExtra.
                i.putExtra("cardsCount", 2);
                i.putExtra("classId", "weeClass");
                i.putExtra("classIdentity", "wee");
                i.putExtra("lessonCount", 2);
                i.putExtra("wordListType", "s");
                i.putExtra("userLang", userLang);
                i.putExtra("isAnonUser", false);
                // NEW_TASK together with CLEAR_TASK clears every activity in the current task,
                // this one included. Back from the lesson map therefore leaves the app instead of
                // returning here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        placementTestCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                prefs.saveBoolean("ptStarted", true);
                prefs.saveBoolean("lessonMap", false);
                Intent i = new Intent(ChoosePathActivity.this, PlacementTestActivity.class);
                i.putExtra("classId", "weeClass");
                i.putExtra("set", set);
                startActivity(i);
                // The chooser is closed, so back from the placement test does not return to it.
                finish();
            }
        });

    }

}
