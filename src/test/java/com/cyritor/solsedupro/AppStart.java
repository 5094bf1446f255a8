/*
 * Runs the app from its launcher activity the way a device would and follows each screen it opens.
 * launch resolves the package's ACTION_MAIN/CATEGORY_LAUNCHER activity and hands it to show. It
 * then takes whichever intent the application, or failing that the shown activity, started next,
 * until nothing more is started or maxScreens screens have been shown. show builds each activity
 * through Robolectric and lets its posted work run for ten simulated seconds. It then appends the
 * activity to the shared screens list, prints the visible texts gathered by collectTexts and
 * writes a PNG of the window. screens is static and is cleared only by launch, so it holds the
 * screens of the latest launch.
 */
package com.cyritor.solsedupro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Runs the app as Android would: the manifest's launcher first, then each screen it starts. */
public final class AppStart {
    /**
     * Screens in the order shown; index 0 is the launcher. show numbers each screenshot by this
     * list's size after the add, so the first file is 1-<name>.png.
     */
    public static final List<Activity> screens = new ArrayList<>();

    /**
     * Returns the last activity shown, or null when maxScreens is 0 or less because the loop never
     * runs. get(0) throws IndexOutOfBoundsException when no launcher activity resolves for the
     * package.
     */
    public static Activity launch(int maxScreens) throws Exception {
        screens.clear();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // setComponent changes main itself and returns it, so the intent keeps its action,
        // category and package while also naming the launcher class explicitly.
        Intent next = main.setComponent(new ComponentName(app, launcher.activityInfo.name));
        Activity activity = null;
        while (next != null && screens.size() < maxScreens) {
            activity = show(next);
            // getNextStartedActivity removes the intent it returns, so the same start is never
            // followed twice; the application is asked first and the shown activity only when the
            // application has none.
            next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Starts the screen of the intent, lets its posted work and timers run, prints it and saves a screenshot. */
    public static Activity show(Intent intent) throws Exception {
        // The class name from the intent's component is loaded reflectively; a name that is not an
        // Activity subclass fails here with ClassNotFoundException or ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and making it visible before get
        // returns it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advancing the simulated clock by ten seconds runs delayed posts due in that window, so,
        // for example, a timer that starts the next screen after three seconds fires here and
        // launch then finds that start.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        screens.add(activity);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + type.getSimpleName() + ": " + texts);
        // createBitmap rejects a zero width or height, so a decor view that has not been laid out
        // still yields a 1x1 image instead of an exception.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Example: the second screen, of class Foo, is saved as target/screens/2-Foo.png, relative
        // to the working directory of the test run.
        File file = new File("target/screens/" + screens.size() + "-" + type.getSimpleName() + ".png");
        // mkdirs is called on every screen; its result is ignored because the directory usually
        // exists already after the first screen.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /**
     * Walks the tree depth first, parent before children, so texts come out in layout order. A
     * view that is not shown, because it or an ancestor is hidden or detached, is skipped together
     * with its whole subtree. Empty texts are skipped, and buttons are TextViews, so their labels
     * are collected too.
     */
    public static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
