// Stand-in for the Firebase Realtime Database's Path: a location as "seg/seg" ("" for the root).
package c.d.d.o.u;

public class l {
    public final String a;

    public l(String path) {
        a = String.join("/", n.segments(path));
    }
}
