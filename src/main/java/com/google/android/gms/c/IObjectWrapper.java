/*
 * AIDL-style binder interface for the "com.google.android.gms.dynamic.IObjectWrapper" descriptor.
 * Stub.asInterface turns an IBinder into either the local implementation or a Proxy that forwards
 * through the binder.
 */
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    public static class Stub extends com.google.android.gms.internal.d.BaseStub implements IObjectWrapper {
        /**
         * The descriptor passed to BaseStub must match the one asInterface queries, or local
         * lookups fail.
         */
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder yields null.
         */
        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // In the same process, the local object is returned directly rather than through a
            // proxy.
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            // Otherwise the binder is wrapped in a proxy using the same descriptor.
            return new Proxy(iBinder);
        }

        public static final class Proxy extends com.google.android.gms.internal.d.BaseProxy implements IObjectWrapper {
            /**
             * Package-private, so only asInterface creates proxies.
             */
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
