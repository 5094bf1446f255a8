// Stand-in for the analytics task that sets the user id.
package c.d.a.c.i.l;

public class o implements Runnable {
    private final String id;

    public o(h_2 engine, String id) {
        this.id = id;
    }

    @Override
    public void run() {
        h_2.userId = id;
    }
}
