// Stand-in for the device's geocoding backend (Robolectric's knows no places): knows the places of the stand-in server's data.
package places;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import robohost.Host;

@Implements(Geocoder.class)
public class KnownPlaces {
    /** The "places" of the data the server answers from: the name is the display name up to its first comma. */
    static List<Address> known() throws JSONException {
        JSONArray places = Host.server.data.getJSONArray("places");
        List<Address> known = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            Address address = new Address(Locale.getDefault());
            address.setFeatureName(place.getString("display_name").split(",")[0]);
            address.setAddressLine(0, place.getString("display_name"));
            address.setLatitude(place.getDouble("lat"));
            address.setLongitude(place.getDouble("lon"));
            known.add(address);
        }
        return known;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * Out-of-range latitude or longitude is not refused here, unlike Android, which throws
     * IllegalArgumentException.
     */
    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) throws JSONException {
        return known().stream().sorted(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng)))
                .limit(max).toList();
    }

    /**
     * The listener is called at once on the calling thread, where Android delivers the result
     * later from its geocoding service.
     */
    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) throws JSONException {
        String wanted = name.toLowerCase(Locale.ROOT);
        listener.onGeocode(known().stream().filter(a -> a.getAddressLine(0).toLowerCase(Locale.ROOT).contains(wanted)).limit(max).toList());
    }
}
