package com.google.android.gms.internal.f;

import android.location.Location;

public final class ah implements com.google.android.gms.location.a_2 {
    /**
     * Any exception while fetching yields null, so callers must treat null as no location.
     */
    public final Location for_(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        q clientImpl = com.google.android.gms.location.f.int_(apiClient);
        try {
            return clientImpl.yv();
        } catch (Exception e) {
            return null;
        }
    }
}
