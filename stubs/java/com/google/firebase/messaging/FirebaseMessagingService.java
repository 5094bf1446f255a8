// Stand-in for Firebase Messaging's service (FirebaseMessagingService): no push arrives by itself; a run hands a
// message to onMessageReceived and a token to onNewToken directly. Binding is not supported.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * No intent handling here; the real service turns incoming pushes into these callbacks.
 */
public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
