package com.google.android.gms.maps.a;

import android.os.Parcel;

public abstract class r extends com.google.android.gms.internal.g.d_2 implements q {
    public r() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected final boolean do__3(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        boolean onMarkerClick = if__2(com.google.android.gms.internal.g.n.char_(data.readStrongBinder()));
        reply.writeNoException();
        com.google.android.gms.internal.g.e_2.do__2(reply, onMarkerClick);
        return true;
    }
}
