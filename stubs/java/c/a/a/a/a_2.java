// Stand-in for Play Billing's account identifiers of a purchase (AccountIdentifiers).
package c.a.a.a;

public class a_2 {
    public final String a;
    public final String b;

    public a_2(String obfuscatedAccountId, String obfuscatedProfileId) {
        a = obfuscatedAccountId;
        b = obfuscatedProfileId;
    }
}
