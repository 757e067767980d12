// Stand-in for the Google Places SDK entry point (a server that can't be had): its client hands searches on to android.location.Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private Places() {
    }

    /** The key names a server account; the Geocoder needs none. */
    public static void initialize(Context context, String apiKey) {
    }

    /**
     * Works without initialize, which the SDK requires to be called first.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient(context);
    }
}
