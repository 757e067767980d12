/*
 * Holds device, app and bike state plus display scales and free-form extras; a new instance starts
 * idle, and isIdle reports whether orderStatus still equals the shared IDLE_STATE.
 */
package com.dorvetec.ohbike.bike;

import android.support.v4.util.ArrayMap;

public class BikeInfo {

    public float distance;
    public float widthScale;
    public int orderStatus;
    public float heightScale;
    public String osVersion;
    /**
     * Mutable static that the static block sets to 1 before any constructor runs; reassigning it
     * changes what isIdle accepts, but orderStatus values already stored keep the old number.
     */
    public static int IDLE_STATE;
    public ArrayMap<String, String> extras;
    public static int counter;
    public String appVersion;
    public String appKey;
    public int battery;
    public String appName;
    public String deviceId = "";
    public int lockType;
    public int topBarHeight;
    public float startMarkerHeight;
    public float endMarkerHeight;
    public String bikeId;

    public BikeInfo() {
        bikeId = "";
        appKey = "";
        appVersion = "";
        appName = "";
        osVersion = "";
        heightScale = 0f;
        widthScale = 0f;
        distance = 0f;
        battery = 0;
        orderStatus = IDLE_STATE;
        extras = new ArrayMap<>();
    }

    static{
        IDLE_STATE = 1;
    }

    public boolean isIdle(){
        return orderStatus == IDLE_STATE;
    }
}
