// Stand-in for Firebase Auth's action code settings (ActionCodeSettings); l = request type (1 = password reset).
package c.d.d.l;

public class a_2 {
    public int l;

    public static a_2 d1() {
        return new a_2();
    }
}
