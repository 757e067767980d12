package com.dorvetec.ohbike.config;

import android.content.Context;

public class ApiConfig {
    public String baseUrl;
    public String preReleaseBaseUrl;
    public String clientUrl;
    public String clientBaseUrl;
    public String preReleaseClientUrl;
    public String vehicleUrl;
    public String regionUrl;
    public String paymentUrl;
    public String accountUrl;
    public String loggerUrl;
    public String scooterUrl;
    public String openApiUrl;
    public String orderUrl;
    public static int loginType;
    /** The service URLs in use, set by SplashActivity at start. */
    public static ApiConfig urls;
    private Context mContext;
    /**
     * Starts with the primary hosts. Call usePreReleaseUrls afterwards to switch to the
     * pre-release hosts.
     */
    public ApiConfig(Context context){
        baseUrl="https://en-api.vehicle-service.example/v1/";
        preReleaseBaseUrl ="https://pre-release.vehicle-service.example/v1/";
        clientBaseUrl ="https://client.vehicle-service.example/";
        preReleaseClientUrl ="http://pre-release.mobility-portal.example/";
        baseUrl = onServer(baseUrl);
        preReleaseBaseUrl = onServer(preReleaseBaseUrl);
        clientBaseUrl = onServer(clientBaseUrl);
        preReleaseClientUrl = onServer(preReleaseClientUrl);
        mContext=context;
        getBaseUrl();
        initUrls();
    }
    /**
     * Every service URL is derived from baseUrl, so this must run again whenever baseUrl changes,
     * e.g. vehicleUrl = baseUrl + "vehicle/".
     */
    private void initUrls(){
        vehicleUrl = baseUrl + "vehicle/";
        regionUrl = baseUrl + "region/";
        paymentUrl = baseUrl + "payment/";
        accountUrl = baseUrl + "account/";
        // The trailing "?" lets query parameters be appended directly.
        loggerUrl = baseUrl + "logger/?";
        scooterUrl = baseUrl + "scooter/";
        clientUrl = baseUrl + "client/";
        orderUrl = baseUrl + "order/";
        openApiUrl =baseUrl+"open_api/";
    }
    /**
     * The setting "bike.server" (a system property such as http://127.0.0.1:8080) points every
     * service URL at that machine, keeping the URL's path. Unset, the URL stays as it is.
     */
    public static String onServer(String url) {
        String server = System.getProperty("bike.server");
        return server == null ? url : server.replaceAll("/+$", "") + url.replaceFirst("^[a-z]+://[^/]+", "");
    }
    public String getBaseUrl(){
        return baseUrl;
    }
    /**
     * Rebuilds the derived URLs after the swap. Without that they would still point at the old
     * host.
     */
    public void usePreReleaseUrls(){
        baseUrl=preReleaseBaseUrl;
        clientBaseUrl=preReleaseClientUrl;
        initUrls();
    }
}
