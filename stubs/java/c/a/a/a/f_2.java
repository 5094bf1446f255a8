// Stand-in for Play Billing's connection listener (BillingClientStateListener).
package c.a.a.a;

public interface f_2 {
    void a(h_2 result);

    void b();
}
