// Stand-in for Firebase Auth's collision failure: the email or credential already belongs to another account.
package c.d.d.l;

public class m extends Exception {
    public final String e;
    public final c_2 d;

    public m(String message, String email, c_2 credential) {
        super(message);
        e = email;
        d = credential;
    }
}
