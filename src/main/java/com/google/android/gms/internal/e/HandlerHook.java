package com.google.android.gms.internal.e;

/**
 * Type of the unused static hook field in FinalDispatchHandler.
 */
public interface HandlerHook {
}
