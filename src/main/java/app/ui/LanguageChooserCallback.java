package app.ui;

import c.c.s.c_2;
import c.c.w;

import com.cyritor.solsedupro.LanguageChooserActivity;

public class LanguageChooserCallback implements c_2 {

    public LanguageChooserCallback(LanguageChooserActivity languageChooserActivity) {
    }

    /**
     * Ignores the result; the activity passed in is not kept.
     */
    @Override
    public void a(w result) {

    }

}
