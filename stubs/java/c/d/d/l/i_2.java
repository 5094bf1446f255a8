// Stand-in for Firebase Auth's invalid-credentials failure (wrong password, malformed email, weak password).
package c.d.d.l;

public class i_2 extends Exception {
    public i_2(String message) {
        super(message);
    }
}
