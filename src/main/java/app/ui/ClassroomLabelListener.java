package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

/**
 * Runs when a write completes, whether or not it succeeded, then stores the class code and shows it as
 * the classroom for the matching class type.
 */
public class ClassroomLabelListener implements OnCompleteListener<Void> {

    public final ScoreOverView view;
    public final DatabaseReference reference;
    public final String classCode;
    public final String classType;

    public ClassroomLabelListener(ScoreOverView view, DatabaseReference reference, String classCode, String classType) {
        this.view = view;
        this.reference = reference;
        this.classCode = classCode;
        this.classType = classType;
    }

    @Override
    public void onComplete(Task<Void> task) {

        // This write happens for every class type, including ones that match neither branch below.
        reference.setValue(classCode);

        //------------------set my classroom---------------------
        if (classType.equals("beeClass")) {
            view.beeJoinText.setText(view.getString(R.string.my_classroom) + classCode);
            view.beeJoinButton.setText(view.getString(R.string.leaderboard));
            view.beeClassRoomId = classCode;
        }
        // Class types other than "beeClass" and "weeClass" leave every label unchanged.
        if (classType.equals("weeClass")) {
            view.weeJoinText.setText(view.getString(R.string.my_classroom) + classCode);
            view.weeJoinButton.setText(view.getString(R.string.leaderboard));
            view.weeClassRoomId = classCode;

        }
    }
}
