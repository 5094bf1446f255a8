/*
 * Graph request callback that ignores the response, and whose constructor drops the
 * LanguageActivity it is given.
 */
package app.ui;

import com.facebook.GraphRequest.Callback;
import com.facebook.GraphResponse;

import com.cyritor.solsedupro.LanguageActivity;

public class LanguageActivityCallback implements Callback {

    public LanguageActivityCallback(LanguageActivity languageActivity) {
    }

    @Override
    public void onCompleted(GraphResponse result) {

    }
}
