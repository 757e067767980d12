/*
 * Minimal proxy base for phenotype binder calls. It holds the remote binder, which asBinder
 * returns, and its interface descriptor.
 */
package com.google.android.gms.internal.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public class PhenotypeRemoteProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected PhenotypeRemoteProxyBase(IBinder iBinder, String str) {
        binder = iBinder;
        descriptor = str;
    }

    @Override
    public IBinder asBinder() { return binder; }
}
