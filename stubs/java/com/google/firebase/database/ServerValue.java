// Stand-in for the Firebase Realtime Database's ServerValue: the TIMESTAMP placeholder, written as the clock's time.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
