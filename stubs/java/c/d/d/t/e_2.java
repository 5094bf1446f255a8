// Stand-in for Cloud Functions' continuation run once the security provider is installed (passes the task on).
package c.d.d.t;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class e_2 implements Continuation {
    public e_2(i_2 functions) {
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
