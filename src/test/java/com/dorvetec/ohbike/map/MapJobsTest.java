/*
 * Runs the map features from app start, driven by page calls and location fixes, and checks what
 * the map and the page receive. start() sets the permission and any last fix before launch. page()
 * then acts as the page, answering every createSignature request with setSignature so that signed
 * requests can proceed, until a given condition holds. icons() reads the result as markers named
 * by the drawable whose centre colour matches theirs, and last() reads the latest page call with a
 * given prefix.
 */
package com.dorvetec.ohbike.map;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;

import com.dorvetec.ohbike.service.LocationService;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import bee.beeapp.android.R;
import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map's jobs through the start: page calls and location fixes in; the stand-in map and the page calls out; the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PageShadow.class, places.KnownPlaces.class})
public class MapJobsTest {
    // Prefixes of the page calls that ask for a signature and that show a vehicle's panel; last()
    // and page() match calls against them.
    static final String SIGN = "javascript:callH5Function('createSignature','", PANEL = "javascript:callH5Function('showIdPanel'";
    // The phone's fix in most tests. It differs from the default location, so a camera move to it
    // can be seen.
    static final LatLng PHONE = new LatLng(51.5074, -0.1273);
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager locations = app.getSystemService(LocationManager.class);
    GoogleMap map;
    // How many recorded page calls page() has already looked at, so that each signature request is
    // answered only once; start() resets it.
    int answered;

    /** Starts the app as a user does, location allowed or not, with the phone's last fix if any; the page loads. */
    void start(boolean allowed, LatLng... lastFix) throws Exception {
        if (allowed) {
            // Without this grant the app asks for location, which the prompt and refusal tests
            // rely on.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // GPS is enabled whether or not the permission is granted.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (LatLng at : lastFix) {
            // Fixes given before launch serve as the phone's last fix when the app starts.
            Host.fix(at.latitude, at.longitude);
        }
        Host.start();
        answered = 0;
        // Tells the app the page has loaded; the map is read only after this call.
        Host.call("indexready");
        map = BikeMapManager.getInstance(app).googleMap;
    }

    /** Plays the page until done (at most 20 s): signs each request the app hands it, as the page does. */
    void page(BooleanSupplier done) throws Exception {
        // Settles 100 ms per round and stops when done holds or after 20 s of real time. It never
        // fails by itself; the assertion after it does.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Host.settle(100)) {
            for (; answered < PageShadow.calls.size(); answered++) {
                String call = PageShadow.calls.get(answered);
                // Index of the separator before the last argument, the callback key. For a call
                // ending in ','k7'), substring(split + 3, length - 2) yields k7.
                int split = call.lastIndexOf("','");
                if (call.startsWith(SIGN)) {
                    // The request JSON lies between the prefix and that separator. Its script
                    // quoting is undone, and it is sent back Base64-encoded together with the key.
                    String json = call.substring(SIGN.length(), split).replace("\\'", "'").replace("\\\\", "\\");
                    Host.call("callSystemFunction setSignature " + new JSONArray().put(Base64.getEncoder().encodeToString(json.getBytes()))
                            .put(call.substring(split + 3, call.length() - 2)));
                }
            }
        }
    }

    static String last(String prefix) {
        String found = null;
        for (String call : PageShadow.calls) {
            // Keeps overwriting, so the latest match wins.
            found = call.startsWith(prefix) ? call : found;
        }
        // String.valueOf turns no match into the text null, which the empty-search test expects.
        return String.valueOf(found);
    }

    /** The markers the map shows, as "latitude drawable" sorted; an icon is told by its drawable's colour. */
    String icons() {
        List<String> out = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // The icon is matched against every drawable by centre pixel, so a second drawable
            // with the same centre colour would add a second entry for the same marker.
            Bitmap icon = marker.getIcon().getBitmap();
            for (Field drawable : R.drawable.class.getFields()) {
                Bitmap image = BitmapFactory.decodeResource(app.getResources(), app.getResources().getIdentifier(drawable.getName(), "drawable", app.getPackageName()));
                if (image.getPixel(image.getWidth() / 2, image.getHeight() / 2) == icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)) {
                    out.add(marker.getPosition().latitude + " " + drawable.getName());
                }
            }
        }
        // Sorted so the result does not depend on the order in which the map holds its markers.
        out.sort(Comparator.naturalOrder());
        return out.toString();
    }

    @Test
    public void allowingTheLocationPromptCentresTheMapOnTheDefaultLocationThenOnTheFirstFix() throws Exception {
        start(false);
        // Grants the location prompt that start(false) left open.
        DeviceCamera.answerPermissions(Host.main, true);
        Host.settle(300);
        // Pins the default location, so the camera target below is checked against a known value.
        assertEquals("51.5074,-0.1278", app.getString(R.string.default_location));
        assertTrue(map.toString(), map.toString().startsWith("GoogleMap{type=1, zoom 3.0..19.0, buildings=false, indoor=false,"
                + " indoorPicker=false, myLocation=true, myLocationButton=false, CameraPosition{target=lat/lng: (51.5074,-0.1278), zoom=18.0}"));
        // The first fix after the grant must move the camera from the default location to the
        // phone.
        shadowOf(locations).simulateLocation(Host.fix(PHONE.latitude, PHONE.longitude));
        Host.settle(300);
        assertEquals(PHONE, map.getCameraPosition().target);
    }

    @Test
    public void fixesReachThePageAndRelocateTheCamera() throws Exception {
        start(true, PHONE);
        // A newer fix than the one given at start; every answer below must use it.
        shadowOf(locations).simulateLocation(Host.fix(51.5079, -0.1262));
        Host.settle(100);
        Host.call("getNowPhoneLocation");
        // Both location answers carry the latest fix, and getGpsLocation echoes its argument as
        // the last value.
        assertEquals("javascript:setNowPhoneLocation('51.5079','-0.1262','1')", last("javascript:setNowPhoneLocation"));
        Host.call("callSystemFunction getGpsLocation [\"1\"]");
        assertEquals("javascript:callH5Function('getGpsLocationCallback','51.5079','-0.1262','1')", last("javascript:callH5Function('getGps"));
        // Moving the camera away first shows that relocmyposition really brings it back to the
        // fix.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(51.52, -0.10)));
        Host.call("relocmyposition");
        assertEquals(new LatLng(51.5079, -0.1262), map.getCameraPosition().target);
    }

    @Test
    public void refusedLocationShowsTheLocationDialog() throws Exception {
        start(false);
        // The location permission is requested at start with code 1008.
        assertEquals(1008, shadowOf(Host.main).getLastRequestedPermission().requestCode);
        DeviceCamera.answerPermissions(Host.main, false);
        Host.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.android_location_permissions), shadowOf(dialog).getMessage().toString());
        Host.call("callSystemFunction getGpsLocation [\"1\"]");
        // Without the permission, the page is answered with 0,0.
        assertEquals("javascript:callH5Function('getGpsLocationCallback','0','0','1')", last("javascript:callH5Function('getGps"));
    }

    @Test
    public void bikesInViewBecomeMarkersWithTheirIcons() throws Exception {
        start(true, PHONE);
        // Keeps signing requests until the bikes near the phone arrive as markers.
        page(() -> !map.getMarkers().isEmpty());
        assertEquals("[51.5069 bike_marker_geofence_out, 51.508 icon_marka]", icons());
        String request = last(SIGN);
        // The nearby-bike request is of type geonear and carries the current zoom of 18.
        assertTrue(request, request.contains("\"t\":\"geonear\"") && request.contains("\"zoom\":\"18.0\""));
        PageShadow.calls.clear();
        Host.call("refreshbikelist");
        // refreshbikelist sends exactly the same request again.
        assertEquals(request, last(SIGN));
    }

    @Test
    public void fencesBecomePolygonsWithHolesAndBorders() throws Exception {
        start(true, PHONE);
        page(() -> !map.getPolylines().isEmpty());
        // The district is drawn first and the fence second. The fence's only hole is the
        // district's outline, and the border line follows the fence's points.
        Polygon fence = map.getPolygons().get(1), district = map.getPolygons().get(0);
        Polyline border = map.getPolylines().get(0);
        assertEquals(List.of(district.getPoints()), fence.getHoles());
        assertEquals(fence.getPoints(), border.getPoints());
        // Fence fill at alpha 63, district fill at alpha 76, and an opaque border.
        assertEquals(List.of(Color.argb(63, 255, 200, 0), Color.argb(76, 200, 0, 0), Color.argb(255, 255, 120, 0)),
                List.of(fence.getFillColor(), district.getFillColor(), border.getColor()));
    }

    @Test
    public void racksShowAboveZoom15AndWheelchairRacksInWheelchairMode() throws Exception {
        start(true, new LatLng(51.5079, -0.1269));
        Host.call("callSystemFunction showParkSpot []");
        // showParkSpot brings in the rack markers; the wait ends once an icon name contains
        // parking.
        page(() -> icons().contains("parking"));
        assertEquals("[51.5076 cycleparking_reward, 51.5082 img_no_parking]", icons());
        // At zoom 15 no marker is left, so the racks show only above 15.
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        Host.settle(100);
        assertEquals(List.of(), map.getMarkers());
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Back at zoom 18, wheelchair mode leaves only the wheelchair rack at the fix.
        Host.call("callSystemFunction cyclingSwitch [\"wheelchair\"]");
        page(() -> icons().contains("wheelchair"));
        assertEquals("[51.5079 wheelchair]", icons());
    }

    @Test
    public void selectedBikeGetsItsPanelAndRoute() throws Exception {
        start(true, PHONE);
        page(() -> !map.getMarkers().isEmpty());
        // Clicks the bike at latitude 51.508, the one shown with icon_marka above.
        map.getMarkers().stream().filter(m -> m.getPosition().latitude == 51.508).forEach(map::performMarkerClick);
        // The panel first arrives with the bike's data; a later panel call adds the route.
        assertTrue(last(PANEL).contains("\"bike_no\":\"100001\""));
        page(() -> last(PANEL).contains("duration"));
        // The route part gives the distance in whole metres, a one-minute duration and the
        // destination address.
        assertTrue(last(PANEL), last(PANEL).matches(".*\"bike_no\":\"100001\".*\"distance\":\"\\d+ m\",\"duration\":\"1 min\","
                + "\"end_address\":\"Trafalgar Square, Westminster, London\".*"));
    }

    @Test
    public void addressSearchAndAddressesReachThePage() throws Exception {
        start(true, PHONE);
        // An empty word sends no result to the page, so last() gives null.
        Host.call("locationsearchwithword [\"\"]");
        assertEquals("null", last("javascript:setlocationsearchresult"));
        Host.call("locationsearchwithword Trafalgar");
        assertEquals("javascript:setlocationsearchresult('[{\"address\":\"Trafalgar Square, Westminster, London\",\"title\":\"Trafalgar Square\","
                + "\"location\":\"51.508,-0.1281\"}]')", last("javascript:setlocationsearchresult"));
        // Choosing the result moves the camera to its location.
        Host.call("setsearchlocationfinaldata 51.508,-0.1281");
        assertEquals(new LatLng(51.508, -0.1281), map.getCameraPosition().target);
        Host.call("redicttosearchpage");
        // After the search page, opening the report sends the chosen address both as the search
        // location and as the report location.
        Host.call("callSystemFunction IntoReportPagePlus []");
        assertEquals("javascript:setSearchLocation('Trafalgar Square, Westminster, London')", last("javascript:setSearchLocation"));
        assertEquals("javascript:callH5Function('setReportLocation','Trafalgar Square, Westminster, London')", last("javascript:callH5Function('setReportLocation'"));
    }

    @Test
    public void overlayHidesTheMapAndScooterModeRedrawsItAndDrawsTheRoute() throws Exception {
        start(true, PHONE);
        page(() -> !map.getMarkers().isEmpty() && !map.getPolygons().isEmpty());
        View mapView = ((WXEntryActivity) Host.main).getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The scan overlay hides the map view without removing it, and closing the scooter scan
        // shows it again.
        Host.call("callSystemFunction scanJourneyReady []");
        assertEquals(View.INVISIBLE, mapView.getVisibility());
        Host.call("callSystemFunction scanCloseMotor []");
        assertEquals(View.VISIBLE, mapView.getVisibility());
        // The call count before the switch, so the first call the switch makes can be checked
        // exactly.
        int switched = PageShadow.calls.size();
        Host.call("callSystemFunction cyclingSwitch [\"motorCycle\"]");
        assertEquals("javascript:callH5Function('enableApp','1')", PageShadow.calls.get(switched));
        // enableApp 1 marks the start of the switch; waiting until enableApp 0 is the latest call
        // waits for the redraw to finish.
        page(() -> "javascript:callH5Function('enableApp','0')".equals(PageShadow.calls.get(PageShadow.calls.size() - 1)));
        assertEquals("[51.5071 motor_bike_icon]", icons());
        // In scooter mode the area polygon has no holes.
        assertEquals(List.of(List.of()), List.of(map.getPolygons().get(0).getHoles()));
        Marker scooter = map.getMarkers().get(0);
        map.performMarkerClick(scooter);
        page(() -> last("javascript:callH5Function('getMotorInformation'").contains("duration"));
        assertTrue(last("javascript:callH5Function('getMotorInformation'").contains("\"bike_no\":\"200002\""));
        // Setting the panel height draws the route as the newest polyline, running from the phone
        // to the scooter.
        Host.call("callSystemFunction setPanelHeight [\"120\", \"[]\", 17]");
        List<LatLng> route = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(List.of(PHONE, scooter.getPosition()), List.of(route.get(0), route.get(route.size() - 1)));
    }

    @Test
    public void ridingHidesBikesAndTracksUntilTheOrderIsCreated() throws Exception {
        start(true, PHONE);
        page(() -> !map.getMarkers().isEmpty());
        // Order status 2 clears the map's markers and starts the location service.
        Host.call("callSystemFunction setOrderStatus [2]");
        assertEquals(List.of(), map.getMarkers());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        // Once the order is created, the camera returns to the fix at zoom 18, even after being
        // moved to zoom 12.
        Host.call("callSystemFunction createOrderComplete [\"A1\", \"null\"]");
        assertEquals(PHONE, map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
    }
}
