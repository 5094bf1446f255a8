package app.ui;

import com.cyritor.solsedupro.StLessonMapActivity;

/**
 * Reads userCertRequests/<uid>/<courseId>: an existing request marks the certificate as already
 * requested. Then the course entitlement is read, which loads the modules.
 */
public class CourseLoadListener implements c.d.d.o.q {
    public final StLessonMapActivity activity;

    public CourseLoadListener(StLessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.d.o.a_2 snapshot) {
        if (snapshot.b()) {
            activity.certificateRequested = true;
        }
        if (activity.currentMilliSeconds != 0) {
            readCourse();
            return;
        }
        // Re-entry (quiz, video, my courses) passes no clock: stamp and read the server time as MainActivity does.
        final c.d.d.o.f_2 lastLogin = AppUtils.database().j("usersMetaData").j(AppUtils.currentUserId()).j("lastLogin");
        lastLogin.m(c.d.d.o.o.a).d(new c.d.a.c.o.e_2<Void>() {
            @Override
            public void a(c.d.a.c.o.j_2<Void> task) {
                lastLogin.b(new c.d.d.o.q() {
                    @Override
                    public void b(c.d.d.o.a_2 time) {
                        Long now = c.d.d.o.u.x0.o.a_2.b(time.a.d.getValue(), Long.class);
                        if (now != null) {
                            activity.currentMilliSeconds = now;
                        }
                        readCourse();
                    }

                    @Override
                    public void a(c.d.d.o.b_2 error) {
                    }
                });
            }
        });
    }

    private void readCourse() {
        AppUtils.database().j("userCourses").j(AppUtils.currentUserId()).j(activity.courseId)
                .b(new PurchaseStatusCallback(activity));
    }

    @Override
    public void a(c.d.d.o.b_2 error) {

    }
}
