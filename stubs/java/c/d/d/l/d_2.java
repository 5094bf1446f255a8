// Stand-in for Firebase Auth's email/password credential (EmailAuthCredential).
package c.d.d.l;

public class d_2 extends c_2 {
    public final String email;
    public final String password;

    public d_2(String email, String password, String link, String tenant, boolean linking) {
        this.email = email;
        this.password = password;
    }

    @Override
    public String e1() {
        return "password";
    }

    @Override
    public String key() {
        return email;
    }
}
