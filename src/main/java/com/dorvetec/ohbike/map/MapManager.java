/*
 * Single shared facade over BikeMapManager: nearly every method forwards to it, the lifecycle
 * hooks connect, disconnect or refresh location only when location permission is granted, and
 * setWebDelegate hands it the WebBridge. The public location field is a copy of the core's
 * currentLocation taken after refreshLocation, moveToMyLocation or onResume, and nothing here
 * keeps it in sync afterwards. Several hooks have empty bodies, so calling them has no effect.
 */
package com.dorvetec.ohbike.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;
import com.dorvetec.ohbike.util.LogBuffer;

import org.json.JSONArray;

public class MapManager {
    private BikeMapManager mapCore;
    private static MapManager instance;
    public GeoPoint location;
    private Context mContext;

    /**
     * savedInstanceState is unused; the context is kept for the permission checks in onStop and
     * onResume.
     */
    private MapManager(Context context, Bundle savedInstanceState) {
        this.mContext = context;
        mapCore = BikeMapManager.getInstance(context);
    }

    /**
     * Only the first call's context and bundle are used; later calls return the same instance
     * unchanged.
     */
    public static MapManager getInstance(Context context, Bundle savedInstanceState) {
        if (instance == null) {
            instance = new MapManager(context, savedInstanceState);
        }
        return instance;
    }

    public static MapManager peekInstance() {
        return instance;
    }

    public static void prepare(Context context) {

    }

    public void setWebDelegate(WebBridge webBridge) {
        mapCore.webBridge = webBridge;
    }

    /**
     * Reads currentLocation right after startLocating returns, so it holds whatever value the core
     * has at that moment.
     */
    public void refreshLocation() {
        mapCore.startLocating();
        location = mapCore.currentLocation;
    }

    public void searchByKeyword(String address) {
        // An empty keyword is skipped, and a null one throws NullPointerException at equals.
        if (address.equals("")) {
            return;
        }
        mapCore.searchAddress(address);
    }

    public void onStart() {
        LogBuffer.logDebug("dwfrefrg", "map onStart");
        if (mapCore != null) {
            mapCore.connect();
        }
    }

    public void onStop() {
        LogBuffer.logDebug("dwfrefrg", "map onStop");
        if (mapCore != null) {
            // If either location permission is missing, the method returns early, and updates are
            // then neither stopped nor disconnected.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mapCore.stopLocationUpdates();
            mapCore.disconnect();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {

    }

    public void onDestroy() {

    }

    public void onMapReady() {

    }

    public void onMapClosed() {

    }

    public void clearBikeMarkers() {
        mapCore.clearBikeMarkers();
    }

    public void moveCameraToMyLocation() {
        mapCore.moveCameraToMyLocation();
    }

    public void updateReportAddress() {
        mapCore.updateReportAddress();
    }

    public boolean hasLocationPermission() {
        return mapCore.hasLocationPermission();
    }

    public void fetchPlaceById(String placeId) {
        mapCore.fetchPlaceById(placeId);
    }

    public void updateSearchAddress() {
        mapCore.updateSearchAddress();
    }

    public void refreshBikeList() {
        mapCore.refreshBikeList();
    }

    public void moveToMyLocation() {
        // Does nothing when there is no core or until the core has set permissionChecked.
        if (mapCore == null || !mapCore.permissionChecked) {
            return;
        }
        mapCore.moveToLocation(mapCore.currentLocation);
        location = mapCore.currentLocation;
    }

    public void onPause() {

    }

    public void onResume() {
        LogBuffer.logDebug("dwfrefrg", "map onResume");
        if (mapCore != null) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Besides the raw permission checks, the core's own permission result and its
            // locationUnavailable flag must both allow it before updateLocation(false) runs.
            if (!hasLocationPermission() || isLocationUnavailable()) {
                return;
            }
            mapCore.updateLocation(false);
            location = mapCore.currentLocation;
        }
    }

    public void showBikeMarker(String result) {
        mapCore.loadBikeData(result);
    }

    public void showParkingData(String result) {
        mapCore.onParkingDataReceived(result);
    }

    public void showRoute(String result) {
        mapCore.onRouteResult(result);
    }

    public void drawDistrictPolygons(JSONArray array, int count, boolean isScooter) {
        mapCore.drawDistrictPolygons(array, count, isScooter);
    }

    public void getNowPhoneLocation() {
        mapCore.getNowPhoneLocation();
    }

    /**
     * Null-guarded like the lifecycle hooks; asks the core to refresh location.
     */
    public void onWebReady() {
        if (mapCore != null) {
            mapCore.refreshLocation();
        }
    }

    public void setMapVisibility(FrameLayout frameLayout, int visibility) {
        mapCore.setMapVisibility(frameLayout, visibility);
    }

    public void clearMap() {
        mapCore.clearMap();
    }

    /**
     * Same call as showParkSpots; both refresh the parking list.
     */
    public void updateMapView() {
        mapCore.refreshParkingList();
    }

    public void clearRoute() {
        mapCore.clearRoute();
    }

    public boolean isMapReady() {
        return mapCore.isMapReady();
    }

    /**
     * Reads the core's cameraMoving flag directly, with no null check on the core.
     */
    public boolean isCameraMoving() {
        return mapCore.cameraMoving;
    }

    /**
     * Same effect as clearBikeMarkers.
     */
    public void hideBikeSpots() {
        mapCore.clearBikeMarkers();
    }

    public void showParkSpots() {
        mapCore.refreshParkingList();
    }

    /**
     * Only clears parking markers; it draws no bike markers itself.
     */
    public void showBikeSpots() {
        mapCore.clearParkingMarkers();
    }

    public void moveToLocation(GeoPoint position) {
        mapCore.moveToLocation(position);
    }

    /**
     * onResume uses this to skip location updates while the core reports location as unavailable.
     */
    public boolean isLocationUnavailable() {
        return mapCore.locationUnavailable;
    }

    public void requestGeofence() {
        if (mapCore != null) {
            mapCore.requestGeofence();
        }
    }

    /**
     * Clears the route and parking markers but leaves bike markers in place.
     */
    public void resetMapState() {
        if (mapCore != null) {
            mapCore.clearRoute();
            mapCore.clearParkingMarkers();
        }
    }
}
