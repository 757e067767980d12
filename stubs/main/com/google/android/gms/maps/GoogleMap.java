// Stand-in for the Google Maps SDK GoogleMap (the Maps renderer is not served): draws nothing, keeps what the app adds and the camera.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private float minZoom = 2, maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true, indoorEnabled = true, myLocationEnabled, cameraSettling;
    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) { mapType = type; }
    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    /**
     * Always reports success; the SDK returns whether indoor maps could be enabled.
     */
    public boolean setIndoorEnabled(boolean enabled) { indoorEnabled = enabled; return true; }
    /**
     * No permission check here; the SDK throws SecurityException when location permission is
     * missing.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; }
    public void setMinZoomPreference(float zoom) { minZoom = zoom; }
    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { cameraMoveStartedListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    /**
     * Polygon and polyline click listeners and the info window adapter are dropped here; the Maps
     * SDK calls them on taps and when showing an info window.
     */
    public void setOnPolygonClickListener(OnPolygonClickListener listener) { }
    public void setOnPolylineClickListener(OnPolylineClickListener listener) { }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }

    public CameraPosition getCameraPosition() { return camera; }

    /** What the camera shows in the map's view (a phone-sized 360x640 dp before the view is laid out). */
    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        return view.getWidth() > 0 && view.getHeight() > 0
                ? new Projection(camera, view.getWidth() / density, view.getHeight() / density)
                : new Projection(camera, 360, 640);
    }

    /** Moves at once; as after a real move, the camera listeners run afterwards on the main thread, once per burst. */
    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera, minZoom, maxZoom);
        if (!cameraSettling) {
            cameraSettling = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraSettling = false;
                    if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                    if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                    if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        // The options are ignored and the overlay is neither kept nor cleared, unlike the SDK,
        // which draws it on the map.
        return new GroundOverlay();
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        polylines.clear();
        circles.clear();
    }

    /** The markers the map shows now. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    /** The areas the map shows now. */
    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }
    /** The lines the map shows now. */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    /** The circles the map shows now. */
    public List<Circle> getCircles() { return new ArrayList<>(circles); }

    /** A tap on a marker the map shows, as a user would make it. */
    public boolean performMarkerClick(Marker marker) {
        // When no listener handles the tap, nothing happens here; the SDK then centres the camera
        // on the marker and opens its info window.
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map away from any marker, as a user would make it. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    @Override
    public String toString() {
        return "GoogleMap{type=" + mapType + ", zoom " + minZoom + ".." + maxZoom + ", buildings=" + buildingsEnabled
                + ", indoor=" + indoorEnabled + ", indoorPicker=" + uiSettings.indoorLevelPickerEnabled
                + ", myLocation=" + myLocationEnabled + ", myLocationButton=" + uiSettings.myLocationButtonEnabled
                + ", " + camera + ",\n  markers=" + markers + ",\n  polygons=" + polygons
                + ",\n  polylines=" + polylines + ",\n  circles=" + circles + "}";
    }
}
