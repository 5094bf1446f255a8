// Stand-in for Firebase Auth's Google credential (GoogleAuthCredential).
package c.d.d.l;

public class s extends c_2 {
    public final String idToken;
    public final String accessToken;

    public s(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String e1() {
        return "google.com";
    }

    @Override
    public String key() {
        return idToken != null ? idToken : accessToken;
    }
}
