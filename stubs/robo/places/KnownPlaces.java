// Stand-in for the device's geocoding backend (Robolectric's knows no places): knows the places of the stand-in server's data.
package places;

import android.location.Address;
import android.location.Geocoder;

import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class KnownPlaces {
    static final List<Address> known = List.of(address("Trafalgar Square", 51.5080, -0.1281), address("Charing Cross", 51.5081, -0.1248));

    static Address address(String name, double lat, double lng) {
        Address address = new Address(java.util.Locale.UK);
        address.setFeatureName(name);
        address.setAddressLine(0, name + ", London");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        return List.of(known.stream().min(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng))).get());
    }

    @Implementation
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        listener.onGeocode(known.stream().filter(a -> a.getFeatureName().contains(name)).toList());
    }
}
