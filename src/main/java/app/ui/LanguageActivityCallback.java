package app.ui;

import c.c.s.c_2;
import c.c.w;

import com.cyritor.solsedupro.LanguageActivity;

public class LanguageActivityCallback implements c_2 {

    public LanguageActivityCallback(LanguageActivity languageActivity) {
    }

    /**
     * Ignores the result; the activity passed in is not kept.
     */
    @Override
    public void a(w result) {

    }
}
