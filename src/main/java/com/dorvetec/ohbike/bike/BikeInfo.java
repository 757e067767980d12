package com.dorvetec.ohbike.bike;

import android.support.v4.util.ArrayMap;

import com.dorvetec.ohbike.config.ApiConfig;

public class BikeInfo {

    public float distance;
    public float longitude;
    public int status;
    public float latitude;
    public String code;
    public static int ACTIVE_STATE;
    public ArrayMap<String, String> extras;
    public static int counter;
    public String imageUrl;
    public String bikeName;
    public int battery;
    public String address;
    public String bikeId;
    public static ApiConfig bike;

    public BikeInfo() {
        bikeId = "";
        bikeName = "";
        imageUrl = "";
        address = "";
        code = "";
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

    public boolean isActive(){
        return status == ACTIVE_STATE;
    }
}
