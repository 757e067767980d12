/*
 * Holds a route as an ordered list of map coordinates. The list is null until assigned.
 */
package com.dorvetec.ohbike.config;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Route {
    public List<LatLng> points;
}
