// Stand-in for Play Billing's result (BillingResult): a = response code (0 OK, 1 user cancelled, -1 disconnected...).
package c.a.a.a;

public class h_2 {
    public final int a;

    public h_2(int responseCode) {
        a = responseCode;
    }
}
