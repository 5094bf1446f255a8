// Stand-in for Play Billing's acknowledge listener (AcknowledgePurchaseResponseListener).
package c.a.a.a;

public interface c_2 {
    void a(h_2 result);
}
