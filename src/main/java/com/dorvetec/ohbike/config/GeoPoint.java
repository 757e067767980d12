/*
 * A mutable latitude and longitude pair with no range checks.
 */
package com.dorvetec.ohbike.config;

public class GeoPoint {
    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
