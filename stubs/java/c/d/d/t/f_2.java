// Stand-in for Cloud Functions' continuation that makes the call (answered by the in-process server, i_2.call).
package c.d.d.t;

import c.d.a.c.o.b_2;
import c.d.a.c.o.j_2;

public class f_2 implements b_2 {
    private final i_2 functions;
    private final String name;
    private final Object data;

    public f_2(i_2 functions, String name, Object data, n options) {
        this.functions = functions;
        this.name = name;
        this.data = data;
    }

    @Override
    public Object a(j_2 task) {
        return task.s() ? functions.call(name, data) : task;
    }
}
