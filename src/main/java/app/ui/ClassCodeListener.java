package app.ui;

import android.widget.Toast;

import com.cyritor.solsedupro.R;
import com.cyritor.solsedupro.ScoreOverView;

/**
 * Joins a classroom only when the snapshot exists and holds true; otherwise a wrong-code toast is
 * shown.
 */
public class ClassCodeListener implements c.d.d.o.q {
    public final ScoreOverView scoreOverView;
    public final String classRoomId;
    public final String classCode;

    @Override
    public void b(c.d.d.o.a_2 dataSnapshot) {
        if (dataSnapshot.b() && c.d.d.o.u.x0.o.a_2.b(dataSnapshot.a.d.getValue(), Boolean.class).booleanValue()) {
            ScoreOverView scoreOverView = this.scoreOverView;
            String classRoomId = this.classRoomId;
            String classCode = this.classCode;
            // Stores the class code under userClassRooms for this classroom; the follow-up
            // listener receives this user's leaderBoard reference for it.
            AppUtils.database()
                    .j("userClassRooms")
                    .j(scoreOverView.userId)
                    .j(classRoomId).m(classCode)
                    .d(new ClassroomLabelListener(
                                    scoreOverView,
                                    AppUtils.database()
                                    .j("leaderBoard")
                                    .j(classRoomId)
                                    .j(scoreOverView.userId)
                                    .j("classRoomId")
                            ,
                            classCode,
                            classRoomId));
        } else {
            Toast.makeText(this.scoreOverView, this.scoreOverView.getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();

        }
    }

    public ClassCodeListener(ScoreOverView scoreOverView, String str, String str2) {
        this.scoreOverView = scoreOverView;
        this.classRoomId = str;
        this.classCode = str2;
    }

    /**
     * Read errors are ignored.
     */
    @Override
    public void a(c.d.d.o.b_2 error) {
    }
}
