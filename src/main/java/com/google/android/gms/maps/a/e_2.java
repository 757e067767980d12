package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * v implements this remotely, and its yP sends transaction 3 with no arguments.
 */
public interface e_2 extends IInterface {
    com.google.android.gms.maps.model.s yP() throws RemoteException;
}
