package com.cyritor.solsedupro;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import b.i.b.l;
import b.i.b.m;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every notification is built on the "channel_id" channel.
        m builder = new m(this, "channel_id");
        builder.e(remoteMessage.getNotification().getTitle());
        builder.d(remoteMessage.getNotification().getBody());
        builder.i = 0;
        builder.h(new l());
        builder.g(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.r.icon = R.mipmap.ic_launcher;
        builder.c(true);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel_id", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.a());
    }

    @Override
    public void onNewToken(String token) {
    }

}
