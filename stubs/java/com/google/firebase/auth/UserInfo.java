// Stand-in for Firebase Auth's user info (UserInfo): one provider's profile of a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getDisplayName();

    String getProviderId();

    String getEmail();

    Uri getPhotoUrl();
}
