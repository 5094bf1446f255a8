// Stand-in for Google sign-in options (GoogleSignInOptions): scopes, account, ID-token and server settings.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.d.a.c.b.a.e.c.a_2;

public class GoogleSignInOptions {
    public static final Scope o = new Scope("openid");
    public static final Scope p = new Scope("profile");
    public static final Scope q = new Scope("games");
    public static final Scope r = new Scope("games_lite");
    public static final GoogleSignInOptions s = new GoogleSignInOptions(3, new ArrayList<>(Arrays.asList(p)), null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Scope> e;
    public final Account f;
    public final boolean h;
    public final boolean i;
    public final String j;
    public final String k;
    public final ArrayList<a_2> l;
    public final String m;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested, boolean forceCodeForRefreshToken,
                               boolean serverAuthCodeRequested, String serverClientId, String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        e = scopes;
        f = account;
        h = forceCodeForRefreshToken;
        i = serverAuthCodeRequested;
        j = serverClientId;
        k = hostedDomain;
        l = new ArrayList<>(extensions.values());
        m = logSessionId;
    }

    public static Map<Integer, a_2> f1(List<a_2> extensions) {
        Map<Integer, a_2> map = new HashMap<>();
        if (extensions != null) {
            for (a_2 x : extensions) {
                map.put(x.a, x);
            }
        }
        return map;
    }
}
