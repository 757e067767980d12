/*
 * Connects to the phenotype service through GmsClient. It supplies the start action, the service
 * descriptor and the minimum APK version that GmsClient asks for. It also turns the bound IBinder
 * into a PhenotypeService, using a local object or a proxy.
 */
package com.google.android.gms.internal.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends com.google.android.gms.common.internal.GmsClient {
    public PhenotypeClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. A binder in this process with a matching descriptor is used
        // directly, and any other binder gets a PhenotypeServiceProxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        return queryLocalInterface instanceof PhenotypeService ? (PhenotypeService) queryLocalInterface : new PhenotypeServiceProxy(iBinder);
    }

    @Override
    protected final String getStartServiceAction() {
        // The intent action GmsClient uses to bind to the service.
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    protected final String getServiceDescriptor() { return "com.google.android.gms.phenotype.internal.IPhenotypeService"; }

    @Override
    public final int getMinApkVersion() { return 11925000; }
}
