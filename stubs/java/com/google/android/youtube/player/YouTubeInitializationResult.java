// Stand-in for the YouTube player's YouTubeInitializationResult; the stand-in player never fails, so none is ever made.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * An abstract class in this stub, where the library's is an enum.
 */
public abstract class YouTubeInitializationResult {
    public abstract boolean isUserRecoverableError();

    public abstract Dialog getErrorDialog(Activity activity, int requestCode);
}
