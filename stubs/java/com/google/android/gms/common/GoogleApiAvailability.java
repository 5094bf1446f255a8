// Stand-in for Play services availability (GoogleApiAvailability): services are always available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0 = SUCCESS. */
    public int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return 0;
    }
}
