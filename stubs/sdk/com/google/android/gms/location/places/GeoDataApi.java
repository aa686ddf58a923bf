// Stand-in for Google Play services' places.GeoDataApi. The Play services app would ask Google's
// Places service; this asks the Places web endpoints (autocomplete and details) over HTTPS.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GeoDataApi {
    static final String BASE_URL = "https://maps.googleapis.com/maps/api/place/";

    /** The bounds only bias the answer, as with the real service. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, final String query,
                                                                                  final LatLngBounds bounds, AutocompleteFilter filter) {
        // The client and the filter are both ignored here, unlike Play services, which runs the
        // call through the client and applies the filter.
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            protected AutocompletePredictionBuffer run(long timeoutMillis) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                try {
                    String url = "autocomplete/json?input=" + encode(query);
                    if (bounds != null) {
                        url += "&locationbias=" + encode("rectangle:" + bounds.southwest.latitude + "," + bounds.southwest.longitude
                                + "|" + bounds.northeast.latitude + "," + bounds.northeast.longitude);
                    }
                    JSONObject answer = get(url, timeoutMillis);
                    JSONArray found = answer.optJSONArray("predictions");
                    for (int i = 0; found != null && i < found.length(); i++) {
                        JSONObject prediction = found.getJSONObject(i);
                        predictions.add(new AutocompletePrediction(prediction.getString("place_id"),
                                prediction.getString("description"), query));
                    }
                    return new AutocompletePredictionBuffer(status(answer), predictions);
                } catch (IOException | JSONException e) {
                    return new AutocompletePredictionBuffer(new Status(false), predictions);
                }
            }
        };
    }

    /**
     * The client is ignored here as well.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            protected PlaceBuffer run(long timeoutMillis) {
                List<Place> places = new ArrayList<>();
                try {
                    for (String placeId : placeIds) {
                        JSONObject answer = get("details/json?placeid=" + encode(placeId), timeoutMillis);
                        if (!status(answer).isSuccess()) {
                            return new PlaceBuffer(status(answer), places);
                        }
                        JSONObject result = answer.getJSONObject("result");
                        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                        places.add(new Place(result.optString("formatted_address"),
                                new LatLng(location.getDouble("lat"), location.getDouble("lng"))));
                    }
                    return new PlaceBuffer(new Status(true), places);
                } catch (IOException | JSONException e) {
                    return new PlaceBuffer(new Status(false), places);
                }
            }
        };
    }

    private static Status status(JSONObject answer) {
        String status = answer.optString("status");
        return new Status("OK".equals(status) || "ZERO_RESULTS".equals(status));
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private static JSONObject get(String path, long timeoutMillis) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        connection.setConnectTimeout((int) timeoutMillis);
        connection.setReadTimeout((int) timeoutMillis);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
