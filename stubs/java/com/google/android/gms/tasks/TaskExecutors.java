// Stand-in for Play services' TaskExecutors: MAIN_THREAD posts to the main looper (runs inline where no main looper exists, e.g. a plain JVM).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor MAIN_THREAD = r -> {
        Looper main = Looper.getMainLooper();
        // Runs inline without a main looper, unlike Play services, which always posts.
        if (main == null) r.run();
        else new Handler(main).post(r);
    };
}
