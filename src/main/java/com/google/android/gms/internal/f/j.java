package com.google.android.gms.internal.f;

import android.content.ContentProviderClient;
import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one transport per listener key, so a callback registered twice reuses its binder and a
 * removal can find it.
 */
public final class j {
    private final Context aJC;
    private final w<h> aJB;

    private ContentProviderClient aJD = null;
    /**
     * Records whether this instance turned mock mode on, so yw sends a remote call only in that
     * case.
     */
    private boolean aJE = false;

    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationListener>, o> aJF = new HashMap();
    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<Object>, n> aJG = new HashMap();
    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationCallback>, k> aJH = new HashMap();

    public j(Context context, w<h> service) {
        this.aJC = context;
        this.aJB = service;
    }

    /**
     * Returns the transport already stored under the holder's key or stores a new one. A repeat
     * request for the same key therefore sends the same binder. Lookup and insert share the lock,
     * so two threads cannot create two transports for one key.
     */
    private final k do__2(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder) {
        synchronized (aJH) {
            k transport = (k)aJH.get(listenerHolder.getListenerKey());
            if (transport == null) {
                transport = new k(listenerHolder);
            }

            aJH.put(listenerHolder.getListenerKey(), transport);
            return transport;
        }
    }

    public final void do__3(com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationCallback> listenerKey, e_2 fusedCallback) throws RemoteException {
        // Every method here except removeAllListeners calls tH before fetching the service with
        // tI.
        this.aJB.tH();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
        synchronized (this.aJH) {
            // Only one caller can get the transport out of the map. An unknown or already removed
            // key makes no remote call.
            k transport = (k)this.aJH.remove(listenerKey);
            if (transport != null) {
                // The holder is cleared before the removal request is sent.
                transport.release();
                h mgr = (h)this.aJB.tI();
                u localLocationUpdateRequest = u.do__2(transport, fusedCallback);
                mgr.do__3(localLocationUpdateRequest);
            }
        }
    }

    public final void do__4(s locationRequest, com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder, e_2 fusedCallback) throws RemoteException {
        this.aJB.tH();
        com.google.android.gms.location.zzu locationCallback = this.do__2(listenerHolder);
        h locMgr = (h)this.aJB.tI();
        // Type 1 carries a request and callback. The removals built by u use type 2. A null
        // fusedCallback leaves field 6 without a binder.
        u request = new u(1, locationRequest, null, null, locationCallback.asBinder(), fusedCallback != null ? fusedCallback.asBinder() : null);
        locMgr.do__3(request);
    }

    public final void interface_(final boolean mockMode) throws RemoteException {
        this.aJB.tH();
        ((h)this.aJB.tI()).interface_(mockMode);
        // Set only after the remote call returns. If the call throws, aJE keeps its old value.
        this.aJE = mockMode;
    }

    /**
     * Each map is drained under its own lock. A remote failure throws out of the loop before
     * clear, which leaves that map and the later ones untouched.
     */
    public final void removeAllListeners() throws RemoteException {
        synchronized(this.aJF) {
            Iterator locIter = this.aJF.values().iterator();

            o locListenerTransport;
            while(locIter.hasNext()) {
                locListenerTransport = (o)locIter.next();
                // Null values are skipped and not sent.
                if (locListenerTransport != null) {
                    h manager = (h)this.aJB.tI();
                    u request = u.do__3(locListenerTransport, null);
                    manager.do__3(request);
                }
            }

            this.aJF.clear();
        }

        synchronized(this.aJH) {
            Iterator locCBIter = this.aJH.values().iterator();

            k callbackTransport;
            while(locCBIter.hasNext()) {
                callbackTransport = (k) locCBIter.next();
                if (callbackTransport != null) {
                    h manager = (h)this.aJB.tI();
                    u request = u.do__2(callbackTransport, null);
                    manager.do__3(request);
                }
            }

            this.aJH.clear();
        }

        synchronized(this.aJG) {
            Iterator geofenceIter = this.aJG.values().iterator();

            n geofenceCallback;
            while(geofenceIter.hasNext()) {
                geofenceCallback = (n)geofenceIter.next();
                if (geofenceCallback != null) {
                    h manager = (h)this.aJB.tI();
                    // Type 2, carrying only the callback's binder.
                    af request = new af(2, null, geofenceCallback.asBinder(), null);
                    manager.do__2(request);
                }
            }

            this.aJG.clear();
        }
    }

    public final Location yv() {
        this.aJB.tH();
        // Asks the service for a location on behalf of this app's package name.
        return ((h)this.aJB.tI()).cj(this.aJC.getPackageName());
    }

    /**
     * Turns mock mode off only if this instance turned it on. Otherwise no remote call is made.
     */
    public final void yw() throws RemoteException {
        if (this.aJE) {
            this.interface_(false);
        }

    }
}
