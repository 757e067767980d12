/*
 * Runs the map screen. It wraps a Google Map fragment, keeps a device location from GPS, network
 * and fused sources, and talks to a web page through webBridge. When the camera comes to rest, the
 * code asks the page for bike and parking lists. The JSON answers come back through loadBikeData
 * and onParkingDataReceived. AsyncTasks parse them into GeoJSON layers, and a new layer replaces
 * the old one on the UI thread only while the camera is still. Marker clicks fill info panels and
 * ask for a route; onRouteResult and onLocationsLoaded build and draw the route line. Static
 * AppState flags mark pending parking, bike and fence work, and googleMap stays null until
 * onMapReady.
 */
package com.dorvetec.ohbike.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import bee.beeapp.android.R;

import com.flurry.android.FlurryAgent;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.GeoBounds;
import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.map.callback.MapListenerHolder;
import com.dorvetec.ohbike.map.callback.OnLocationsLoadedListener;
import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;
import com.dorvetec.ohbike.task.DelayedNotifier;
import com.dorvetec.ohbike.task.callback.Callback;
import com.dorvetec.ohbike.util.AnalyticsReporter;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.MapShapeFactory;
import com.dorvetec.ohbike.util.NotchUtil;
import com.dorvetec.ohbike.util.PermissionHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is every listener at once: the Play services client callbacks, the map-ready
 * callback, the camera callbacks and the location-loaded callback. That is why the constructor and
 * onMapReady register this.
 */
public class BikeMapManager implements OnLocationsLoadedListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener, OnMapReadyCallback {
    private SupportMapFragment mapFragment;
    /**
     * Null until onMapReady runs. moveToPlace and startLocating use it without a null check, so
     * they must only run after the map exists.
     */
    public GoogleMap googleMap;
    /**
     * Either picked by updateLocation or set by locationListener. It keeps its earlier value when
     * no source reports a fix, and it also serves as the start point of routes.
     */
    public GeoPoint currentLocation;
    /**
     * The center sent with bike-list requests. Both moveToLocation and the delayed camera refresh
     * set it, and refreshBikeList sends nothing while it is null.
     */
    private LatLng mapCenter;
    /**
     * Only locationListener sets this; updateLocation never does. onLocationsLoaded appends it as
     * the last point of a route polyline.
     */
    public LatLng phoneLatLng;
    private GeoJsonLayer parkingLayer, bikeLayer;
    /**
     * The camera center at the last delayed refresh. loadBikesInView measures camera travel from
     * this point, so several small moves add up until together they pass the threshold.
     */
    private LatLng lastCameraCenter;
    public WebBridge webBridge;
    private Context mContext;
    /**
     * Built by the first getInstance call with that call's context. Any context passed later is
     * ignored.
     */
    private static BikeMapManager instance;
    private LatLngBounds visibleBounds;
    /**
     * Lets the first idle camera load bikes even when the camera has not travelled at all.
     */
    private boolean firstCamera = true;
    /**
     * Set at the end of the first updateLocation run that has permission. The permission dialog is
     * only considered on that first run.
     */
    public boolean permissionChecked = false;
    /**
     * True from any change, move-start or move callback until onCameraIdle runs. While it is true,
     * parsed bike and parking results are thrown away.
     */
    boolean cameraMoving = false;
    /**
     * The last marker clicked, from either layer. updateRouteInfo looks it up in both the bike and
     * the parking layer.
     */
    private Marker selectedMarker;
    /**
     * True after a parking marker click and false after a bike marker click. onRouteResult uses it
     * to choose which panel gets the route details.
     */
    private boolean parkingRoute = false;
    //bike marker
    private Marker selectedBikeMarker;
    /**
     * firstLocation lets only the first listener fix send an event and move the camera.
     * locationWaiting lets only one wait thread start.
     */
    private boolean firstLocation = true, locationWaiting = false;
    /**
     * The end point of a route. notifyMarkerSelected and moveToPlace set it; computeRouteBounds
     * and onRouteResult read it.
     */
    private LatLng targetLatLng;
    /**
     * Starts true. It turns false when GPS or network gives a last-known fix, or when a provider
     * is enabled.
     */
    public boolean locationUnavailable = true;
    /**
     * Keyed by "iconId-ratio". Entries are never removed in this class, so each icon and scale
     * pair is decoded and scaled only once.
     */
    private ArrayMap<String, BitmapDescriptor> bitmapCache = new ArrayMap<>();
    /**
     * Filled on the AsyncTask thread and read on the UI thread by addParkingCircles. A
     * copy-on-write list iterates over a snapshot, so a clear or add during that loop does not
     * throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<LatLng> parkingLatLngs = new CopyOnWriteArrayList<>();
    /**
     * Only onCameraMove updates this. Its starting value of 15 is not above the threshold in
     * addParkingCircles, so no circles appear before the first camera move.
     */
    private float currentZoom = 15;
    /**
     * Read from a string resource in the constructor. BikeLoadTask uses it as the scale for every
     * bike marker it styles.
     */
    public static float bikeIconScale;
    ArrayList<Circle> parkingCircles;

    /**
     * routeBounds and routePolyline hold a route that has been built; routeLine is the polyline
     * actually on the map. onLocationsLoaded builds the first two only when either is null, and
     * draws only while routeLine is null.
     */
    private LatLngBounds routeBounds;
    private PolylineOptions routePolyline;
    private Polyline routeLine;
    /**
     * The newest pending delayed refresh from loadBikesInView. It is flagged cancelled as soon as
     * a newer one is made.
     */
    private DelayedNotifier refreshTask;
    private final PlacesClient placesClient;

    public GoogleApiClient googleApiClient;
    /**
     * Set in onConnected. updateLocation reads the fused last location only while this is true.
     */
    public boolean apiConnected = false;
    private boolean geofenceRequested = false;
    /**
     * One-shot guards: geofenceRequested starts the geofence wait thread once per instance, and
     * defaultLocationShown moves to the default location at most once.
     */
    private boolean defaultLocationShown = false;

    /**
     * The context must be the WXEntryActivity that hosts a SupportMapFragment with id map, or the
     * casts and lookup fail. The Google API client is built here but not connected, so connect()
     * is needed before fused fixes can be read. getMapAsync leads to onMapReady later.
     */
    public BikeMapManager(Context context) {
        mContext = context;
        googleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // Initialize the SDK
        Places.initialize(mContext, mContext.getString(R.string.google_directions_api_key));
        // Create a new PlacesClient instance
        placesClient = Places.createClient(mContext);
        mapFragment = ((SupportMapFragment) (((WXEntryActivity)mContext).getSupportFragmentManager().findFragmentById(R.id.map)));
        mapFragment.getMapAsync(this);
        // Float.valueOf throws NumberFormatException if the resource text is not a number, so
        // construction fails with it.
        bikeIconScale=Float.valueOf(mContext.getResources().getString(R.string.bike_icon_scale_level));
    }

    /**
     * The first call creates the manager; every later call returns it whatever context it passes.
     */
    public static BikeMapManager getInstance(Context context) {
        if (instance == null) {
            instance = new BikeMapManager(context);
        }
        return instance;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("","");

    }

    /**
     * When the connection succeeds, onConnected sets apiConnected, and only then does
     * updateLocation read fused fixes.
     */
    public void connect(){
        googleApiClient.connect();
    }

    public void disconnect(){
        googleApiClient.disconnect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        apiConnected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("","");
    }


    /**
     * Needs both coarse and fine permission. Without them nothing runs and permissionChecked stays
     * false. With refreshOnly true, the camera is neither moved to the fix nor to the
     * default location.
     */
    public void updateLocation(boolean refreshOnly) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // The manager is fetched once and kept. stopLocationUpdates does nothing until this
            // line has run.
            if (locationManager == null) {
                locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            }
            // getProviders(true) lists only the enabled providers, so a disabled provider gets
            // neither a last-fix read nor a listener.
            List<String> providers = locationManager.getProviders(true);
            Location lastKnowGpsLocation = null;

            if (providers.contains(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 获取GPS最后定位结果。
                lastKnowGpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // 注册要求GPS定位更新监听。
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 7000, 1, locationListener);
                // A mock last fix is dropped. removeUpdates takes locationListener off every
                // provider it was registered with, which here is the GPS registration made just
                // above.
                if (lastKnowGpsLocation != null) {
                    if (lastKnowGpsLocation.isFromMockProvider()) {
                        locationManager.removeUpdates(locationListener);
                        lastKnowGpsLocation = null;
                    }
                }
            }

            Location lastKnowNetworkLocation = null;
            if (providers.contains(LocationManager.NETWORK_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastKnowNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // 注册要求网络定位更新监听。
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 7000, 1, locationListener);

                // Here removeUpdates drops both registrations, the network one just made and the
                // GPS one made earlier.
                if (lastKnowNetworkLocation != null) {
                    if (lastKnowNetworkLocation.isFromMockProvider()) {
                        locationManager.removeUpdates(locationListener);
                        lastKnowNetworkLocation = null;
                    }
                }
            }

            // Later sources overwrite earlier ones, so the order sets the precedence: GPS, then
            // network, then fused. For example, with GPS at (1, 2), network at (1.1, 2.1) and no
            // fused fix, currentLocation ends at (1.1, 2.1).
            if (lastKnowGpsLocation != null) {
                currentLocation = new GeoPoint(lastKnowGpsLocation.getLatitude(), lastKnowGpsLocation.getLongitude());
                locationUnavailable = false;
                LogBuffer.logDebug("dwefewfegt", "lastKnowGpsLocation != null==" + currentLocation.latitude + "==" + currentLocation.longitude);
            }

            if (lastKnowNetworkLocation != null) {
                currentLocation = new GeoPoint(lastKnowNetworkLocation.getLatitude(), lastKnowNetworkLocation.getLongitude());
                locationUnavailable = false;
                LogBuffer.logDebug("dwefewfegt", "lastKnowNetworkLocation != null==" + currentLocation.latitude + "==" + currentLocation.longitude);
            }

            //fused location
            Location lastLocation = apiConnected ? LocationServices.FusedLocationApi.getLastLocation(googleApiClient) : null;
            if (lastLocation != null) {
                currentLocation = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
                locationUnavailable = false;
                LogBuffer.logDebug("dwefewfegt", "lastLocation != null==" + currentLocation.latitude + "==" + currentLocation.longitude);
            }

            // With refreshOnly false, the camera moves to currentLocation even when that value was
            // kept from an earlier run. moveToLocation ignores (0, 0).
            if (currentLocation != null && !refreshOnly) {
                moveToLocation(new GeoPoint(currentLocation.latitude, currentLocation.longitude));
            }

            // At this point locationUnavailable ends true whenever neither GPS nor network gave a
            // last fix, even if the fused fix above set it false.
            if (lastKnowGpsLocation == null && lastKnowNetworkLocation == null) {
                locationUnavailable = true;
                // The resource is read as "lat,lng". For example "10.5,20.25" gives latitude 10.5
                // and longitude 20.25. Text without a comma throws ArrayIndexOutOfBoundsException.
                if (!refreshOnly && !defaultLocationShown && googleMap != null) {
                    defaultLocationShown = true;
                    String defaultLocation = mContext.getResources().getString(R.string.default_location);
                    String[] arr = defaultLocation.split(",");
                    GeoPoint location = new GeoPoint(Double.valueOf(arr[0]), Double.valueOf(arr[1]));
                    moveToLocation(new GeoPoint(location.latitude, location.longitude));
                }
                LogBuffer.logDebug("dwefewfegt", "lastKnowGpsLocation==null&&lastKnowNetworkLocation==null");
            }

            ((WXEntryActivity) mContext).getMapManager().location = currentLocation;
            // Runs after the fix has been copied to the activity's map manager, because the wait
            // loop polls that location field.
            waitForLocationThenNotify();
            if (currentLocation != null) {
                LogBuffer.logDebug("dwefewfegt", currentLocation.latitude + "==" + currentLocation.longitude);
            }

            // Polls webPageReady once a second on a cached thread, then calls requestGeofence from
            // that thread. An interrupt is printed and the loop keeps waiting.
            if (!geofenceRequested) {
                geofenceRequested = true;
                ExecutorUtils.runOnCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {

                            if (((WXEntryActivity) mContext).webPageReady) {
                                LogBuffer.logDebug("dwfrwdwfrgr","getGeofenceSignature");
                                requestGeofence();
                                break;
                            } else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }

            // Shown only on the first permitted run, when hasLocationPermission also passes its
            // app-op check and there is no usable fix: either null or exactly (0, 0).
            if (hasLocationPermission() && !permissionChecked &&
                    ((currentLocation != null && currentLocation.latitude == 0 && currentLocation.longitude == 0) ||
                            currentLocation == null))
                ((WXEntryActivity) mContext).showPermissionDialog();

            permissionChecked = true;
        }
    }

    /**
     * Starts at most once per instance because locationWaiting is never reset. After the page has
     * been notified, later calls do nothing. Without webBridge nothing starts at all.
     */
    private void waitForLocationThenNotify() {
        // Returns before locationWaiting is set, so a call made after webBridge is assigned can
        // still start the wait.
        if (webBridge == null){
            return;
        }
        if (!locationWaiting) {
            locationWaiting = true;
            ExecutorUtils.runOnCachedThread(new Runnable() {
                @Override
                public void run() {
                    // Ends only when the shared location is non-null, not (0, 0), and the page is
                    // ready. Every 200 ms pass posts updateLocation(false). That call's own
                    // waitForLocationThenNotify returns at the guard, but while only the page is
                    // pending it also moves the camera back to currentLocation.
                    while (((WXEntryActivity) mContext).getMapManager().location == null
                            || !((WXEntryActivity) mContext).webPageReady
                            ||(((WXEntryActivity) mContext).getMapManager().location.latitude == 0 &&
                            ((WXEntryActivity) mContext).getMapManager().location.longitude == 0)
                            ) {
                        try {
                            Thread.sleep(200);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateLocation(false);
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called once, from the wait thread rather than the UI thread.
                    webBridge.locationReadyComplete();
                    LogBuffer.logDebug("dwfrefrgsdad","map isCallH5LocationComplete==" + ((WXEntryActivity) mContext).getMapManager().location.latitude );
                }
            });
        }
    }

    public void moveToLocation(final GeoPoint point) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // (0, 0) counts as no fix and is skipped. The two moveCamera calls first center
                // the map and then set zoom 18, both without animation.
                if (point != null && (point.latitude != 0 || point.longitude != 0)) {
                    LatLng latlng = new LatLng(point.latitude, point.longitude);

                    // Set even when the map is not ready yet, so later bike-list requests still
                    // use this center.
                    mapCenter = latlng;
                    if (googleMap != null) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
                        googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                        LogBuffer.logDebug("dwefewfegt", "mylocationHaveChanged==" + latlng.latitude + "==" + latlng.longitude );
                    }

                }
            }
        });
    }


    /**
     * Asks the Places API for address-only predictions. The answer arrives later and goes to the
     * page as a JSON array string.
     */
    public void searchAddress(String constraint) {
        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setQuery(constraint)
                .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                FindAutocompletePredictionsResponse response = (FindAutocompletePredictionsResponse) result;
                handlePredictions(response);
            }

            public void handlePredictions(FindAutocompletePredictionsResponse response) {
                // Each prediction becomes {"address": secondary text, "title": primary text,
                // "location": place id}. The "location" value is the place id that fetchPlaceById
                // takes back. An empty response sends "[]".
                JSONArray predictions = new JSONArray();
                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("address", prediction.getSecondaryText(null));
                        object.put("title", prediction.getPrimaryText(null));
                        object.put("location", prediction.getPlaceId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    predictions.put(object);
                }

                webBridge.setLocationSearchResult(predictions.toString());
            }
        });
    }

    /**
     * Requests only the id, name and LatLng fields; moveToPlace needs only the LatLng. Only
     * success is handled, so a failed fetch leaves the camera where it is.
     */
    public void fetchPlaceById(String placeId){
        // Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

    // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
        .build();

    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) result;
                    handlePlace(fetchPlaceResponse);
                }

                public void handlePlace(FetchPlaceResponse response) {
                    moveToPlace(response.getPlace());
                }
            });

    }

    /**
     * Needs googleMap to be set. The target is stored only when currentLocation is known, because
     * a route needs both ends. The coordinates are reported as strings.
     */
    public void moveToPlace(Place place){
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        if (currentLocation != null){
            targetLatLng = place.getLatLng();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(place.getLatLng().latitude));
        params.put("longitude", String.valueOf(place.getLatLng().longitude));
        AnalyticsReporter.reportEvent("flurrySearchLocation", params);
    }

    /**
     * Does nothing before updateLocation has created the manager. If either permission has since
     * been revoked, it returns without unregistering, because the permission check comes before
     * removeUpdates.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            // 检查ACCESS_FINE_LOCATION和ACCESS_COARSE_LOCATION权限的代码
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * The first gate passes below Android M, or when fine or coarse permission is granted; the
     * app-op check then decides. For example, coarse granted but the fine-location op not allowed
     * gives false.
     */
    public boolean hasLocationPermission(){
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // app-op 2 is fine location
            if (PermissionHelper.checkAppOp(mContext, 2, "android:fine_location")
                    != PackageManager.PERMISSION_GRANTED)
                hasPermission = false;
            else
                hasPermission = true;
        }

        return hasPermission ;
    }

    private LocationManager locationManager;

    @Override
    public void onMapReady(GoogleMap map) {
        // Limits zoom to 19 at most and to the resource value at least, which must parse as an
        // int. It then registers this for the camera callbacks that drive list refreshes.
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setBuildingsEnabled(false);
        googleMap.setMaxZoomPreference(19);
        int minZoomLevel = Integer.parseInt(mContext.getResources().getString(R.string.googlemap_min_zoom));
        googleMap.setMinZoomPreference(minZoomLevel);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnCameraChangeListener(this);
        googleMap.setIndoorEnabled(false);
        UiSettings settings = map.getUiSettings();
        settings.setIndoorLevelPickerEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        // Both handlers run for each click. Each acts only when the marker belongs to its own
        // layer.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // selectedMarker is stored first so that later route callbacks can find it.
                // Returning true consumes the click, so the map's default camera move and info
                // window do not happen.
                selectedMarker = marker;
                showParkingInfo(marker);
                showBikeInfo(marker);
                // The bike selection is tracked only in scooter mode. Because both handlers run, a
                // parking marker also becomes selectedBikeMarker there; it is not in the bike
                // layer, so icons are only reset.
                if (!AppState.isScooter) {
                    selectedBikeMarker = null;
                } else {
                    selectedBikeMarker = marker;
                    updateBikeMarkerIcons(marker);
                }

                return true;
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Drops the selection and the route, then sends "-1" to the motor and id panels.
                // showParkingInfo and clearMap use the same value to clear those panels.
                selectedBikeMarker = null;
                clearRoute();
                if (AppState.isScooter) {
                    updateBikeMarkerIcons(null);
                    if (Globals.appInfo.isIdle()){
                        onLocationReady();
                    }
                }
                webBridge.hidePicker();
                webBridge.hideTipsBikeInformation();
                webBridge.getMotorInformation("-1");
                webBridge.showIdPanel("-1");
            }
        });

        // Without permission it asks for it. Otherwise it still returns when neither fine nor
        // coarse is granted, which can happen when hasLocationPermission passed on its pre-M
        // branch.
        if (!hasLocationPermission()) {
            PermissionHelper.requestLocationPermission(mContext);
        } else {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startLocating();
        }


    }

    /**
     * googleMap must already be set for setMyLocationEnabled. It runs a full updateLocation(false)
     * first and then turns on the map's my-location layer.
     */
    public void startLocating() {
        if (!hasLocationPermission()) {
            PermissionHelper.requestLocationPermission(mContext);
        } else {
            int readPhoneStatePermissionCheck = ContextCompat
                    .checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            updateLocation(false);
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Every bike feature is reset to scale 0.4, then the clicked one is enlarged to 0.6 and its
     * bikeInfo goes to the motor panel. A null marker only resets. The descriptors come from
     * bitmapCache, so repeated resets decode nothing new.
     */
    private void updateBikeMarkerIcons( Marker marker){
        if(bikeLayer != null) {
            for(GeoJsonFeature item : bikeLayer.getFeatures()) {
                item.getPointStyle().setIcon(getScaledBitmapDescriptor(R.drawable.motor_bike_icon,0.4f));
            }
            if(marker != null) {
                GeoJsonFeature item = (GeoJsonFeature) bikeLayer.getFeature(marker);
                if (item != null) {
                    webBridge.showMotorPanel();
                    String bikeInfo = item.getProperty("bikeInfo");
                    webBridge.getMotorInformation(bikeInfo);
                    item.getPointStyle().setIcon(getScaledBitmapDescriptor(R.drawable.motor_bike_icon,0.6f));
                }
            }
        }
    }


    public void clearRoute(){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (routeLine != null) {
                    routeLine.remove();
                    routeLine = null;
                }
            }
        });
        // These fields are cleared at once on the calling thread, while the line itself is removed
        // on the UI thread. The next onRouteResult or onLocationsLoaded therefore builds a new
        // polyline.
        routeBounds = null;
        routePolyline = null;
    }

    public boolean isMapReady(){
        return googleMap != null;
    }

    private void loadBikesInView() {
        if (googleMap == null) return;
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        if (lastCameraCenter == null) lastCameraCenter = cameraPosition.target;

        // The distance is Euclidean in degrees. Moving 0.0006 in latitude and 0.0008 in longitude
        // gives exactly 0.001, which does not pass 0.001f (a float slightly above 0.001). Moving
        // 0.0009 in both gives about 0.00127, which triggers a refresh.
        double dist = Math.sqrt(
                Math.pow(cameraPosition.target.latitude - lastCameraCenter.latitude, 2)
                        + Math.pow(cameraPosition.target.longitude - lastCameraCenter.longitude, 2));
        if (firstCamera || dist - 0.001f > 0) {
            firstCamera = false;

            //Cancel previous request
            if (refreshTask != null) refreshTask.cancelled = true;
            //Create new  request. This will be cancelled if the camera changes again.
            refreshTask = new DelayedNotifier(new Callback() {
                @Override
                public void onDelayFinished() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Both centers take the position captured when the camera went idle,
                            // not the camera's position when the delay ends.
                            mapCenter = cameraPosition.target;
                            lastCameraCenter = cameraPosition.target;
                            refreshBikeList();
                        }
                    });
                }
            });
            ExecutorUtils.runOnCachedThread(refreshTask);
        }

    }

    /**
     * Does nothing during a ride or before the map exists. Requests go out only after
     * mapCenter has been set by a camera move or refresh.
     */
    public void refreshBikeList(){
        if (Globals.appInfo.isIdle() && googleMap != null) {
            selectedBikeMarker = null;
            onLocationReady();
            if (mapCenter != null) {
                showRefreshButtonAnimation();
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Projection and visible region are null-checked. GeoBounds gets north
                        // latitude, west longitude, east longitude and south latitude, in the same
                        // order as requestParkingInView.
                        Projection projection = googleMap.getProjection();
                        if (projection != null) {
                            VisibleRegion visibleRegion = projection.getVisibleRegion();
                            if (visibleRegion != null) {
                                visibleBounds = visibleRegion.latLngBounds;
                                GeoBounds bounds = new GeoBounds(visibleBounds.northeast.latitude,
                                        visibleBounds.southwest.longitude,
                                        visibleBounds.northeast.longitude,
                                        visibleBounds.southwest.latitude);
                                // Outside scooter mode the request carries the center, two fixed
                                // values, the bounds and the zoom; scooter mode sends only the
                                // bounds.
                                if (!AppState.isScooter) {
                                    webBridge.requestBikeList(mapCenter.latitude, mapCenter.longitude, 700, 1, bounds, googleMap.getCameraPosition().zoom);
                                } else {
                                    webBridge.requestBikeListByBounds(bounds);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by the GPS and network registrations, each with a 7000 ms minimum interval and a 1 m
     * minimum distance.
     */
    private android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            currentLocation = new GeoPoint(location.getLatitude(),
                    location.getLongitude());
            ((WXEntryActivity) mContext).getMapManager().location = currentLocation;
            phoneLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            FlurryAgent.setLocation((float) currentLocation.latitude, (float) currentLocation.longitude);
            // Only the first fix in this instance sends the event and moves the camera; later
            // fixes just update the fields.
            if (firstLocation) {
                HashMap<String, String> params = new HashMap<>();
                params.put("latitude", String.valueOf(currentLocation.latitude));
                params.put("longitude", String.valueOf(currentLocation.longitude));
                AnalyticsReporter.reportEvent("flurryUserFirstLocation", params);
                firstLocation = false;
                moveToLocation(currentLocation);
            }
            // In scooter mode, fixes that arrive during a ride are not passed on.
            if (AppState.isScooter && !Globals.appInfo.isIdle()){
                return;
            }else{
                onLocationReady();
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogBuffer.logDebug("dwefewfegt", "onStatusChanged==" + provider + "==" + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Runs a full updateLocation and then forces locationUnavailable false, overriding
            // whatever updateLocation set.
            updateLocation(false);
            locationUnavailable = false;
            LogBuffer.logDebug("dwefewfegt", "onProviderEnabled==" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            locationUnavailable = true;
            LogBuffer.logDebug("dwefewfegt", "onProviderDisabled==" + provider);
        }
    };

    private void onLocationReady() {
    }

    /**
     * Runs at once when called on the UI thread, because Activity.runOnUiThread does not post in
     * that case. onBikeLayerReady relies on this: its clear must finish before the new layer
     * is assigned. Calling it from a background thread would let the posted clear null out the
     * layer assigned just after.
     */
    public void clearBikeMarkers() {

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The route line is removed along with the bikes, but routePolyline and
                // routeBounds stay set.
                selectedBikeMarker = null;
                if (routeLine != null) {
                    routeLine.remove();
                    routeLine = null;
                }
                if (bikeLayer != null) {
                    bikeLayer.removeLayerFromMap();
                    bikeLayer = null;
                }
            }
        });
    }

    public void clearParkingMarkers(){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Circles are removed only inside the parking-layer check, so they go away only
                // when a parking layer exists.
                if (parkingLayer != null) {
                    removeParkingCircles();
                    parkingLayer.removeLayerFromMap();
                    parkingLayer = null;
                }
            }
        });

    }

    /**
     * The list is emptied so that a second call removes nothing twice. It runs inside UI-thread
     * runnables because map objects must be changed on the main thread.
     */
    private void removeParkingCircles(){
        if (parkingCircles != null){
            for (Circle circle:parkingCircles){
                circle.remove();
            }
            parkingCircles.clear();
        }

    }

    /**
     * Shows the button spinning. After 3 s stopRefreshAnimation hides it and shows it again 3 s
     * later, so the whole cycle takes about 6 s. The bridge calls after the sleeps come from a
     * cached thread.
     */
    public void showRefreshButtonAnimation(){
        webBridge.showRefreshButton();
        webBridge.beginRefreshButton();
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    stopRefreshAnimation();
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stopRefreshAnimation(){
        webBridge.stopRefreshButton();
        webBridge.hideRefreshButton();
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    webBridge.showRefreshButton();
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts only when the marker belongs to the parking layer. Spots that parseParkingSpots marked
     * isNoParking return after the panels are cleared. flagD chooses the booking page over the
     * picker, and unparsable bikeInfo is printed and ignored.
     */
    private void showParkingInfo(Marker marker) {
        if (parkingLayer != null) {
            GeoJsonFeature item = (GeoJsonFeature) parkingLayer.getFeature(marker);
            if (item != null) {

                parkingRoute = true;
                webBridge.getMotorInformation("-1");
                webBridge.showIdPanel("-1");

                String bikeInfo = item.getProperty("bikeInfo");
                try {
                    JSONObject parkingInfo = new JSONObject(bikeInfo);
                    if(parkingInfo.has("isNoParking")){
                        return;
                    }
                    LogBuffer.logDebug("frgtgyhyhy", bikeInfo);
                    if(AppState.flagD == false){
                        webBridge.showPicker(bikeInfo);
                    }else {
                        webBridge.bookFauteuilPage(bikeInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showBikeInfo(Marker marker) {
        if (bikeLayer != null) {
            GeoJsonFeature item = (GeoJsonFeature) bikeLayer.getFeature(marker);
            if (item != null) {
                // For app names that match this check, a missing permission shows the dialog but
                // the method goes on.
                if (Globals.appInfo.appName.contains("Indigo")) {
                    if (!hasLocationPermission()) {
                        AppUtils.showPermissionDialog(mContext);
                    }
                }
                parkingRoute = false;
                if(!AppState.isScooter){
                    String bikeInfo = item.getProperty("bikeInfo");
                    webBridge.bikeInfoFadeIn();
                    webBridge.showIdPanel(bikeInfo);
                }

                // Outside scooter mode with other app names, showIdPanel gets the same bikeInfo a
                // second time, after the call above.
                if (!Globals.appInfo.appName.contains("Indigo") && !Globals.appInfo.appName.contains("Xcoot")) {
                    String bikeInfo = item.getProperty("bikeInfo");
                    LogBuffer.logDebug("frgtgyhyhy", bikeInfo);
                    webBridge.showIdPanel(bikeInfo);
                }

                // Unlike showParkingInfo, a bike click also requests a route to the marker.
                notifyMarkerSelected(marker);
            }
        }
    }

    /**
     * Runs against the last clicked marker. Each layer updates its own panel only if the
     * marker belongs to it.
     */
    private void updateRouteInfo(JSONArray routes) throws JSONException{
        //复用之前的信息。
        //region bikeInfo
        if (selectedMarker == null) {
            return;
        }
        // Each layer merges the route into its own copy of the feature info: bikes go to the id
        // panel, parking to the picker.
        if (bikeLayer != null) {
            GeoJsonFeature item = (GeoJsonFeature) bikeLayer.getFeature(selectedMarker);

            if (item != null) {
                String bikeInfo = mergeRouteInfo(routes, item);
                webBridge.showIdPanel(bikeInfo);
            }
        }
        //endregion
        //region parkingInfo

        if (parkingLayer != null) {
            GeoJsonFeature item = (GeoJsonFeature) parkingLayer.getFeature(selectedMarker);
            if (item != null) {
                String bikeInfo = mergeRouteInfo(routes, item);
                webBridge.showPicker(bikeInfo);
            }
        }

        //endregion
    }

    /**
     * Reads the first leg of the first route. For example, bikeInfo {"a":1} becomes
     * {"a":1,"distance":"1.2 km","duration":"5 mins","end_address":"..."}. It throws JSONException
     * on empty routes or missing keys, and onRouteResult catches that.
     */
    private String mergeRouteInfo(JSONArray routes, GeoJsonFeature item) throws JSONException {

        JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
        JSONObject leg = legs.getJSONObject(0);
        String distanceStr = leg.getJSONObject("distance").getString("text");
        String time = leg.getJSONObject("duration").getString("text");
        String address = leg.getString("end_address");

        String bikeInfo = item.getProperty("bikeInfo");
        JSONObject bikeInfoObj = new JSONObject(bikeInfo);
        bikeInfoObj.put("distance", distanceStr);
        bikeInfoObj.put("duration", time);
        bikeInfoObj.put("end_address", address);
        String infoStr = bikeInfoObj.toString();
        LogBuffer.logDebug("frgtgyhyhy", bikeInfoObj.toString());
        return infoStr;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        cameraMoving = true;
    }

    @Override
    public void onCameraIdle() {
        cameraMoving = false;
        LogBuffer.logDebug("wrg535", "onCameraIdle");

        // Parking is skipped while a parse is pending (flagA). For app names that match the check,
        // it refreshes only when enabled is false; for all others, every time.
        if(!AppState.flagA){
            if(!Globals.appInfo.appName.contains("Indigo")){
                refreshParkingList();
                LogBuffer.logDebug("wrg535", "showBackList");
            }else if(AppState.enabled == false){
                refreshParkingList();
                LogBuffer.logDebug("wrg535", "showBackList");
            }
        }

        // Bikes load only when nothing is selected and neither flagB nor flagD is set. For the
        // matching app names, enabled must be true, so on each idle the two lists are chosen by
        // enabled.
        if( selectedBikeMarker == null  && AppState.flagB == false && AppState.flagD == false){
            if (Globals.appInfo.appName.contains("Indigo")){
                if(AppState.enabled == true){
                    loadBikesInView();
                    LogBuffer.logDebug("wrg535", "showBikeList");
                }
            }else {
                loadBikesInView();
                LogBuffer.logDebug("wrg535", "showBikeList");
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        cameraMoving = true;
        LogBuffer.logDebug("wrg535", "move");
    }

    @Override
    public void onCameraMove() {
        // Keeps the zoom for addParkingCircles. googleMap is set here because this listener is
        // registered in onMapReady.
        currentZoom = googleMap.getCameraPosition().zoom;
        cameraMoving = true;
        LogBuffer.logDebug("wrg535", "move");
    }


    /**
     * Needs both a map and a fix. Zoom 15.5 asks for parking, while 15.0 clears it, unless flagD
     * forces a request.
     */
    public void refreshParkingList(){
        try {
            if (googleMap == null || currentLocation == null) {
                return;
            }
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppState.flagD){
                        webBridge.setTipsBikeShown(false);
                        requestParkingInView();
                    } else if (googleMap.getCameraPosition().zoom > 15){
                        webBridge.setTipsBikeShown(false);
                        requestParkingInView();
                    } else {
                        // At low zoom, flagA is reset, the tips are shown and the parking layer
                        // and circles are removed.
                        AppState.flagA = false;
                        webBridge.setTipsBikeShown(true);
                        clearParkingMarkers();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void requestParkingInView() {
        //Requests the list of parking spots that are visible
        final LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        GeoBounds visibleArea = new GeoBounds(bounds.northeast.latitude, bounds.southwest.longitude,
                bounds.northeast.longitude, bounds.southwest.latitude);
        // Picks the request in this order: flagD asks for wheelchairs, scooter mode for motor
        // racks, a matching app name for a station list with no bounds, and anything else for bike
        // racks.
        if (AppState.flagD == true) {
            webBridge.requestWheelchairList(visibleArea, googleMap.getCameraPosition().zoom);
        }else{
            if (AppState.isScooter) {
                webBridge.requestMotorBikeBackRackList(visibleArea, googleMap.getCameraPosition().zoom);
            }else if(Globals.appInfo.appName.contains("Vantaa")){
                webBridge.requestVptStationList();
            }else {
                webBridge.requestBikeBackRackList(visibleArea, googleMap.getCameraPosition().zoom);
            }
        }
    }

    /**
     * data is a whole JSON payload with "isMotorData" and "data", parsed in BikeLoadTask.
     * While the camera moves, nothing loads and flagB is reset.
     */
    public void loadBikeData(String data){
        // AsyncTask.execute must be called from the UI thread. The payload is parsed in the
        // background, and a moving camera resets flagB instead of loading.
        if (Globals.appInfo.isIdle() && !cameraMoving) {
            BikeLoadTask bikeLoadTask = new BikeLoadTask();
            bikeLoadTask.execute(new String[]{data});

        }else {
            AppState.flagB = false;
        }
    }

    /**
     * The target is set first because onRouteResult appends it to the polyline. currentLocation
     * goes as the start point and may be null.
     */
    private void notifyMarkerSelected(Marker marker) {
        targetLatLng = marker.getPosition();
        LatLng position = marker.getPosition();
        webBridge.requestRoute(0, currentLocation, new GeoPoint(position.latitude, position.longitude));
    }

    /**
     * currentLocation and targetLatLng must both be non-null. For example, current (10, 20) and
     * target (5, 25) give southwest (5, 20) and northeast (10, 25).
     */
    public LatLngBounds computeRouteBounds() {
        double minLat, maxLat,minLng,maxLng;
        if (currentLocation.latitude > targetLatLng.latitude){
            minLat = targetLatLng.latitude;
            maxLat = currentLocation.latitude;
        }else{
            minLat = currentLocation.latitude;
            maxLat = targetLatLng.latitude;
        }
        if (currentLocation.longitude > targetLatLng.longitude){
            minLng = targetLatLng.longitude;
            maxLng = currentLocation.longitude;
        }else{
            minLng = currentLocation.longitude;
            maxLng = targetLatLng.longitude;
        }
        LatLng southwest = new LatLng(minLat, minLng);
        LatLng northeast = new LatLng(maxLat, maxLng);
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);

        return bounds;
    }

    /**
     * Returns without change when the map is missing, a route line is shown, or an empty polyline
     * arrives. A polyline that is already built with bounds is kept, and the line is then shown.
     */
    @Override
    public void onLocationsLoaded(int zoomLevel, float tabBarHeight, List<GeoPoint> polyline) {
        if (googleMap == null) return;
        if(routeLine != null) return;
        AppUtils.getScreenWidth(mContext);
        NotchUtil.getScreenHeight(mContext);
        float startMarkerH = Globals.appInfo.startMarkerHeight;
        float endMarkerH = Globals.appInfo.endMarkerHeight;
        // When onRouteResult has already set both fields, this block is skipped and that polyline
        // is drawn. Otherwise the given points, then phoneLatLng, form the line, and
        // computeRouteBounds supplies the bounds.
        if (routePolyline == null || routeBounds == null) {
           if (polyline.size() <= 0) return;
           else {
               routePolyline = new PolylineOptions().width(18f)
                       .color(mContext.getResources().getColor(R.color.polyline_color));
               for (int i=0; i < polyline.size(); i++){
                   LatLng latLng = new LatLng(polyline.get(i).latitude,polyline.get(i).longitude);
                   routePolyline.add(latLng);
               }
               routePolyline.add(phoneLatLng);
               routeBounds = computeRouteBounds();
           }
        }
        // The route line goes on the map once; clearRoute removes it again.
        final PolylineOptions route = routePolyline;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The options are captured in a local first, so a clearRoute that nulls
                // routePolyline before this post runs does not change what gets drawn.
                routeLine = googleMap.addPolyline(route);
            }
        });
    }

    /**
     * Only a still camera replaces the bike layer. flagB is reset even when the result is
     * discarded.
     */
    private void onBikeLayerReady(GeoJsonLayer layer) {
        if (Globals.appInfo.isIdle() && !cameraMoving) {
            clearBikeMarkers();
            bikeLayer = layer;
            bikeLayer.addLayerToMap();
        }
        AppState.flagB = false;
    }

    /**
     * Builds a GeoJSON FeatureCollection. Coordinates follow GeoJSON order [lng, lat, alt], so
     * latitude 10 and longitude 20 give [20, 10, 0.0]. Active spots carry outside and discount,
     * inactive ones discount and parkingType, and all carry bikeInfo. Ids are a prefix plus the
     * index, unique within one build.
     */
    private JSONObject buildGeoJson(List<AppState> spots) {
        JSONObject geoJson = new JSONObject();
        try {
            geoJson.put("type", "FeatureCollection");
            // Android's JSONObject.put with a null value removes the mapping, so "metadata" is
            // left out of the result.
            geoJson.put("metadata", null);
            JSONArray features = new JSONArray();
            int spotCount = spots.size();
            for (int i = 0; i < spotCount; i++) {
                JSONObject feature = new JSONObject();
                feature.put("type", "Feature");
                JSONObject properties = new JSONObject();
                if(spots.get(i).active){
                    properties.put("outside", spots.get(i).count);
                    properties.put("discount", spots.get(i).discount);
                }else{
                    properties.put("discount", spots.get(i).discount);
                    properties.put("parkingType", spots.get(i).parkingType);

                }
                properties.put("bikeInfo", spots.get(i).bikeInfo);
                feature.put("properties", properties);
                JSONObject geometry = new JSONObject();
                geometry.put("type", "Point");
                geometry.put("coordinates", new JSONArray().put(spots.get(i).location.longitude)
                        .put(spots.get(i).location.latitude).put(0.0));
                feature.put("geometry", geometry);
                feature.put("id", "YoBike" + String.valueOf(i));
                features.put(feature);
            }
            geoJson.put("features", features);
        } catch (Exception e) {
            // An exception stops the build and returns whatever was added so far; "features" is
            // missing if it stopped inside the loop.
            e.printStackTrace();
        }
        return geoJson;
    }

    @NonNull
    private GeoJsonPointStyle createMarkerOptions(GeoJsonFeature item, int iconId, float ratio) {
        BitmapDescriptor icon = getScaledBitmapDescriptor(iconId, ratio);
        GeoJsonPointStyle markerOptions = new GeoJsonPointStyle();
        markerOptions.setIcon(icon);
        markerOptions.setTitle("Magnitude of ");
        markerOptions.setSnippet("Earthquake occured " + item.getProperty("place"));
        return markerOptions;
    }

    /**
     * Scales with bitmap filtering: a 100x80 icon at ratio 0.6 becomes 60x48 under key "<id>-0.6".
     * Both the source and the scaled bitmap are recycled once the descriptor exists.
     */
    private BitmapDescriptor getScaledBitmapDescriptor(int iconId, float ratio) {
        BitmapDescriptor icon;
        String key = iconId + "-" + ratio;
        if (bitmapCache.containsKey(key)) {
            icon = bitmapCache.get(key);
        } else {
            Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), iconId);
            float width = bit.getWidth();
            float height = bit.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            Bitmap scaled = Bitmap.createBitmap(bit,
                    0,
                    0,
                    Float.valueOf(width).intValue(),
                    Float.valueOf(height).intValue(),
                    matrix,
                    true);
            icon = BitmapDescriptorFactory.fromBitmap(scaled);
            bitmapCache.put(key, icon);
            scaled.recycle();
            bit.recycle();
        }
        return icon;
    }

    /**
     * Wheelchair payloads are parsed only in flagD mode. Other payloads are parsed only when their
     * isMotorData matches the scooter mode, flagD is off and enabled is false. Each rejection
     * resets flagA.
     */
    public void onParkingDataReceived(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("isWheelchairData")&& AppState.flagD){
                parseParkingData( json);
            }else {
                // A payload without "isMotorData" throws here, and the catch below resets flagA.
                boolean isMotorData =json.getBoolean("isMotorData");
                LogBuffer.logDebug("dwfregt",""+isMotorData);
                if ( AppState.isScooter != isMotorData || AppState.flagD){
                    AppState.flagA = false;
                    return;
                }else {
                    if (AppState.enabled == true){
                        AppState.flagA = false;
                        return;
                    }else {

                        parseParkingData( json);
                    }
                }
            }

        } catch (Exception e) {
            AppState.flagA = false;
            e.printStackTrace();
        }
    }

    private void parseParkingData(final JSONObject json) throws JSONException{
        // The "data" array must exist; a missing key throws to onParkingDataReceived.
        JSONArray parkingSpotArray = json.getJSONArray("data");
        if (!cameraMoving) {
            startParkingParse(parkingSpotArray);
        }else {
            AppState.flagA = false;
        }
    }

    /**
     * parseParkingSpots reads "key" from the first object of the second array. Without it the whole
     * parse loop is skipped.
     */
    private void startParkingParse(JSONArray parkingSpotArray) {
        try {
            // The key goes in a one-element array so both inputs travel as JSONArray task
            // parameters.
            JSONObject keyObj = new JSONObject();
            keyObj.put("key", "");
            JSONArray keyArray = new JSONArray();
            keyArray.put(keyObj);
            BikeParseTask parseTask = new BikeParseTask();
            parseTask.execute(new JSONArray[]{parkingSpotArray, keyArray});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground parses off the UI thread; onPostExecute runs on the UI thread and hands the
     * layer to onParkingParsed.
     */
    public class BikeParseTask extends AsyncTask {
        private String key;
        ArrayList<AppState> parkingSpots = new ArrayList<>();
        @Override
        protected Object doInBackground(Object[] params) {
            return parseParkingSpots((JSONArray[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onParkingLoaded((GeoJsonLayer) result);
        }

        protected GeoJsonLayer parseParkingSpots(JSONArray... params) {
            try{
                // flagA turns true only for a non-empty array, which keeps onCameraIdle from
                // asking again until onParkingParsed resets it.
                key = params[1].getJSONObject(0).getString("key");
                int parkingSpotCount = params[0].length();

                if (parkingSpotCount > 0){
                    AppState.flagA =true;
                }else {
                    AppState.flagA =false;
                }
                // Both lists are cleared before refilling. An exception partway keeps the spots
                // parsed so far, and the layer is still built from them.
                parkingSpots.clear();
                parkingLatLngs.clear();
                for (int i = 0; i < parkingSpotCount; i++){
                    AppState spot = new AppState();
                    JSONObject object = params[0].getJSONObject(i);
                    double lat = object.getDouble("latitude");
                    double lng = object.getDouble("longitude");
                    spot.location = new GeoPoint(lat, lng);
                    if (object.has("discount")){
                        spot.discount = object.getDouble("discount");
                    }
                    spot.active = false;
                    if (object.has("type")){
                        spot.parkingType = object.getInt("type");
                        // A type equal to noParkingType marks the spot no-parking, and showParkingInfo
                        // then opens nothing for it. Other types with a non-default icon_type are
                        // shown with the chainParkingType icon.
                        if (spot.parkingType == AppState.noParkingType){
                            object.put("isNoParking", true);
                        }else if (object.has("icon_type")){
                            if(object.getInt("icon_type") != AppState.defaultParkingType){
                                spot.parkingType = AppState.chainParkingType;
                            }
                        }

                    }
                    // Parking spots carry isBackRack true, while BikeLoadTask writes false for
                    // bikes.
                    object.put("isBackRack", true);
                    spot.bikeInfo = object.toString();
                    parkingSpots.add(spot);
                    parkingLatLngs.add(new LatLng(lat, lng));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            JSONObject geoJsonData = buildGeoJson(parkingSpots);
            // Only builds the layer from the JSON here; its markers reach the map when
            // onParkingParsed calls addLayerToMap on the UI thread.
            GeoJsonLayer layer = new GeoJsonLayer(googleMap, geoJsonData);
            for(GeoJsonFeature item : layer.getFeatures()) {
                double discount = Double.valueOf(item.getProperty("discount"));
                int parkingType = Integer.valueOf(item.getProperty("parkingType"));
                GeoJsonPointStyle options = null;
                if (parkingType == AppState.defaultParkingType){
                    // A discount within ±0.000001 counts as zero. For example, 0.0000005 gets the
                    // default icon centered on the point, while 0.5 gets the reward icon at scale
                    // 0.6.
                    if (discount > -0.000001f && discount < 0.000001f){
                        options = AppState.flagD? createMarkerOptions(item,R.drawable.wheelchair,0.4f): createParkingMarker(item);
                        options.setAnchor(0.5f, 0.5f);
                    }else {
                        options = createMarkerOptions(item,R.drawable.cycleparking_reward,0.6f);
                    }

                }else if(parkingType == AppState.noParkingType){
                    options = createMarkerOptions(item,R.drawable.img_no_parking,0.4f);
                }else if(parkingType == AppState.chainParkingType){
                    options = createMarkerOptions(item,R.drawable.img_chain_parking,0.4f);
                }
                item.setPointStyle(options);
            }

            return layer;
        }

        protected void onParkingLoaded(GeoJsonLayer layer) {
            onParkingParsed(layer, key, R.drawable.cycleparking_good);
        }
    }

    @NonNull
    private GeoJsonPointStyle createParkingMarker(GeoJsonFeature item) {
        GeoJsonPointStyle options;
        if (!AppState.isScooter){
            if (Globals.appInfo.appName.contains("Indigo")){
                options = createMarkerOptions(item,R.drawable.cycleparking_good,0.4f);
            }else {
                options = createMarkerOptions(item,R.drawable.cycleparking_good,0.6f);
            }
            options.setTitle("I don't have reward");
        }else {
            if(Globals.appInfo.appName.contains("Indigo")){
                options = createMarkerOptions(item,R.drawable.motor_parking_good,0.4f);
            }else {
                options = createMarkerOptions(item,R.drawable.motor_parking_good,0.6f);
            }
        }
        return options;
    }

    /**
     * Called from onPostExecute on the UI thread, so clearParkingMarkers finishes before the new
     * layer is assigned. A camera still moving discards the parsed result, and flagA is reset
     * either way.
     */
    private void onParkingParsed(final GeoJsonLayer layer, String key, int iconId) {
        if (!cameraMoving) {
            clearParkingMarkers();
            parkingLayer = layer;
            parkingLayer.addLayerToMap();
            if (Globals.appInfo.appName.contains("Indigo") && !AppState.flagD){
                addParkingCircles();
            }
        }
        AppState.flagA = false;

    }

    /**
     * Uses the same above-15 zoom threshold as refreshParkingList. New circles are appended, and
     * old ones go only through removeParkingCircles.
     */
    private void addParkingCircles(){
       if (parkingCircles == null) parkingCircles = new ArrayList<>();
       // Draws a 40 m circle at every parsed spot, filled and with no stroke width. At currentZoom
       // 15 none are drawn; at 15.5 there is one per spot.
       if (currentZoom > 15){
           int parking_color = mContext.getResources().getColor(R.color.parking_color);
           for(LatLng latLng:parkingLatLngs){
               CircleOptions circleOptions = new CircleOptions()
                       .center(latLng)
                       .radius(40)
                       .strokeColor(parking_color)
                       .fillColor(parking_color)
                       .strokeWidth(0.0f);
               Circle circle = googleMap.addCircle(circleOptions);
               parkingCircles.add(circle);

           }
       }
    }


    /**
     * Expects {"errcode":0,"data":"..."}, where data is a JSON string parsed a second time. The
     * first route's encoded overview polyline is decoded with PolyUtil. Any exception, such as
     * empty routes or a null currentLocation, is printed.
     */
    public void onRouteResult(String json){
        try {
            JSONObject object = new JSONObject(json);
            int errorCode = object.getInt("errcode");
            if (errorCode != 0) return;
            String data = object.getString("data");
            JSONObject routeData = new JSONObject(data);
            JSONArray routes = routeData.getJSONArray("routes");
            JSONObject routeObj = routes.getJSONObject(0);
            JSONObject overviewPolyline = routeObj.getJSONObject("overview_polyline");
            String points = overviewPolyline.getString("points");
            JSONObject bounds = routeObj.getJSONObject("bounds");
            JSONObject ne = bounds.getJSONObject("northeast");
            JSONObject sw = bounds.getJSONObject("southwest");

            // Nothing is drawn here. The polyline runs from currentLocation through the decoded
            // points to targetLatLng, with the response's bounds. Because both fields are set,
            // onLocationsLoaded skips its own build and draws this line.
            clearRoute();
            List<LatLng> routePoints = PolyUtil.decode(points);
            routePolyline = new PolylineOptions().width(18f)
                    .color(mContext.getResources().getColor(R.color.polyline_color));
            routePolyline.add(new LatLng(currentLocation.latitude, currentLocation.longitude));
            for (int i=0; i < routePoints.size(); i++){
                LatLng latLng = routePoints.get(i);
                routePolyline.add(latLng);
            }
            routePolyline.add(targetLatLng);

            LatLng southwest = new LatLng(sw.getDouble("lat"),sw.getDouble("lng"));
            LatLng northeast = new LatLng(ne.getDouble("lat"),ne.getDouble("lng"));
            routeBounds= new LatLngBounds(southwest, northeast);

            // Outside scooter mode, or after a parking click, the route fills the bike or parking
            // panels; otherwise it fills the motor panel.
            if(!AppState.isScooter || parkingRoute){
                updateRouteInfo(routes);
            }else {
                updateRouteBikeInfo(routes);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateRouteBikeInfo(JSONArray routes)throws JSONException {
        // Acts only in scooter mode with a selected bike marker that is in the bike layer. The
        // merged info goes to the motor panel, and this is registered as
        // MapListenerHolder.listener.
        if (AppState.isScooter && selectedBikeMarker != null){
            if(bikeLayer != null){
                JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
                JSONObject leg = legs.getJSONObject(0);
                String distanceStr = leg.getJSONObject("distance").getString("text");
                String time = leg.getJSONObject("duration").getString("text");
                String address = leg.getString("end_address");

                GeoJsonFeature item = (GeoJsonFeature) bikeLayer.getFeature(selectedBikeMarker);
                if (item != null){
                    String bikeInfo = item.getProperty("bikeInfo");
                    JSONObject bikeInfoObj =  new JSONObject(bikeInfo);
                    bikeInfoObj.put("distance", distanceStr);
                    bikeInfoObj.put("duration", time);
                    bikeInfoObj.put("end_address", address);
                    webBridge.getMotorInformation(bikeInfoObj.toString());
                    MapListenerHolder.listener = this;
                    LogBuffer.logDebug("dewfrgtht", bikeInfoObj.toString());
                }
            }
        }
    }

    public void moveCameraToMyLocation(){
        if (googleMap == null || currentLocation == null) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves only when zoomed out below 15. At zoom 12 it centers and zooms to 18; at
                // zoom 16 it does nothing.
                if (googleMap.getCameraPosition().zoom < 15.0f){
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(currentLocation.latitude, currentLocation.longitude)));
                    googleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                }
            }
        });

    }


    public void drawDistrictPolygons(final JSONArray array, final int count, final boolean isScooter){
        // Skipped without a map, in flagD mode, or when the data's mode differs from the current
        // scooter mode; each case resets flagC.
        if (googleMap == null || AppState.flagD || AppState.isScooter != isScooter){
            AppState.flagC = false;
            return;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
        AppState.flagC = true;
        LogBuffer.logDebug("dwfrwdwfrgr", AppState.isScooter+"==draw");
        // flagC stays true while drawing, and fenceRecords is emptied first. count is used instead
        // of array.length, and an index past the end throws JSONException, which the per-item
        // catch skips.
        MapShapeFactory.fenceRecords.clear();
        for (int i = 0; i < count; i++) {
        try {
        if (!AppState.flagC){
            AppState.flagC = true;
        }
        JSONObject object = array.getJSONObject(i);
        JSONArray coordinates = object.getJSONArray("bounds");
        JSONArray districtList = null;
        // Both colors default to the same text, so a border polyline is drawn only when one of
        // them comes from the data and they differ.
        String fillColor = "0,0,0,0";
        String borderColor = "0,0,0,0";
        if (object.has("districtList")
        ) {
        districtList = object.getJSONArray("districtList");
        fillColor = object.getString("color");

        }
        if (object.has("border_color")){
        borderColor = object.getString("border_color");
        }

        // If the mode changes during the loop, drawing stops and the polygons already added stay
        // on the map.
        if(AppState.isScooter != isScooter){
            AppState.flagC = false;
            return;
        }
        googleMap.addPolygon(MapShapeFactory.createFencePolygon(mContext, coordinates,
        districtList, fillColor, googleMap));
            if (!fillColor.equals(borderColor)){
                googleMap.addPolyline(MapShapeFactory.createPolyline(mContext, coordinates, borderColor));
            }
        }catch (Exception e){
        e.printStackTrace();
        }

        }
        AppState.flagC = false;
        LogBuffer.logDebug("dedweefwf", "完成=="+AppState.flagC);
            }
        });
    }

    /**
     * Parses a bike payload in the background; onPostExecute checks the payload's mode against the
     * current state before the layer is shown.
     */
    public class BikeLoadTask extends AsyncTask {
        private boolean isMotorData;
        @Override
        protected Object doInBackground(Object[] params) {
            return parseBikeDataInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBikeLoaded((GeoJsonLayer) result);
        }

        protected GeoJsonLayer parseBikeDataInBackground(String... params) {
            ArrayList<AppState> bikeSpots = new ArrayList<>();
            try{
                JSONObject json = new JSONObject(params[0]);
                // Stored so that onBikeLoaded can compare it with the scooter mode when the task
                // finishes.
                isMotorData =json.getBoolean("isMotorData");
                JSONArray bikeSpotArray = json.getJSONArray("data");
                int bikeSpotCount = bikeSpotArray.length();
                if (bikeSpotCount > 0){
                    AppState.flagB =true;
                }else {
                    AppState.flagB =false;
                }
                for (int i = 0; i < bikeSpotCount; i++){
                    AppState spot = new AppState();
                    JSONObject object = bikeSpotArray.getJSONObject(i);
                    double lat = object.getDouble("latitude");
                    double lng = object.getDouble("longitude");
                    spot.location = new GeoPoint(lat, lng);
                    // Each spot needs outside and discount. A missing one ends the loop, and the
                    // layer keeps the spots parsed so far.
                    spot.count = object.getInt("outside");
                    spot.discount = object.getDouble("discount");
                    object.put("isBackRack", false);
                    spot.bikeInfo = object.toString();
                    bikeSpots.add(spot);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            JSONObject geoJsonData = buildGeoJson(bikeSpots);
            GeoJsonLayer layer = new GeoJsonLayer(googleMap, geoJsonData);
            for(GeoJsonFeature item : layer.getFeatures()) {
                // Scooter mode uses the motor icon. Otherwise a negative discount picks the
                // geofence-out icon and any other value the default one, all at bikeIconScale.
                GeoJsonPointStyle options = AppState.isScooter? createMarkerOptions(
                        item, R.drawable.motor_bike_icon, bikeIconScale):(Double.parseDouble(item.getProperty("discount"))<0? createMarkerOptions(
                        item, R.drawable.bike_marker_geofence_out, bikeIconScale): createMarkerOptions(
                        item, R.drawable.icon_marka, bikeIconScale));
                item.setPointStyle(options);
            }
            return layer;
        }

        protected void onBikeLoaded(GeoJsonLayer layer) {
            // The result is dropped in flagD mode, on a mode mismatch, or when enabled is false;
            // each case resets flagB.
            if (AppState.flagD){
                AppState.flagB = false;
                return;
            }
            if(AppState.isScooter !=isMotorData){
                AppState.flagB = false;
                return;
            }
            if(AppState.enabled == false){
                AppState.flagB = false;
                return;
            }
            onBikeLayerReady(layer);
        }
    }

    /**
     * Only latitude is checked: a latitude of 0.0000005 counts as no fix whatever the longitude.
     */
    public void getNowPhoneLocation(){
        if (currentLocation== null || (
                currentLocation.latitude >-0.000001f && currentLocation.latitude<0.000001f)
                ){
            return;
        }
        webBridge.setNowPhoneLocation(currentLocation,1);
    }


    public void updateReportAddress(){
        // Geocoder.getFromLocation blocks on I/O, so it runs on a cached thread. It asks for one
        // result and sends its first address line to the report field.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    if (currentLocation != null) {
                        List<Address> list = geocoder.getFromLocation(
                                currentLocation.latitude, currentLocation.longitude, 1);
                        if (list.size() > 0) {
                            String address1 = list.get(0).getAddressLine(0);
                            webBridge.setReportLocation(address1);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Geocodes the current location, the same point as updateReportAddress.
     */
    public void updateSearchAddress(){
        // Same lookup as updateReportAddress, but the line goes to the search field.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
                try {
                    if (currentLocation !=null) {
                        List<Address> list = geocoder.getFromLocation(
                                currentLocation.latitude, currentLocation.longitude, 1);
                        if (list.size() > 0) {
                            String address1 = list.get(0).getAddressLine(0);
                            webBridge.setSearchLocation(address1);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void refreshLocation() {
        if (currentLocation == null || webBridge == null) {
            return;
        }
        // Refreshes without moving the camera, then reads currentLocation again. If nothing new
        // was found, the old fix is sent.
        updateLocation(true);
        if (currentLocation.latitude > -0.000001f && currentLocation.latitude < 0.000001f) {
            return;
        }
        webBridge.setNowPhoneLocation(currentLocation, 1);
    }

    public void setMapVisibility(final FrameLayout mapTouch, final int visibility) {
        if (mContext == null || mapFragment == null) {
            return;
        }
        // The fragment view is captured before posting, so the runnable changes that view.
        View view = mapFragment.getView();
        if (view == null) {
            return;
        }
        ((WXEntryActivity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than VISIBLE becomes INVISIBLE, which, unlike GONE, keeps the
                // map's layout space.
                if (visibility == View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    /**
     * Does nothing before a fix exists. It removes every map overlay but keeps the layer
     * fields.
     */
    public void clearMap(){
        if (currentLocation == null) {
            return;
        }
        try {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (googleMap != null) {
                        selectedBikeMarker = null;
                        // clear() removes every marker, polyline, polygon and circle, including
                        // those from layers. fenceRecords is emptied with it because the fence
                        // polygons are gone.
                        googleMap.clear();
                        webBridge.getMotorInformation("-1");
                        webBridge.showIdPanel("-1");
                        MapShapeFactory.fenceRecords.clear();
                    }

                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestGeofence(){
        // The geofence request type follows the current scooter mode.
        if (AppState.isScooter) {
            webBridge.requestMotorGeofence();
        }else {
            webBridge.requestGeofence();
        }
    }
}
