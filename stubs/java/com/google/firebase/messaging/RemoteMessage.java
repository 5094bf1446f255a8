// Stand-in for a received push message (RemoteMessage) with its notification's title and body.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    /** Stand-in only: the message a run hands to FirebaseMessagingService.onMessageReceived. */
    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification getNotification() {
        // This is never null here; the real method gives null for a data-only message.
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
