// Stand-in for Facebook's exception (FacebookException).
package c.c;

public class j_2 extends RuntimeException {
    public j_2(String message) {
        super(message);
    }
}
