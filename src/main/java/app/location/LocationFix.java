/*
 * Immutable snapshot of a latitude, a longitude and an enabled flag, all set once in the
 * constructor.
 */
package app.location;

/**
 * GPS coordinate snapshot.
 */
public final class LocationFix {
    public final double latitude;
    public final double longitude;
    public final boolean enabled;

    public LocationFix(double lat, double lon, boolean enabled) {
        this.latitude = lat;
        this.longitude = lon;
        this.enabled = enabled;
    }
}
