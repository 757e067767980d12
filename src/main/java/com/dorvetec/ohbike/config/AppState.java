package com.dorvetec.ohbike.config;

public class AppState {
    public static boolean enabled=true;
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static int defaultParkingType;
    public static int noParkingType=1;
    public static int chainParkingType=2;
    public static boolean isScooter=false;
    public int count=0;
    public boolean active=true;
    /**
     * Copies defaultParkingType when the object is built, so later changes to defaultParkingType leave
     * existing objects unchanged.
     */
    public int parkingType =defaultParkingType;
    public double discount ;
    public GeoPoint location;
    public String bikeInfo="";
}
