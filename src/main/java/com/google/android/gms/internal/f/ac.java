package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * Forwards both calls to the wrapped ab.
 */
final class ac implements w {
    private final ab aKd;

    ac(ab delegate) {
        this.aKd = delegate;
    }

    public final void tH() {
        this.aKd.tH();
    }

    public final IInterface tI() {
        // Throws ClassCastException if the delegate returns anything other than an h.
        return (h) this.aKd.tI();
    }
}
