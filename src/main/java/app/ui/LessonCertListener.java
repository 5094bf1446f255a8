package app.ui;

import com.cyritor.solsedupro.StLessonMapActivity;

public class LessonCertListener implements c.d.d.o.q {
    public final StLessonMapActivity lessonMapActivity;

    public LessonCertListener(StLessonMapActivity lessonMapActivity) {
        this.lessonMapActivity = lessonMapActivity;
    }

    @Override
    public void b(c.d.d.o.a_2 snapshot) {
        if (snapshot.b()) {
            lessonMapActivity.rated= true;
        }

        AppUtils.database().j("userCertRequests").j(AppUtils.currentUserId()).j(lessonMapActivity.courseId).b(new CourseLoadListener(lessonMapActivity));


    }

    @Override
    public void a(c.d.d.o.b_2 error) {

    }
}
