// Stand-in for Firebase Auth's user info (UserInfo): one provider's profile of a user.
package c.d.d.l;

import android.net.Uri;

public abstract class c0 {
    public abstract String M0();

    public abstract String R0();

    public abstract String s0();

    public abstract Uri w();
}
