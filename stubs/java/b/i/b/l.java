// Stand-in for NotificationCompat.BigTextStyle (obfuscated): the platform Notification.BigTextStyle.
package b.i.b;

import android.app.Notification;

public class l extends Notification.BigTextStyle {
}
