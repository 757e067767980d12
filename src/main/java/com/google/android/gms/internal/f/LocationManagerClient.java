/*
 * Client-side registry and forwarder for location service calls. Each registration is represented
 * by a transport binder, kept in a map keyed by the listener's key. Requests, removals and
 * mock-mode changes go to the service obtained from serviceBroker. To remove one registration, the
 * client takes the transport out of its map under that map's lock, clears its holder, then tells
 * the service. removeAllListeners sends removals for every map. isMockMode tracks whether this
 * instance turned mock mode on, so resetMockMode undoes only that.
 */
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
public final class LocationManagerClient {
    /**
     * Used only for its package name in getLastLocation.
     */
    private final Context context;
    /**
     * Shared by every method; all service calls go through the interface it returns.
     */
    private final ServiceBroker<GoogleLocationManagerService> serviceBroker;

    private ContentProviderClient contentProviderClient = null;
    /**
     * Records whether this instance turned mock mode on, so resetMockMode sends a remote call only
     * in that case.
     */
    private boolean isMockMode = false;

    /**
     * Three registries, each guarded by synchronizing on the map itself. HashMap is not
     * thread-safe on its own, so every access must hold that map's lock.
     */
    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationListener>, LocationListenerTransport> locationListeners = new HashMap();
    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<Object>, DeviceOrientationListenerTransport> deviceOrientationListeners = new HashMap();
    private final Map<com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationCallback>, LocationCallbackTransport> locationCallbacks = new HashMap();

    public LocationManagerClient(Context context, ServiceBroker<GoogleLocationManagerService> service) {
        this.context = context;
        this.serviceBroker = service;
    }

    /**
     * Returns the transport already stored under the holder's key or stores a new one. A repeat
     * request for the same key therefore sends the same binder. Lookup and insert share the lock,
     * so two threads cannot create two transports for one key.
     */
    private final LocationCallbackTransport getCallbackTransport(com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder) {
        synchronized (locationCallbacks) {
            // Looks up by the holder's key, not by the holder. A new holder for an already
            // registered listener therefore reuses the existing transport, which keeps its first
            // holder. For example, requesting updates twice for one callback sends the same binder
            // both times.
            LocationCallbackTransport transport = locationCallbacks.get(listenerHolder.getListenerKey());
            if (transport == null) {
                transport = new LocationCallbackTransport(listenerHolder);
            }

            // Also runs for an existing transport, in which case it rewrites the same entry.
            locationCallbacks.put(listenerHolder.getListenerKey(), transport);
            return transport;
        }
    }

    /**
     * fusedCallback is passed unchanged into the removal request.
     */
    public final void removeLocationUpdates(com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationCallback> listenerKey, FusedLocationProviderCallback fusedCallback) throws RemoteException {
        // Every method here except removeAllListeners calls checkConnected before fetching the
        // service with getService.
        this.serviceBroker.checkConnected();
        // Checked after the connection check, so a disconnected client fails on that check first,
        // even when the key is null.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(listenerKey, "Invalid null listener key");
        synchronized (this.locationCallbacks) {
            // Only one caller can get the transport out of the map. An unknown or already removed
            // key makes no remote call.
            LocationCallbackTransport transport = this.locationCallbacks.remove(listenerKey);
            if (transport != null) {
                // The holder is cleared before the removal request is sent.
                transport.release();
                GoogleLocationManagerService mgr = this.serviceBroker.getService();
                // Built from the transport just removed, so the service sees the same binder that
                // the earlier request sent.
                LocationRequestUpdateData localLocationUpdateRequest = LocationRequestUpdateData.forCallbackRemoval(transport, fusedCallback);
                // Still runs under the map lock, so a concurrent request for the same key waits
                // until this removal has been sent.
                mgr.updateLocationRequest(localLocationUpdateRequest);
            }
        }
    }

    public final void requestLocationUpdates(LocationRequestInternal locationRequest, com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationCallback> listenerHolder, FusedLocationProviderCallback fusedCallback) throws RemoteException {
        this.serviceBroker.checkConnected();
        // Reuses or creates the transport before the service is fetched. The map entry therefore
        // exists even if the remote call below throws.
        com.google.android.gms.location.zzu locationCallback = this.getCallbackTransport(listenerHolder);
        GoogleLocationManagerService locMgr = this.serviceBroker.getService();
        // Type 1 carries a request and callback. The removals built by LocationRequestUpdateData
        // use type 2. A null fusedCallback leaves field 6 without a binder.
        LocationRequestUpdateData request = new LocationRequestUpdateData(1, locationRequest, null, null, locationCallback.asBinder(), fusedCallback != null ? fusedCallback.asBinder() : null);
        // Blocking call; a remote exception surfaces here as RemoteException.
        locMgr.updateLocationRequest(request);
    }

    public final void setMockMode(final boolean mockMode) throws RemoteException {
        this.serviceBroker.checkConnected();
        this.serviceBroker.getService().setMockMode(mockMode);
        // Set only after the remote call returns. If the call throws, isMockMode keeps its old
        // value.
        this.isMockMode = mockMode;
    }

    /**
     * Each map is drained under its own lock. A remote failure throws out of the loop before
     * clear, which leaves that map and the later ones untouched.
     */
    public final void removeAllListeners() throws RemoteException {
        synchronized(this.locationListeners) {
            // Iterates the values only. The keys are dropped by clear once every removal has been
            // sent.
            Iterator locIter = this.locationListeners.values().iterator();

            LocationListenerTransport locListenerTransport;
            while(locIter.hasNext()) {
                locListenerTransport = (LocationListenerTransport)locIter.next();
                // Null values are skipped and not sent.
                if (locListenerTransport != null) {
                    GoogleLocationManagerService manager = this.serviceBroker.getService();
                    // Bulk removals pass no fused callback.
                    LocationRequestUpdateData request = LocationRequestUpdateData.forListenerRemoval(locListenerTransport, null);
                    manager.updateLocationRequest(request);
                }
            }

            // For example, with three listeners and a failure on the second, the first is already
            // removed remotely, yet all three entries remain here.
            this.locationListeners.clear();
        }

        synchronized(this.locationCallbacks) {
            Iterator locCBIter = this.locationCallbacks.values().iterator();

            LocationCallbackTransport callbackTransport;
            while(locCBIter.hasNext()) {
                callbackTransport = (LocationCallbackTransport) locCBIter.next();
                if (callbackTransport != null) {
                    GoogleLocationManagerService manager = this.serviceBroker.getService();
                    // Unlike in removeLocationUpdates, release is not called on these transports
                    // before the removal is sent.
                    LocationRequestUpdateData request = LocationRequestUpdateData.forCallbackRemoval(callbackTransport, null);
                    manager.updateLocationRequest(request);
                }
            }

            this.locationCallbacks.clear();
        }

        synchronized(this.deviceOrientationListeners) {
            Iterator orientationIter = this.deviceOrientationListeners.values().iterator();

            DeviceOrientationListenerTransport orientationTransport;
            while(orientationIter.hasNext()) {
                orientationTransport = (DeviceOrientationListenerTransport)orientationIter.next();
                if (orientationTransport != null) {
                    GoogleLocationManagerService manager = this.serviceBroker.getService();
                    // Type 2, carrying only the transport's binder as the listener.
                    DeviceOrientationRequestUpdateData request = new DeviceOrientationRequestUpdateData(2, null, orientationTransport.asBinder(), null);
                    // Sent through updateDeviceOrientationRequest as transaction 75, while the two
                    // maps above use updateLocationRequest.
                    manager.updateDeviceOrientationRequest(request);
                }
            }

            this.deviceOrientationListeners.clear();
        }
    }

    public final Location getLastLocation() {
        // Unlike setMockMode, this declares no RemoteException; a failure from the proxy call
        // surfaces unchecked.
        this.serviceBroker.checkConnected();
        // Asks the service for a location on behalf of this app's package name.
        return this.serviceBroker.getService().getLastLocation(this.context.getPackageName());
    }

    /**
     * Turns mock mode off only if this instance turned it on. Otherwise no remote call is made.
     */
    public final void resetMockMode() throws RemoteException {
        // After a successful setMockMode(true), this sends false and, on success, clears the flag,
        // so a second call sends nothing.
        if (this.isMockMode) {
            this.setMockMode(false);
        }

    }
}
