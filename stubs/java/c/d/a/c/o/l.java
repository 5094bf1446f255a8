// Stand-in for Play services' TaskExecutors: MAIN_THREAD posts to the main looper (runs inline where no main looper exists, e.g. a plain JVM).
package c.d.a.c.o;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class l {
    public static final Executor a = r -> {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    };
}
