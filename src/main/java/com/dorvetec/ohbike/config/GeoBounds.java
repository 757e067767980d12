/*
 * Holds a rectangle of latitude and longitude edges and derives its southwest and northeast
 * corners as points.
 */
package com.dorvetec.ohbike.config;

public class GeoBounds {
    public double north;
    public double west;
    public double south;
    public double east;
    public GeoPoint corner1;
    public GeoPoint corner2;

    /**
     * The edges are passed as north, west, east, south.
     */
    public GeoBounds(double north, double west, double east, double south){
        this.north = north;
        this.west = west;
        this.south = south;
        this.east = east;
        this.corner1 = new GeoPoint(south, west);
        this.corner2 = new GeoPoint(north, east);
    }
}
