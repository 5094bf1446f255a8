// Stand-in for the YouTube player's YouTubeBaseActivity: a platform Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty, unlike the library's, which ties its player views to the activity lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
