// Stand-in for a received push message (RemoteMessage); d1() is its notification (a = title, b = body).
package c.d.d.a0;

public class s {
    private final Notification notification;

    public s(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification d1() {
        return notification;
    }

    public static final class Notification {
        public final String a;
        public final String b;

        Notification(String title, String body) {
            a = title;
            b = body;
        }
    }
}
