// Stand-in for Play services' availability base (GoogleApiAvailabilityLight) and its version constant.
package com.google.android.gms.common;

public class GoogleApiAvailabilityLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;
}
