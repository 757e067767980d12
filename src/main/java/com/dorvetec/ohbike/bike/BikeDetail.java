package com.dorvetec.ohbike.bike;

public class BikeDetail {

    public String orderNo;
    public String title;
    public String startTime;
    public String endTime;
    public String price;
    public String unit = "";
    public String remark = "";
    public String ticketId = "";
    public String plate = "";
    public String owner = "";
    private String token;
    public String cachedKey;
    public int level;
    public int index;

    public BikeDetail(){
        title = "";
        startTime = "";
        endTime = "";
        price = "";
        token = "";
        cachedKey = "";
        level = 1;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
