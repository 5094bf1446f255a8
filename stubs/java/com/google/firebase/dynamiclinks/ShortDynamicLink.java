// Stand-in for a created short dynamic link (ShortDynamicLink).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    /**
     * Only getShortLink here; the real interface also has getPreviewLink and getWarnings.
     */
    Uri getShortLink();
}
