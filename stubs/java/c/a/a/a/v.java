// Stand-in for Play Billing's constant results (invalid SKU type, internal error, disconnected, timeout).
package c.a.a.a;

public final class v {
    public static final h_2 g = new h_2(5);
    public static final h_2 k = new h_2(6);
    public static final h_2 m = new h_2(-1);
    public static final h_2 n = new h_2(-3);
}
