package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.n;
import com.google.android.gms.internal.base.a_2;
import com.google.android.gms.internal.base.c_2;

public final class SignInServiceProxy extends a_2 implements SignInService {
    SignInServiceProxy(IBinder iBinder) {
        // The descriptor must match the service's interface name for calls to be accepted
        // remotely.
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void setSessionMode(int serviceMode) throws RemoteException {
        Parcel parcel = uM();
        parcel.writeInt(serviceMode);
        // Transaction codes 7, 9 and 12 must match the service's numbering. The argument write
        // order must match its read order.
        for_(7, parcel);
    }

    @Override
    public final void resolveAccount(n account, int sessionId, boolean saveDefaultAccount) throws RemoteException {
        Parcel parcel = uM();
        c_2.if__4(parcel, account);
        parcel.writeInt(sessionId);
        // The boolean goes through the helper, not a raw write, so its encoding matches the
        // reader.
        c_2.do__2(parcel, saveDefaultAccount);
        for_(9, parcel);
    }

    @Override
    public final void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = uM();
        c_2.if__3(parcel, request);
        c_2.if__4(parcel, callbacks);
        for_(12, parcel);
    }
}
