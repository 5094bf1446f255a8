/*
 * Decides where a lesson starts after reading its video link. A non-empty link opens
 * LessonVideoActivity with the lesson's identifiers and closes the checker; anything else falls
 * through to checker.openExerciseActivity. checker.lessonVideo is assigned in both branches, and
 * it is set to an empty string when the node is missing or holds an empty value.
 */
package app.ui;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.cyritor.solsedupro.FirebaseContentChecker;
import com.cyritor.solsedupro.LessonVideoActivity;

import java.util.Objects;

public class ContentLinkListener implements ValueEventListener {
    public final FirebaseContentChecker checker;

    public ContentLinkListener(FirebaseContentChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists() && !Objects.equals(snapshot.getValue(), "")) {
            checker.lessonVideo = snapshot.getValue(String.class);

            if (checker.lessonVideo != null) {
                if (!checker.lessonVideo.equals("")) {
                    Intent intent = new Intent(checker, LessonVideoActivity.class);
                    intent.putExtra("lessonId", checker.lessonId);
                    intent.putExtra("moduleId", checker.moduleId);
                    intent.putExtra("cardsCount", checker.cardsCount);
                    intent.putExtra("classId", checker.classId);
                    intent.putExtra("index", checker.index);
                    intent.putExtra("lessonCount", checker.lessonCount);
                    intent.putExtra("wordListType", checker.wordListType);
                    intent.putExtra("lessonVideo", checker.lessonVideo);
                    // Finishing right after startActivity removes the checker from the back stack,
                    // and the return below skips the exercise fallback.
                    checker.startActivity(intent);
                    checker.finish();
                    return;
                }
            }

            // Fallback when the stored value converts to no usable link.
            checker.openExerciseActivity();

        } else {
            // A missing or empty node is normalised to an empty string before the exercise opens.
            checker.lessonVideo = "";
            checker.openExerciseActivity();
        }
    }



    @Override
    public void onCancelled(DatabaseError error) {

    }
}
