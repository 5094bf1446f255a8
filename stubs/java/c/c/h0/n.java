// Stand-in for Facebook's app-events logger (AppEventsLogger): events, user id and user properties are kept in memory.
package c.c.h0;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import c.c.s;
import c.c.w;

public class n {
    /** Read by tests: every logged event, in order. */
    public static final List<Event> events = new ArrayList<>();
    /** Read by tests: the user properties given to d(), in order. */
    public static final List<Bundle> userProperties = new ArrayList<>();
    public static String userId;
    public final Logger a = new Logger();

    public static n b(Context context) {
        return new n();
    }

    public static void c(String id) {
        userId = id;
    }

    public static void d(Bundle properties, s.c_2 callback) {
        userProperties.add(new Bundle(properties));
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new w()));
    }

    public static class Logger {
        public void d(String eventName, Bundle params) {
            events.add(new Event(eventName, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
