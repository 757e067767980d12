// Stand-in for the Google Maps SDK BitmapDescriptor (the Maps renderer is not served): keeps its own copy of a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /**
     * Readable through getBitmap, which the SDK's opaque descriptor does not offer.
     */
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image that markers with this icon show. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public String toString() {
        return "icon " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
