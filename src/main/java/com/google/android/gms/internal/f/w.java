package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * j calls tH before fetching the interface with tI.
 */
public abstract interface w<T extends IInterface> {
    public abstract void tH();
    public abstract T tI();
}
