// Stand-in for the Firebase Realtime Database's Node (h: the empty node) and, nested, IndexedNode (d: the node).
package c.d.d.o.w;

public class g_2 {
    public static final g_2 h = new g_2(null);
    private final Object value;

    public g_2(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public static class Indexed {
        public final g_2 d;

        public Indexed(g_2 node) {
            d = node;
        }
    }
}
