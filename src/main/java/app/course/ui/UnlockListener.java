package app.course.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.R;

import java.util.HashMap;

/**
 * Marks the next lesson as unlocked in the scores record.
 */
public class UnlockListener implements c.d.d.o.q {
    public final InnerLessonAdapter activity;
    public final c.d.d.o.f_2 docRef;
    public final int index;

    public UnlockListener(InnerLessonAdapter innerLessonAdapter, c.d.d.o.f_2 documentReference, int i) {
        this.activity = innerLessonAdapter;
        this.docRef = documentReference;
        this.index = i;
    }

    @Override
    public void b(c.d.d.o.a_2 snapshot) {
        // When snapshot.b() holds, only the status is changed, and the stored score, time and
        // index stay as they are.
        if (snapshot.b()) {
            docRef.j("status").m("unlocked");
        } else {
            // Otherwise a full record is written, with score and time at zero and this lesson's
            // index.
            HashMap<String, Object> data = new HashMap<>();
            data.put("lessonScore", 0);
            data.put("status", "unlocked");
            data.put("userTime", 0);
            data.put("index", index);

            // The toast comes only from the full-record path, from the callback passed to h.
            docRef.n(data).h(new c.d.a.c.o.g_2() {
                @Override
                public void b(Object o) {
                    Void unused = (Void) o;

                    Toast.makeText(activity.context, R.string.unlocked, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void a(c.d.d.o.b_2 error) {
    }
}
