// Stand-in for the create-short-link call and its result: the short link is the domain prefix plus a suffix
// hashed from the long link, so the same parameters always give the same link.
package c.d.d.q.d;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeSet;

public class i_2 implements ShortDynamicLink {
    public final Uri longLink;
    private final Uri shortLink;

    public i_2(Bundle params) {
        String prefix = params.getString("domainUriPrefix");
        if (prefix == null) {
            prefix = "https://" + params.getString("domain");
        }
        Uri given = params.getParcelable("dynamicLink");
        if (given != null) {
            longLink = given;
        } else {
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
