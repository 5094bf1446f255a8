/*
 * Turns a lesson's stored score record into the look of one lesson row: progress circle, start
 * button, letter grade and timing texts. An unlocked lesson with a positive score gets a grade
 * that combines its score with a speed factor from its time against the lesson average. A score of
 * 70 or more also starts a one-time read of the next lesson's record, which UnlockListener uses to
 * unlock that lesson. Locked lessons show a lock, except for fixed lesson indexes that the
 * adapter's level opens.
 */
package app.course.ui;

import android.graphics.Color;

import app.model.LessonProgress;
import app.model.LessonScore;
import app.ui.AppUtils;
import app.support.FormatSupport;

import com.cyritor.solsedupro.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class LessonStatusListener implements ValueEventListener {
    public final InnerLessonAdapter adapter;
    public final InnerLessonAdapter.InnerLessonViewHolder holder;
    public final LessonProgress lesson;

    public LessonStatusListener(InnerLessonAdapter lessonAdapter, InnerLessonAdapter.InnerLessonViewHolder innerLessonViewHolder, LessonProgress lessonProgress) {
        this.adapter = lessonAdapter;
        this.holder = innerLessonViewHolder;
        this.lesson = lessonProgress;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Returns without touching the row when snapshot.exists() is false or the record does not map
        // to LessonScore.
        if (!snapshot.exists()) {
            return;
        }

        LessonScore lessonScore = snapshot.getValue(LessonScore.class);
        if (lessonScore == null) {
            return;
        }
        Double eventScore = lessonScore.getLessonScore();
        String eventStatus = lessonScore.getStatus();
        Long eventTime = lessonScore.getuserTime();

        // A missing time counts as 0, which makes the relative difference below exactly -1
        // whenever the average is positive.
        if (eventTime == null)
            eventTime = 0L;

        // A record without a score leaves the row untouched.
        if (eventScore != null) {
            // intScore is derived by FormatSupport from the score times 100, and it drives the
            // circle and the 40 and 70 thresholds.
            int intScore = FormatSupport.formatToInt("00", eventScore * 100.0);
            holder.progressCircle.setProgress(intScore);
            // The status must be non-null whenever a score is present, because equals is called on
            // it.
            if (eventStatus.equals("unlocked")) {
                holder.startButton.setEnabled(true);

                if (intScore > 0) {
                    holder.startButton.setBackgroundColor(adapter.context.getColor(R.color.solsYellow));
                    holder.startButton.setIcon(adapter.context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
                    holder.startButton.setText(adapter.context.getString(R.string.continue_));
                    holder.progressCircle.setReachBarColor(Color.parseColor("#EA4535"));

                    double gradeScore = eventScore;

                    double avgTime = lesson.getAvgTime();
                    // This is the difference relative to the average: a time of 30000 against an
                    // average of 60000 gives -0.5, and twice the average gives 1.0. An average of
                    // 0 makes the value NaN or infinite, and both cases reach the final 0.5.
                    double timeDiff = (eventTime - avgTime) / avgTime;
                    double speedFactor;

                    if (timeDiff < -7.0) {
                        speedFactor = 1;
                    } else if (timeDiff < 0) {
                        speedFactor = 0.885;
                    } else if (timeDiff >= 0 && timeDiff <= 7.0) {
                        speedFactor = 0.805;
                    } else if (timeDiff > 7.0 && timeDiff <= 14.0) {
                        speedFactor = 0.725;
                    } else if (timeDiff > 14.0 && timeDiff <= 21.0) {
                        speedFactor = 0.645;
                    } else if (timeDiff > 21.0 && timeDiff <= 28.0) {
                        speedFactor = 0.565;
                    } else {
                        speedFactor = 0.5;
                    }

                    // The grade comes from the mean of score and speed factor. A score of 0.8 with
                    // timeDiff -0.5 gives (0.8 + 0.885) / 2 = 0.8425, which falls in the B+ band.
                    double rawScore = (gradeScore + speedFactor) / 2;
                    String grade;

                    if (rawScore >= .93) {
                        grade = "A+";
                    } else if (rawScore < .93 && rawScore >= .85) {
                        grade = "A";
                    } else if (rawScore < .85 && rawScore >= .77) {
                        grade = "B+";
                    } else if (rawScore < .77 && rawScore >= .69) {
                        grade = "B";
                    } else if (rawScore < .69 && rawScore >= .61) {
                        grade = "C+";
                    } else if (rawScore < .61 && rawScore >= .53) {
                        grade = "C";
                    } else {
                        grade = "D";
                    }
                    holder.courseGrade.setText(grade);
                    holder.courseGrade.setBackgroundResource(R.drawable.circle_green_round);

                    String averageText = new StringBuilder().append(adapter.context.getString(R.string.average_time))
                            .append("\n ")
                            .append(InnerLessonAdapter.minutesFromMillis(adapter, lesson.getAvgTime())).append(adapter.context.getString(R.string.minutes))
                            .toString();
                    String userText = new StringBuilder().append(adapter.context.getString(R.string.my_time))
                            .append("\n ")
                            .append(InnerLessonAdapter.minutesFromMillis(adapter, eventTime)).append(adapter.context.getString(R.string.minutes))
                            .toString();

                    holder.avgTime.setText(averageText);
                    holder.userTime.setText(userText);

                    // The red bar set above stays only for scores below 40, because these branches
                    // overwrite it.
                    if (intScore >= 70) {
                        String nextLesson = lesson.getNextLesson();
                        String classId = lesson.getClassId();
                        int index = lesson.getIndex();
                        String currentModule = lesson.getParentModule();

                        DatabaseReference nextLessonRef = AppUtils.database().child("scores").child(AppUtils.currentUserId()).child(classId).child("lessons").child(currentModule).child(nextLesson);
                        // UnlockListener uses this single read to decide whether to patch the next
                        // lesson's status or write a new record for it.
                        nextLessonRef.addListenerForSingleValueEvent(new UnlockListener(adapter, nextLessonRef, index));
                        holder.progressCircle.setReachBarColor(Color.parseColor("#36A852"));
                        // Returning here keeps the continue label; scores from 1 to 39 fall
                        // through and end with the start label.
                        return;
                    } else if (intScore >= 40) {
                        holder.progressCircle.setReachBarColor(Color.parseColor("#F6BE15"));
                        return;
                    }
                } else {
                    holder.startButton.setBackgroundColor(adapter.context.getColor(R.color.solsYellow));
                    holder.startButton.setIcon(adapter.context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
                }
                // This line is reached for zero scores and for positive scores under 40.
                holder.startButton.setText(adapter.context.getString(R.string.start));
            } else {
                // Any status other than "unlocked" locks the row and clears its grade.
                holder.progressCircle.setProgress(0);
                holder.startButton.setBackgroundResource(R.drawable.lock);
                holder.startButton.setText("");
                holder.courseGrade.setText("NA");
                holder.courseGrade.setBackgroundResource(R.drawable.circle_blue);
                holder.startButton.setEnabled(false);

                // Some levels open fixed lesson indexes even while they are locked. Level 2 opens
                // 1 to 4, level 3 adds 13 and 14, and level 4 or above adds 22 and 23; lower
                // levels open none.
                if (adapter.level == 2) {
                    int index = lesson.getIndex();
                    if (index == 1 || index == 2 || index == 3 || index == 4) {
                        showStartButton();
                    }
                } else if (adapter.level == 3) {
                    int index = lesson.getIndex();
                    if (index == 1 || index == 2 || index == 3 || index == 4 || index == 13 || index == 14) {
                        showStartButton();
                    }
                } else if (adapter.level >= 4) {
                    int index = lesson.getIndex();

                    if (index == 1 || index == 2 || index == 3 || index == 4 || index == 13 || index == 14 || index == 22 || index == 23) {
                        showStartButton();
                    }
                }

                // The icon is set for every locked row, whether opened or not.
                holder.startButton.setIcon(adapter.context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
            }
        }
    }

    /**
     * Read errors leave the row as it was.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }

    /**
     * This gives a locked row the same enabled, yellow, start-labelled look as an unlocked lesson
     * with no score.
     */
    public final void showStartButton() {
        holder.startButton.setEnabled(true);
        holder.startButton.setBackgroundColor(adapter.context.getColor(R.color.solsYellow));
        holder.startButton.setIcon(adapter.context.getDrawable(R.drawable.ic_baseline_chevron_right_24));
        holder.startButton.setText(adapter.context.getString(R.string.start));
    }
}
