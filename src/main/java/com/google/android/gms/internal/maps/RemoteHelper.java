package com.google.android.gms.internal.maps;

/**
 * Type of the unused static hook field in RemoteStub.
 */
public interface RemoteHelper {
}
