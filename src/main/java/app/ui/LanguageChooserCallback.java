/*
 * Graph request callback that ignores the response, and whose constructor drops the
 * LanguageChooserActivity it is given.
 */
package app.ui;

import com.facebook.GraphRequest.Callback;
import com.facebook.GraphResponse;

import com.cyritor.solsedupro.LanguageChooserActivity;

public class LanguageChooserCallback implements Callback {

    public LanguageChooserCallback(LanguageChooserActivity languageChooserActivity) {
    }

    @Override
    public void onCompleted(GraphResponse result) {

    }

}
