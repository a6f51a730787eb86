package uk.co.valroro.api.request;

import android.location.Location;

/**
 * A partial account update: either a new Facebook token with the display name, or the device's
 * last location. Fields left null are not sent, so the server keeps their values.
 */
public class UpdateUserAccountRequest {

    private String facebookToken;
    private String displayName;
    private Double latitude;
    private Double longitude;
    private Float locationAccuracy;

    public UpdateUserAccountRequest(String facebookToken, String displayName) {
        this.facebookToken = facebookToken;
        this.displayName = displayName;
    }

    public UpdateUserAccountRequest(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        locationAccuracy = location.getAccuracy();
    }

    @Override
    public String toString() {
        return "UpdateUserAccountRequest{displayName='" + displayName + "', latitude=" + latitude
                + ", longitude=" + longitude + ", locationAccuracy=" + locationAccuracy + "}";
    }
}
