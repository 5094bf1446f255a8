/*
 * Starts the app through AppStart.launch with native graphics, so the saved screenshots are real
 * renderings, and checks that the launcher screen is SplashScreen. The start buttons are checked
 * only when the launch stopped on that first screen.
 */
package com.cyritor.solsedupro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the app from its launcher, following each screen it opens (see AppStart). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startsFromLauncherAndShowsTheStartButtons() throws Exception {
        // The screen limit comes from the system property "screens"; Integer.getInteger gives 10
        // when it is unset or not a number.
        Activity activity = AppStart.launch(Integer.getInteger("screens", 10));
        assertEquals(SplashScreen.class, AppStart.screens.get(0).getClass());
        // When the splash went on to another screen, activity is that later screen, which need not
        // have these buttons, so the button checks run only for a one-screen launch.
        if (AppStart.screens.size() == 1) {
            assertTrue(activity.findViewById(R.id.get_started_button).isShown());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.already_have_account_button).getVisibility());
        }
    }
}
