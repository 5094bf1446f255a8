package app.ui;

import android.content.Intent;

import c.d.d.o.f_2;

import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.PlacementTestActivity;

/**
 * After the first write completes, writes moduleIndex under modulesToUnlock, then opens the wee
 * class lesson map and closes the placement test.
 */
public class UnlockModuleListener implements c.d.a.c.o.e_2<Void> {

    public final PlacementTestActivity activity;
    public final f_2 progressRef;
    public final int moduleIndex;

    public UnlockModuleListener(PlacementTestActivity activity, f_2 progressRef, int index) {
        this.activity = activity;
        this.progressRef = progressRef;
        this.moduleIndex = index;
    }

    @Override
    public void a(c.d.a.c.o.j_2<Void> task) {

        // This runs whatever the first task's outcome. The activity finishes only after this
        // second write completes, success or not.
        progressRef.j("modulesToUnlock").m(moduleIndex).d(new c.d.a.c.o.e_2<Void>() {
            @Override
            public void a(c.d.a.c.o.j_2<Void> task) {
                PlacementTestActivity.hideProgress(activity);
                Intent intent = new Intent(activity, LessonMapActivity.class);
                intent.putExtra("classId","weeClass");
                intent.putExtra("classIdentity","wee");
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }
}
