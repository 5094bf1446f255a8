// Stand-in for Play services' version constant (GOOGLE_PLAY_SERVICES_VERSION_CODE).
package c.d.a.c.f;

public class f_2 {
    public static final int a = 12451000;
}
