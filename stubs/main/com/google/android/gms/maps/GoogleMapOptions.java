// Stand-in for the Google Maps SDK GoogleMapOptions (the Maps renderer is not served); only the vendored binder code names the type.
package com.google.android.gms.maps;

/**
 * Empty here, unlike the SDK class, which has builder setters such as camera and mapType.
 */
public final class GoogleMapOptions {
}
