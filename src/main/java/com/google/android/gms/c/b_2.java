package com.google.android.gms.c;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    public static class a_2 extends com.google.android.gms.internal.d.BaseStub implements b_2 {
        public a_2() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder yields null.
         */
        public static b_2 new_(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // In the same process, the local object is returned directly rather than through a
            // proxy.
            if (queryLocalInterface instanceof b_2) {
                return (b_2) queryLocalInterface;
            }
            // Otherwise the binder is wrapped in a proxy using the same descriptor.
            return new a_3(iBinder);
        }

        public static final class a_3 extends com.google.android.gms.internal.d.BaseProxy implements b_2 {
            a_3(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
