// Stand-in for Play Billing's SKU query parameters (SkuDetailsParams): a = type ("subs"/"inapp"), b = SKU ids.
package c.a.a.a;

import java.util.List;

public class j_2 {
    public String a;
    public List<String> b;
}
