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
        AppUtils.database().j("userCourses").j(AppUtils.currentUserId()).j(activity.courseId)
                .b(new PurchaseStatusCallback(activity));
    }

    @Override
    public void a(c.d.d.o.b_2 error) {

    }
}
