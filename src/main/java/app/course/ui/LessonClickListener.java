/*
 * Handles a tap on a lesson row. When the device is online, it opens FirebaseContentChecker with
 * the lesson's ids, counts and word list type, then logs a lesson-start event through both loggers
 * held by the adapter. When offline, it only shows a no-internet alert.
 */
package app.course.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.LessonProgress;
import app.ui.AppUtils;

import com.cyritor.solsedupro.FirebaseContentChecker;
import com.cyritor.solsedupro.R;

public class LessonClickListener implements View.OnClickListener {
    public final InnerLessonAdapter adapter;
    public final LessonProgress lesson;

    public LessonClickListener(InnerLessonAdapter innerLessonAdapter, LessonProgress lessonProgress) {
        this.adapter = innerLessonAdapter;
        this.lesson = lessonProgress;
    }

    @Override
    public void onClick(View v) {
        // Offline taps neither navigate nor log anything.
        if (AppUtils.isOnline(adapter.context)) {
            Intent checkerIntent = new Intent(adapter.context, FirebaseContentChecker.class);
            checkerIntent.putExtra("lessonId", lesson.getLessonId());
            checkerIntent.putExtra("moduleId", lesson.getModuleId());
            checkerIntent.putExtra("cardsCount", lesson.getCardsCount());
            checkerIntent.putExtra("classId", lesson.getClassId());
            // lessonCount comes from the adapter, not the lesson, so every lesson in the list
            // passes the same value.
            checkerIntent.putExtra("lessonCount", adapter.lessonCount);
            checkerIntent.putExtra("wordListType", lesson.getWordListType());
            adapter.context.startActivity(checkerIntent);

            String eventLabel = lesson.getLessonId();
            // The event name is the class id plus a suffix, so class "weeClass" gives
            // "weeClass_lesson_started"; the lesson id goes under "lesson_id".
            String eventName = lesson.getClassId() + "_lesson_started";
            Bundle bundle = new Bundle();
            bundle.putString("lesson_id", eventLabel);
            adapter.store.logEvent(eventName, bundle);
            adapter.analytics.logEvent(eventName, bundle);
        } else {
            AppUtils.showAlert(adapter.context, R.string.no_internet_details, R.string.no_internet_title, R.drawable.no_internet);
        }
    }
}
