/*
 * Client-side binder proxy for the sign-in service. Each method takes a request parcel from the
 * base class, writes its arguments in a fixed order, and sends the parcel with transactVoid under
 * its own code: 7, 9 or 12.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.internal.f.BaseProxy;
import com.google.android.gms.internal.maps.ParcelUtils;

public final class SignInServiceProxy extends BaseProxy implements SignInService {
    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void setSessionMode(int serviceMode) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(serviceMode);
        transactVoid(7, parcel);
    }

    @Override
    public final void resolveAccount(IAccountAccessor account, int sessionId, boolean saveDefaultAccount) throws RemoteException {
        Parcel parcel = createRequestParcel();
        // The write order (account binder, session id, then save flag) is part of the format for
        // code 9 and must match the order on the reading side.
        ParcelUtils.writeStrongInterface(parcel, account);
        parcel.writeInt(sessionId);
        ParcelUtils.writeBoolean(parcel, saveDefaultAccount);
        transactVoid(9, parcel);
    }

    @Override
    public final void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = createRequestParcel();
        // The request goes first and the callbacks binder second. Passing the callbacks as a
        // binder lets the service call results back into this process, where SignInCallbacksStub
        // decodes them.
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeStrongInterface(parcel, callbacks);
        transactVoid(12, parcel);
    }
}
