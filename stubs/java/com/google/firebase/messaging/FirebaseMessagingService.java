// Stand-in for Firebase Messaging's service (FirebaseMessagingService): no push arrives by itself; a run hands a
// message to e(s) and a token to g(String) directly. Binding is not supported.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.d.d.a0.s;

public abstract class FirebaseMessagingService extends Service {
    public void e(s message) {
    }

    public void g(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
