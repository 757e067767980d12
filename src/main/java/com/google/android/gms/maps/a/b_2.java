package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Handed to map-ready callbacks by p, either as the local object or wrapped in ae.
 */
public interface b_2 extends IInterface {
    void c(boolean enabled) throws RemoteException;

    void case_(float value) throws RemoteException;

    void cd(int value) throws RemoteException;

    void char_(float value) throws RemoteException;

    void clear() throws RemoteException;

    void do__3(ah listener) throws RemoteException;

    void do__2(aj listener) throws RemoteException;

    void do__7(al listener) throws RemoteException;

    void do__6(an listener) throws RemoteException;

    void do__4(m listener) throws RemoteException;

    void do__5(q listener) throws RemoteException;

    com.google.android.gms.internal.g.j if__2(com.google.android.gms.maps.model.f options) throws RemoteException;

    com.google.android.gms.internal.g.m if__6(com.google.android.gms.maps.model.j options) throws RemoteException;

    com.google.android.gms.internal.g.p if__5(com.google.android.gms.maps.model.m options) throws RemoteException;

    com.google.android.gms.internal.g.s if__4(com.google.android.gms.maps.model.o options) throws RemoteException;

    void if__3(com.google.android.gms.c.b_2 wrapper) throws RemoteException;

    boolean instanceof_(boolean enabled) throws RemoteException;

    void synchronized_(boolean enabled) throws RemoteException;

    CameraPosition yG() throws RemoteException;

    /**
     * Returns an i, for which z is the proxy sending p and q as codes 3 and 16.
     */
    i yU() throws RemoteException;

    /**
     * Returns an e_2, for which v is the proxy that implements yP.
     */
    e_2 yV() throws RemoteException;
}
