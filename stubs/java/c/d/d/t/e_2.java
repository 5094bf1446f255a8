// Stand-in for Cloud Functions' continuation run once the security provider is installed (passes the task on).
package c.d.d.t;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;

public class e_2 implements b_2 {
    public e_2(i_2 functions) {
    }

    @Override
    public Object a(j_2 task) {
        return task;
    }
}
