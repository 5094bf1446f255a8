// Stand-in for Play services' TaskExecutors (real name).
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor MAIN_THREAD = c.d.a.c.o.l.a;
}
