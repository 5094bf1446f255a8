// Stand-in for the Firebase Realtime Database's QueryParams: limit, side, order (g: null = key, ".value", or a child path) and value bounds.
package c.d.d.o.u.y0;

public class j_2 {
    public enum a_2 { LEFT, RIGHT }

    public Integer a;
    public a_2 b;
    public String g;
    public Object start;
    public Object end;

    public j_2 a() {
        j_2 p = new j_2();
        p.a = a;
        p.b = b;
        p.g = g;
        p.start = start;
        p.end = end;
        return p;
    }

    public boolean h() {
        return a != null;
    }
}
