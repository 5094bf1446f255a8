// Stand-in for Play services' API failure (ApiException) carrying a status code (d.e; 12501 = sign-in cancelled).
package c.d.a.c.f.m;

public class b_2 extends Exception {
    public final Status d;

    public b_2(int statusCode) {
        super(statusCode + ": ");
        d = new Status(statusCode);
    }

    public static final class Status {
        public final int e;

        public Status(int code) {
            e = code;
        }
    }
}
