package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * A transport that j keeps per listener key; j only sends its binder.
 */
interface n extends IInterface {
}
