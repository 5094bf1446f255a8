// Stand-in for the Firebase Realtime Database's DoubleNode (a number node; the priority is ignored).
package c.d.d.o.w;

public class f_2 extends g_2 {
    public f_2(Double value, g_2 priority) {
        super(value);
    }
}
