// Stand-in for the Google Places SDK PlacesClient (a server that can't be had): searches through android.location.Geocoder.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlacesClient {
    private final Context context;
    /** The places the searches found, by the id handed out with each prediction. */
    private final Map<String, Place> places = new ConcurrentHashMap<>();

    public PlacesClient(Context context) {
        this.context = context;
    }

    /** Hands the text to the Geocoder's asynchronous search; the id of each match is its "lat,lng". */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        final TaskCompletionSource<FindAutocompletePredictionsResponse> result = new TaskCompletionSource<>();
        // Asks for at most five matches, and this listener form of getFromLocationName needs
        // Android API 33 or later.
        new Geocoder(context).getFromLocationName(request.query, 5, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : addresses) {
                    String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
                    String name = address.getFeatureName() != null ? address.getFeatureName() : line;
                    String placeId = address.getLatitude() + "," + address.getLongitude();
                    places.put(placeId, new Place(name, new LatLng(address.getLatitude(), address.getLongitude())));
                    predictions.add(new AutocompletePrediction(placeId, name, line));
                }
                result.setResult(new FindAutocompletePredictionsResponse(predictions));
            }

            @Override
            public void onError(String message) {
                result.setException(new IOException(message));
            }
        });
        return result.getTask();
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        // Only ids from earlier searches on this same client are found, and any other id fails
        // with IllegalArgumentException; the SDK fetches any place id from its server.
        Place place = places.get(request.placeId);
        return place != null ? Tasks.forResult(new FetchPlaceResponse(place))
                : Tasks.<FetchPlaceResponse>forException(new IllegalArgumentException("No place found with id " + request.placeId));
    }
}
