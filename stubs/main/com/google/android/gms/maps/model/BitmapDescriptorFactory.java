// Stand-in for the Google Maps SDK BitmapDescriptorFactory (the Maps renderer is not served).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Only fromBitmap here; the SDK also offers defaultMarker and fromResource.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** Copies the image, so the caller may recycle its bitmap afterwards. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, false));
    }
}
