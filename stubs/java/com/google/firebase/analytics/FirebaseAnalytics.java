// Stand-in for Firebase Analytics (FirebaseAnalytics): events, user properties and the user id are recorded in
// memory (static; a test reads them back, reset() clears them).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    /** Events logged so far, oldest first (test hook). */
    public static final List<LoggedEvent> events = new ArrayList<>();
    /** User properties set so far (test hook). */
    public static final Map<String, String> userProperties = new LinkedHashMap<>();
    /** The user id last set (test hook). */
    public static String userId;
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /** Test hook: forgets every event, user property and the user id. */
    public static void reset() {
        events.clear();
        userProperties.clear();
        userId = null;
    }

    /** Logs an event (a copy of its parameters is kept). */
    public void logEvent(String name, Bundle params) {
        // No check on the event name or parameters, unlike Firebase, which drops events with
        // invalid or reserved names.
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setUserProperty(String name, String value) {
        // A null value stays as a null entry, where Firebase removes the property.
        userProperties.put(name, value);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public static class Event {
        public static final String LOGIN = "login";
    }

    public static class Param {
        public static final String METHOD = "method";
    }

    /** One logged event and its parameters (test hook). */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
