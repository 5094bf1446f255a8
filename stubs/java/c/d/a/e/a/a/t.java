// Stand-in for Play Core's app-update component: f.d() gives the update manager.
package c.d.a.e.a.a;

public class t {
    public final Provider f = new Provider();

    public t(h_2 module) {
    }

    public static class Provider {
        private final b_2 manager = new b_2();

        public b_2 d() {
            return manager;
        }
    }
}
