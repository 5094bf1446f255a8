// Stand-in for AndroidX NotificationCompat: its Builder hands on to android.app.Notification.Builder, and BigTextStyle is the platform Notification.BigTextStyle.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static class BigTextStyle extends Notification.BigTextStyle {
    }

    public static class Builder {
        private final Context context;
        private final String channelId;
        private int priority = PRIORITY_DEFAULT;
        private int smallIcon;
        private CharSequence title;
        private CharSequence text;
        private boolean autoCancel;
        private Uri sound;
        private BigTextStyle style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, channelId)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setPriority(priority);
            if (sound != null) builder.setSound(sound);
            // The platform style itself is set as it is; NotificationCompat's own style is applied
            // to the platform builder when it builds.
            if (style != null) builder.setStyle(style);
            return builder.build();
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }
    }
}
