/*
 * Wraps a binder for PhenotypeService calls under this descriptor, which must equal the one the
 * receiving stub checks.
 */
package com.google.android.gms.internal.phenotype;

import android.os.IBinder;

/**
 * Proxy for a PhenotypeService in another process.
 */
public final class PhenotypeServiceProxy extends PhenotypeRemoteProxyBase implements PhenotypeService {
    PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
