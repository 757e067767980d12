/*
 * Static slot that stores one OnLocationsLoadedListener for shared access.
 */
package com.dorvetec.ohbike.map.callback;

public class MapListenerHolder {

    public static OnLocationsLoadedListener listener;
}
