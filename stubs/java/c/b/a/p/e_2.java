// Stand-in for Glide's RequestOptions (obfuscated): the circle-crop option, which the stand-in ignores.
package c.b.a.p;

public class e_2 {
    public static e_2 t() {
        return new e_2();
    }
}
