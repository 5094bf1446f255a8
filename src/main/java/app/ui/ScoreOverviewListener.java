/*
 * Builds and shows the lesson score summary dialog once an awaited task completes, without
 * checking whether that task succeeded. It fills the lesson counts from LessonMapActivity, turns
 * courseScore into a progress ring value and color band, and decides whether to offer the rating
 * and certificate controls. It derives a letter grade by averaging courseScore with a time score
 * based on how far selectedMilliSeconds ran over or under classTimeLimit. Clicks go to
 * RatingSubmitListener, CertificateRequestClickListener and DismissClickListener, and the progress
 * bar is hidden only after the dialog is shown.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.LessonMapActivity;
import com.cyritor.solsedupro.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.white.progressview.CircleProgressView;

import app.support.FormatSupport;

public class ScoreOverviewListener implements OnCompleteListener<Void> {
    public final LessonMapActivity activity;

    public ScoreOverviewListener(LessonMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task< Void> task) {
        Dialog lessonCompleteDialog = new Dialog(activity, R.style.Popup_Dialog);
        lessonCompleteDialog.setContentView(R.layout.activity_st_score_overview);
        // A cancelable dialog closes on back press without going through btnDismiss.
        lessonCompleteDialog.setCancelable(true);
        TextView completedCount, moduleCount, gradeView, congratsTitle;
        Button btnCertificate, btnDismiss;
        MaterialButton btnSubmitRating;
        CircleProgressView circleProgressView;
        RatingBar ratingBar;
        ConstraintLayout ratingLayout;
        completedCount = lessonCompleteDialog.findViewById(R.id.lessonsCompleted);
        moduleCount = lessonCompleteDialog.findViewById(R.id.modulesCompleted);
        gradeView = lessonCompleteDialog.findViewById(R.id.grade);
        congratsTitle = lessonCompleteDialog.findViewById(R.id.textView8);
        ratingLayout = lessonCompleteDialog.findViewById(R.id.ratingLayout);
        circleProgressView = lessonCompleteDialog.findViewById(R.id.lesson_progress_tv);
        btnCertificate = lessonCompleteDialog.findViewById(R.id.btn_certificate);
        btnDismiss = lessonCompleteDialog.findViewById(R.id.btnCancel);
        btnSubmitRating = lessonCompleteDialog.findViewById(R.id.submitRating);
        ratingBar = lessonCompleteDialog.findViewById(R.id.ratingBar);

        // Rating is offered only when no prompt is pending and completedLessons has reached
        // lessonCounter.
        if (!activity.hasPendingPrompt && activity.completedLessons >= activity.lessonCounter) {
            ratingLayout.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingBarChangeListener(new LessonRatingListener(activity, ratingLayout));
        } else {
            ratingLayout.setVisibility(View.GONE);
        }

        // The submit listener is set outside the branch above, so it is wired whether or not
        // ratingLayout is shown.
        btnSubmitRating.setOnClickListener(new RatingSubmitListener(activity, ratingBar, btnSubmitRating, lessonCompleteDialog, congratsTitle));
        completedCount.setText(String.valueOf(activity.completedLessons));
        // moduleCount displays totalLessons.
        moduleCount.setText(String.valueOf(activity.totalLessons));
        Double averageScore = activity.courseScore;
        int averageRating = 0;
        // A null courseScore leaves averageRating at 0, which puts the ring in the lowest color
        // band and hides the certificate button.
        if (averageScore != null) {
            // averageRating is the int that FormatSupport.formatToInt gives for courseScore scaled
            // with 100.0; the 70 and 40 thresholds below compare against that int.
            averageRating = FormatSupport.formatToInt("00", FormatSupport.scale(averageScore, 100.0));
        }
        circleProgressView.setProgress(averageRating);
        //Assign Color from String Hex Color to Progress Bar
        int reachBarColor;

        // There are three bands, 70 and up, 40 to 69, and below 40, and each gets its own
        // reach-bar color.
        if (averageRating >= 70) {
            reachBarColor = Color.parseColor("#36A852");
        } else if (averageRating >= 40) {
            reachBarColor = Color.parseColor("#F6BE15");
        } else {
            reachBarColor = Color.parseColor("#EA4535");
        }

        circleProgressView.setReachBarColor(reachBarColor);
        // The certificate needs all three: a rating of at least 70, a premium user, and
        // completedLessons exactly equal to lessonCounter.
        if (averageRating >= 70 && activity.isPremium && activity.completedLessons == activity.lessonCounter) {
            btnCertificate.setVisibility(View.VISIBLE);
        } else {
            btnCertificate.setVisibility(View.GONE);
        }

        // This is relative overtime, time and limit both in ms. Example: 30 min spent against a 20
        // min limit gives (30-20)/20 = 0.5, so timeScore is 0.805.
        double difference = ((double) activity.selectedMilliSeconds - activity.classTimeLimit) / activity.classTimeLimit;
        double timeScore = 0.5;

        // The difference is measured in multiples of the limit, and each band is 7 wide. A
        // difference above 28 matches no branch and keeps the default 0.5. For example, 10 min
        // against a 20 min limit gives -0.5, which lies in [-7, 0) and scores 0.885.
        if (difference < -7) {
            timeScore = 1;
        } else if (difference >= -7 && difference < 0) {
            timeScore = 0.885;
        } else if (difference >= 0 && difference <= 7) {
            timeScore = 0.805;
        } else if (difference > 7 && difference <= 14) {
            timeScore = 0.725;
        } else if (difference > 14 && difference <= 21) {
            timeScore = 0.645;
        } else if (difference > 21 && difference <= 28) {
            timeScore = 0.565;
        }

        // courseScore is averaged as stored, without the 100.0 scaling. For example, a courseScore
        // of 0.9 with a timeScore of 0.805 gives 0.8525, which grades A.
        double finalScore = (activity.courseScore + timeScore) / 2;

        // Grade cut-offs step down by 0.08 from 0.93 to 0.53; anything below 0.53 is D.
        if (finalScore >= 0.93) {
            gradeView.setText("A+");
        } else if (finalScore < 0.93 && finalScore >= 0.85) {
            gradeView.setText("A");
        } else if (finalScore < 0.85 && finalScore >= 0.77) {
            gradeView.setText("B+");
        } else if (finalScore < 0.77 && finalScore >= 0.69) {
            gradeView.setText("B");
        } else if (finalScore < 0.69 && finalScore >= 0.61) {
            gradeView.setText("C+");
        } else if (finalScore < 0.61 && finalScore >= 0.53) {
            gradeView.setText("C");
        } else {
            gradeView.setText("D");
        }

        btnCertificate.setOnClickListener(new CertificateRequestClickListener(activity));

        btnDismiss.setOnClickListener(new DismissClickListener(activity, lessonCompleteDialog));

        lessonCompleteDialog.show();
        // The progress bar is hidden only after show(), so it stays up while the dialog is built.
        activity.progressBar.setVisibility(View.GONE);
    }
}
