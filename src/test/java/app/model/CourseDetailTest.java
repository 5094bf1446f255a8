/*
 * Pins CourseDetail's display values: duration text built from a minute count, and a rating
 * averaged from a total and a count, rounded to two places, raised to 1 for a zero total, and also
 * checked under a comma-decimal locale.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class CourseDetailTest {
    private static String duration(int minutes) {
        CourseDetail course = new CourseDetail();
        course.setCourseDuration(minutes);
        return course.getCourseDurationMins();
    }

    @Test
    public void durationText() {
        // 121 minutes shows no minutes part and 1 minute shows 0hour, so these cases fix how small
        // remainders and short courses are rendered.
        assertEquals("2hours 30mins", duration(150));
        assertEquals("2hours", duration(121));
        assertEquals("1hour 5mins", duration(65));
        assertEquals("0hour", duration(1));
    }

    @Test
    public void ratingIsAverageRoundedWithMinimumOne() {
        CourseDetail course = new CourseDetail();
        course.setCourseRating(14);
        course.setRatingCount(3);
        assertEquals(4.67f, course.getCourseRatingFloat(), 0.0001f);
        course.setCourseRating(0);
        assertEquals(1f, course.getCourseRatingFloat(), 0.0001f);
    }

    @Test
    public void ratingReadsUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CourseDetail course = new CourseDetail();
            course.setCourseRating(9);
            course.setRatingCount(2);
            assertEquals(4.5f, course.getCourseRatingFloat(), 0.0001f);
        } finally {
            // The default locale is process-wide, so it is restored even when the assertion fails.
            Locale.setDefault(locale);
        }
    }
}
