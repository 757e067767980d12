package com.dorvetec.ohbike.config;

public class AppState {
    public static boolean enabled=true;
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static int defaultState;
    public static int stateOn=1;
    public static int stateOff=2;
    public static boolean isScooter=false;
    public int count=0;
    public boolean active=true;
    /**
     * Copies defaultState when the object is built, so later changes to defaultState leave
     * existing objects unchanged.
     */
    public int status =defaultState;
    public double distance ;
    public GeoPoint location;
    public String text="";
}
