// Stand-in for the phone's location service: a request by provider, minimum time and distance is built into a LocationRequest
// as Android 15 builds it, so fixes are held back only within that request's minimum update interval.
package robohost;

import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

@Implements(LocationManager.class)
public class LocationShadow extends ShadowLocationManager {
    @Override
    @Implementation
    protected void requestLocationUpdates(String provider, long minTimeMs, float minDistanceM, LocationListener listener) {
        Handler caller = new Handler();
        requestLocationUpdates(provider, new LocationRequest.Builder(minTimeMs).setMinUpdateDistanceMeters(minDistanceM).build(),
                caller::post, listener);
    }
}
