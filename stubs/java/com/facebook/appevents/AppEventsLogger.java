// Stand-in for Facebook's app-events logger (AppEventsLogger): events, user id and user properties are kept in memory.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public class AppEventsLogger {
    /** Read by tests: every logged event, in order. */
    public static final List<Event> events = new ArrayList<>();
    /** Read by tests: the user properties given to updateUserProperties(), in order. */
    public static final List<Bundle> userProperties = new ArrayList<>();
    public static String userId;

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public static void updateUserProperties(Bundle properties, GraphRequest.Callback callback) {
        userProperties.add(new Bundle(properties));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse()));
    }

    public void logEvent(String eventName, Bundle params) {
        events.add(new Event(eventName, params == null ? new Bundle() : new Bundle(params)));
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
