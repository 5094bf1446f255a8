package app.ui;

import android.content.Intent;
import android.view.View;

import c.d.a.c.o.e_2;
import c.d.a.c.o.j_2;
import c.d.d.o.f_2;

import com.cyritor.solsedupro.ChoosePathActivity;
import com.cyritor.solsedupro.ItemClickHandler;

public class LanguageSaveListener implements e_2<Void> {

    public final ItemClickHandler chooser;
    public final f_2 database;
    public final String language;

    public LanguageSaveListener(ItemClickHandler itemClickHandler, f_2 db, String s) {
        this.chooser = itemClickHandler;
        this.database = db;
        this.language = s;
    }

    /**
     * Runs after the first write whatever its outcome, then stores the language under userLang.
     */
    @Override
    public void a(j_2<Void> task) {
        database.j("userLang").m(language).d(new e_2<Void>() {
            @Override
            public void a(j_2<Void> task) {
                // The task result is not checked, so this opens ChoosePathActivity and finishes
                // the chooser whether the write succeeded or failed.
                chooser.activity.progressBar.setVisibility(View.GONE);
                chooser.activity.startActivity(new Intent(chooser.activity, ChoosePathActivity.class));
                chooser.activity.finish();
            }
        });
    }

}
