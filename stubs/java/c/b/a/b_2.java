// Stand-in for Glide (obfuscated): Glide.with(context) gives a loader of request builders; no network.
package c.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;

public class b_2 {
    public static Loader d(Context context) {
        return new Loader(context);
    }

    public static class Loader {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        public RequestBuilder<Drawable> m(Uri uri) {
            return new RequestBuilder<>(context, uri);
        }

        public RequestBuilder<Drawable> n(String url) {
            return new RequestBuilder<>(context, url);
        }

        public RequestBuilder<Drawable> load(String url) {
            return n(url);
        }

        public RequestBuilder<Drawable> load(Uri uri) {
            return m(uri);
        }
    }
}
