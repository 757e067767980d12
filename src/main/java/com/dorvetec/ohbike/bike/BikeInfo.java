package com.dorvetec.ohbike.bike;

import android.support.v4.util.ArrayMap;

public class BikeInfo {

    public float distance;
    public float longitude;
    public int status;
    public float latitude;
    public String osVersion;
    public static int ACTIVE_STATE;
    public ArrayMap<String, String> extras;
    public static int counter;
    public String appVersion;
    public String bikeName;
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
        bikeName = "";
        appVersion = "";
        appName = "";
        osVersion = "";
        latitude = 0f;
        longitude = 0f;
        distance = 0f;
        battery = 0;
        status = ACTIVE_STATE;
        extras = new ArrayMap<>();
    }

    static{
        ACTIVE_STATE = 1;
    }

    public boolean isReady(){
        return status == ACTIVE_STATE;
    }
}
