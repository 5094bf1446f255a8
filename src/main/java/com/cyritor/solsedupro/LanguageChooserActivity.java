/*
 * Shows the same three-language list as LanguageActivity, but hands taps to ItemClickHandler,
 * which works on this activity's public fields. onCreate fills languageList, prefs, recyclerView
 * and progressBar, the fields that handler reads on a tap. A tap therefore cannot reach the
 * handler before those fields are set.
 */
package com.cyritor.solsedupro;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PreferencesStore;
import app.course.ui.LanguageAdapter;
import app.model.LanguageSetting;

import java.util.ArrayList;

public class LanguageChooserActivity extends BaseActivity {

    public static final int DEFAULT_SELECTION = 0;
    /**
     * This is created during construction, before onCreate; the handler keeps only this reference
     * and reads the other fields later.
     */
    public LanguageAdapter.OnItemClickListener itemClickListener = new ItemClickHandler(this);
    public ArrayList<LanguageSetting> languageList;
    public PreferencesStore prefs;
    /**
     * These are fields rather than locals so ItemClickHandler can swap the list for progressBar
     * while sign-in runs and bring the list back when offline.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.language_rv);

        toolbarTitle.setText(getString(R.string.choose_language));

        getDelegate().setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageChooserActivity.this.finish();
            }
        });

        prefs = new PreferencesStore(getApplicationContext());
        // The layout must contain this view, because the handler changes its visibility on every
        // tap.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        LanguageSetting lan = new LanguageSetting(R.drawable.flag_malaysia, getString(R.string.language_malay), "malay", "ms", "MY");
        LanguageSetting lan2 = new LanguageSetting(R.drawable.flag_china, getString(R.string.language_mandarin), "mandarin", "zh", "CN");
        LanguageSetting lan3 = new LanguageSetting(R.drawable.flag_indo, getString(R.string.language_indo), "indo", "id", "ID");

        // Row positions follow this order, so the handler's index 0 is "malay" with ms_MY.
        languageList = new ArrayList<>();
        languageList.add(lan);
        languageList.add(lan2);
        languageList.add(lan3);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        LanguageAdapter mAdapter = new LanguageAdapter(this, languageList, itemClickListener);
        recyclerView.setAdapter(mAdapter);

    }
}
