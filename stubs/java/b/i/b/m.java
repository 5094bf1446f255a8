// Stand-in for NotificationCompat.Builder (obfuscated): hands on to android.app.Notification.Builder.
package b.i.b;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class m {
    private final Context context;
    private final String channelId;
    public int i;
    public final Notification r = new Notification();
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;
    private Uri sound;
    private l style;

    public m(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(r.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setPriority(i);
        if (sound != null) builder.setSound(sound);
        if (style != null) builder.setStyle(style);
        return builder.build();
    }

    public m c(boolean cancel) {
        autoCancel = cancel;
        return this;
    }

    public m d(CharSequence value) {
        text = value;
        return this;
    }

    public m e(CharSequence value) {
        title = value;
        return this;
    }

    public m g(Uri value) {
        sound = value;
        return this;
    }

    public m h(l value) {
        style = value;
        return this;
    }
}
