// Stand-in for the Google Maps SDK GroundOverlayOptions (the Maps renderer is not served); only maps-utils' KML code makes one.
package com.google.android.gms.maps.model;

/**
 * Empty here; the SDK's options set the image, position and bounds.
 */
public final class GroundOverlayOptions {
}
