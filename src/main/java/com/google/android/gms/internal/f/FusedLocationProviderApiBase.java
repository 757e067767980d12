/*
 * Resolves the client implementation for the given api client through LocationServices.zza, then
 * asks it for the last location.
 */
package com.google.android.gms.internal.f;

import android.location.Location;

public abstract class FusedLocationProviderApiBase implements com.google.android.gms.location.FusedLocationProviderApi {
    /**
     * Any exception while fetching yields null, so callers must treat null as no location.
     */
    public final Location getLastLocation(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        // Called outside the try, so an exception from this lookup propagates instead of becoming
        // null.
        com.google.android.gms.internal.location.zzaz clientImpl = com.google.android.gms.location.LocationServices.zza(apiClient);
        try {
            return clientImpl.getLastLocation();
        } catch (Exception e) {
            return null;
        }
    }
}
