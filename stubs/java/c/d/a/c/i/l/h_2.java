// Stand-in for the analytics engine behind FirebaseAnalytics: records events, user properties and the user id
// in memory (static; read them back in a test, reset() clears). Its executor runs tasks at once.
package c.d.a.c.i.l;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class h_2 {
    public static final List<Event> events = new ArrayList<>();
    public static final Map<String, Object> userProperties = new LinkedHashMap<>();
    public static String userId;

    public final ExecutorService c_4 = new AbstractExecutorService() {
        public void execute(Runnable r) { r.run(); }
        public void shutdown() { }
        public List<Runnable> shutdownNow() { return Collections.emptyList(); }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        public boolean awaitTermination(long t, TimeUnit u) { return true; }
    };

    public static void reset() {
        events.clear();
        userProperties.clear();
        userId = null;
    }

    /** Logs an event (a copy of its parameters is kept). */
    public void log(String name, Bundle params) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** Sets a user property (origin and the flag are ignored). */
    public void e(String origin, String name, Object value, boolean flag) {
        userProperties.put(name, value);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
