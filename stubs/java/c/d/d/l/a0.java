// Stand-in for Firebase Auth's sign-in methods lookup result (SignInMethodQueryResult).
package c.d.d.l;

import java.util.List;

public class a0 {
    private final List<String> methods;

    public a0(List<String> methods) {
        this.methods = methods;
    }

    public List<String> a() {
        return methods;
    }
}
