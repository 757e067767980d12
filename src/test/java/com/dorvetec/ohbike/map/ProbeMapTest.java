package com.dorvetec.ohbike.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import robohost.Host;
import robohost.PageShadow;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ProbeMapTest {
    static void sign(String followUp) throws Exception {
        for (int i = PageShadow.calls.size() - 1; i >= 0; i--) {
            String c = PageShadow.calls.get(i);
            String tail = "','" + followUp + "')";
            if (c.startsWith("javascript:callH5Function('createSignature','") && c.endsWith(tail)) {
                String json = c.substring("javascript:callH5Function('createSignature','".length(), c.length() - tail.length())
                        .replace("\\'", "'").replace("\\\\", "\\");
                String b64 = java.util.Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
                Host.call("callSystemFunction setSignature " + new org.json.JSONArray().put(b64).put(followUp));
                return;
            }
        }
        System.out.println("no createSignature for " + followUp);
    }

    @Test
    public void probe() throws Exception {
        System.setProperty("bike.server.data", "stubs/robo/server/data.json");
        ApiServer server = ApiServer.start();
        System.setProperty("bike.server", server.base());
        PageShadow.echo = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host.start();
        System.out.println("MAP0 " + BikeMapManager.getInstance(app).googleMap);
        Host.call("indexready");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5075); fix.setLongitude(-0.1275); fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Host.settle(3000);
        System.out.println("MAP1 " + BikeMapManager.getInstance(app).googleMap);
        Host.call("getNowPhoneLocation");
        Host.settle(3000);
        for (String c : new String[]{"getBikeListSignature", "getGeofenceSignature", "getBikeBackRackList"}) sign(c);
        Host.settle(2000);
        System.out.println("MAP2 " + BikeMapManager.getInstance(app).googleMap);
        for (Object r : server.requests) System.out.println("REQ " + r);
    }
}
