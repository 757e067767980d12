// Stand-in for the Google Maps SDK OnMapReadyCallback (the Maps renderer is not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
