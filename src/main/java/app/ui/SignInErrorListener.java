package app.ui;

import com.cyritor.solsedupro.SignInActivity;

//SignInActivity

public class SignInErrorListener implements c.c.s.c_2 {

    /**
     * The activity is taken but not stored, so this listener holds no state.
     */
    public SignInErrorListener(SignInActivity activity) {
    }

    @Override
    public void a(c.c.w e) {

    }

}
