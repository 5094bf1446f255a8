// Stand-in for Firebase Analytics (FirebaseAnalytics): events go to the in-memory engine a (c.d.a.c.i.l.h_2).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import c.d.a.c.i.l.h_2;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    public final h_2 a = new h_2();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void a(String name, Bundle params) {
        a.log(name, params);
    }

    public void logEvent(String name, Bundle params) {
        a.log(name, params);
    }

    public static class Event {
        public static final String LOGIN = "login";
    }

    public static class Param {
        public static final String METHOD = "method";
    }
}
