// Stand-in for Firebase Auth's Facebook credential (FacebookAuthCredential).
package c.d.d.l;

public class e_2 extends c_2 {
    public final String token;

    public e_2(String token) {
        this.token = token;
    }

    @Override
    public String e1() {
        return "facebook.com";
    }

    @Override
    public String key() {
        return token;
    }
}
