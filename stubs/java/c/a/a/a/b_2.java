// Stand-in for Play Billing's acknowledge parameters (AcknowledgePurchaseParams) and their builder.
package c.a.a.a;

public class b_2 {
    public final String a;

    b_2(String purchaseToken) {
        a = purchaseToken;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public String a;

        public b_2 a() {
            return new b_2(a);
        }
    }
}
