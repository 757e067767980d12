package com.google.android.gms.internal.f;

import android.os.IInterface;

/**
 * The connected location client that ac forwards to: tH checks the connection, tI returns the
 * service interface.
 */
interface ab {
    void tH();

    IInterface tI();
}
