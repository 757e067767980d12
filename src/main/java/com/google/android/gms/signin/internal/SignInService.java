/*
 * Remote sign-in service calls, implemented over binder by SignInServiceProxy. Each call can fail
 * with RemoteException.
 */
package com.google.android.gms.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public interface SignInService extends IInterface {
    void resolveAccount(IAccountAccessor account, int sessionId, boolean saveDefaultAccount) throws RemoteException;

    void setSessionMode(int serviceMode) throws RemoteException;

    void signIn(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException;
}
