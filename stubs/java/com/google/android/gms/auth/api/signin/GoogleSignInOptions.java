// Stand-in for Google sign-in options (GoogleSignInOptions): the scopes asked for and the ID-token request.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    private static final Scope EMAIL = new Scope("email");
    private static final Scope PROFILE = new Scope("profile");
    private static final Scope OPEN_ID = new Scope("openid");

    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList(OPEN_ID, PROFILE)), false, null);

    private final Set<Scope> scopes;
    private final boolean idTokenRequested;
    private final String serverClientId;

    private GoogleSignInOptions(Set<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(scopes);
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private boolean idTokenRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
        }

        /** Asks for an ID token for this server client id (non-empty, and the same as any id already set). */
        public Builder requestIdToken(String serverClientId) {
            if (serverClientId == null || serverClientId.isEmpty()) {
                throw new IllegalArgumentException("Given String is empty or null");
            }
            if (this.serverClientId != null && !this.serverClientId.equals(serverClientId)) {
                throw new IllegalArgumentException("two different server client ids provided");
            }
            idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            scopes.add(EMAIL);
            return this;
        }

        /** An ID-token request also asks for the openid scope. */
        public GoogleSignInOptions build() {
            if (idTokenRequested) {
                scopes.add(OPEN_ID);
            }
            return new GoogleSignInOptions(scopes, idTokenRequested, serverClientId);
        }
    }
}
