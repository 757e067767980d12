package com.dorvetec.ohbike.config;

import com.dorvetec.ohbike.bike.BikeDetail;
import com.dorvetec.ohbike.bike.BikeInfo;
import com.dorvetec.ohbike.bike.BleConnectInfo;

public class Globals {

    public static BikeDetail user;
    public static BikeInfo appInfo;
    public static BleConnectInfo lockInfo;

    /**
     * Replaces all three shared objects. ZendeskHelper dereferences appInfo and user
     * unchecked, so this must run first.
     */
    public static void initAll() {
        user = new BikeDetail();
        appInfo = new BikeInfo();
        lockInfo = new BleConnectInfo();
    }
}
