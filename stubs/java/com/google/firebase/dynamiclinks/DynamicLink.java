// Stand-in for a dynamic link's builders (DynamicLink.Builder and its parameter builders). Builder keeps the builder
// parameters (apiKey, domain, domainUriPrefix) and, under "parameters", the link parameters (link, apn, amv, st, sd, si).
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private final FirebaseDynamicLinks links;
        private final Bundle builderParameters = new Bundle();
        private final Bundle fdlParameters = new Bundle();

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
            // The API key here is the fixed FirebaseDynamicLinks.API_KEY, whereas the library
            // reads it from the Firebase app's options. So the missing-key check in
            // buildShortDynamicLink can only fail if that constant is null.
            builderParameters.putString("apiKey", FirebaseDynamicLinks.API_KEY);
            builderParameters.putBundle("parameters", fdlParameters);
        }

        public Builder setLink(Uri link) {
            fdlParameters.putParcelable("link", link);
            return this;
        }

        /** A page.link or app.goo.gl prefix is also kept as the bare "domain". */
        public Builder setDomainUriPrefix(String domainUriPrefix) {
            if (domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                    || domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                builderParameters.putString("domain", domainUriPrefix.replace("https://", ""));
            }
            builderParameters.putString("domainUriPrefix", domainUriPrefix);
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            fdlParameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            fdlParameters.putAll(socialMetaTagParameters.parameters);
            return this;
        }

        /** Fails at once (IllegalArgumentException) without an API key or a domain. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (builderParameters.getString("apiKey") == null) {
                throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
            }
            Uri dynamicLink = builderParameters.getParcelable("dynamicLink");
            if (TextUtils.isEmpty(builderParameters.getString("domainUriPrefix")) && dynamicLink == null) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }
            return links.createShortDynamicLink(builderParameters);
        }
    }

    public static final class AndroidParameters {
        final Bundle parameters;

        private AndroidParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder(String packageName) {
                parameters.putString("apn", packageName);
            }

            public Builder setMinimumVersion(int minimumVersion) {
                parameters.putInt("amv", minimumVersion);
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final Bundle parameters;

        private SocialMetaTagParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder setTitle(String title) {
                parameters.putString("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.putString("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.putParcelable("si", imageUrl);
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(parameters);
            }
        }
    }
}
