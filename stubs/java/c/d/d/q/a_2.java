// Stand-in for the dynamic link builder (DynamicLink.Builder): b = builder params (apiKey, domainUriPrefix, ...),
// c_4 = link params (link, apn, amv, st, sd, si), kept in b under "parameters".
package c.d.d.q;

import android.os.Bundle;

import c.d.d.q.d.f_2;

public class a_2 {
    public final f_2 a;
    public final Bundle b = new Bundle();
    public final Bundle c_4 = new Bundle();

    public a_2(f_2 links) {
        a = links;
        b.putString("apiKey", f_2.API_KEY);
        b.putBundle("parameters", c_4);
    }
}
