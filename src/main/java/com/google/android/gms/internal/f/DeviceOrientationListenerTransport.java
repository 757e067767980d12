package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * A transport that LocationManagerClient keeps per listener key; LocationManagerClient only sends
 * its binder.
 */
interface DeviceOrientationListenerTransport extends IInterface {
}
