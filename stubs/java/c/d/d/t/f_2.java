// Stand-in for Cloud Functions' continuation that makes the call (answered by the in-process server, i_2.call).
package c.d.d.t;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class f_2 implements Continuation {
    private final i_2 functions;
    private final String name;
    private final Object data;

    public f_2(i_2 functions, String name, Object data, n options) {
        this.functions = functions;
        this.name = name;
        this.data = data;
    }

    @Override
    public Object then(Task task) {
        return task.isSuccessful() ? functions.call(name, data) : task;
    }
}
