// Stand-in for Facebook's login result (LoginResult): a = access token, a.h = token string.
package c.c.l0;

public class v {
    public final Token a;

    public v(Token token) {
        a = token;
    }

    public static class Token {
        public final String h;

        public Token(String token) {
            h = token;
        }
    }
}
