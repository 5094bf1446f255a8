// Stand-in for Glide's DrawableTransitionOptions (obfuscated): the cross-fade option, which the stand-in ignores.
package c.b.a.l.w.e;

public class c_2 {
    public static c_2 c() {
        return new c_2();
    }
}
