// Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks): short links are made locally (no network) and recorded
// in `created`. The short link is the domain prefix plus a suffix hashed from the long link, so the same parameters
// always give the same link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FirebaseDynamicLinks {
    /** The API key the builders carry (the real one comes from the app's Firebase options). */
    static final String API_KEY = "stand-in-api-key";
    /** Short links made so far (test hook). */
    public static final List<ShortDynamicLink> created = new ArrayList<>();
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** Makes the short link for a builder's parameters (see DynamicLink.Builder). */
    Task<ShortDynamicLink> createShortDynamicLink(Bundle params) {
        ShortLink link = new ShortLink(params);
        created.add(link);
        // The real SDK sends these parameters to the Dynamic Links service and completes the task
        // later. Here the link is made locally and the task is already complete. The suffix is ten
        // letters taken from the SHA-256 of the long link.
        return Tasks.forResult(link);
    }

    private static final class ShortLink implements ShortDynamicLink {
        private final Uri shortLink;

        ShortLink(Bundle params) {
            String prefix = params.getString("domainUriPrefix");
            if (prefix == null) {
                prefix = "https://" + params.getString("domain");
            }
            Uri longLink = params.getParcelable("dynamicLink");
            if (longLink == null) {
                Uri.Builder b = Uri.parse(prefix + "/").buildUpon();
                Bundle p = params.getBundle("parameters");
                for (String key : new TreeSet<>(p.keySet())) {
                    b.appendQueryParameter(key, String.valueOf(p.get(key)));
                }
                longLink = b.build();
            }
            shortLink = Uri.parse(prefix + "/" + suffix(longLink.toString()));
        }

        private static String suffix(String s) {
            try {
                byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < 10; i++) {
                    out.append("abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt((h[i] & 0xff) % 57));
                }
                return out.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Uri getShortLink() {
            return shortLink;
        }
    }
}
