/*
 * Graph request callback that keeps neither the sign-in activity nor the response, so completion,
 * success or error alike, changes nothing.
 */
package app.ui;

import com.cyritor.solsedupro.SignInActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

//SignInActivity

public class SignInErrorListener implements GraphRequest.Callback {

    public SignInErrorListener(SignInActivity activity) {
    }

    @Override
    public void onCompleted(GraphResponse e) {

    }

}
