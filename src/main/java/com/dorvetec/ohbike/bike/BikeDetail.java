/*
 * Plain holder of order, bike and user details kept in public fields; the constructor leaves every
 * string except userChooseArea non-null and sets isCheckBox to 1.
 */
package com.dorvetec.ohbike.bike;

public class BikeDetail {

    /**
     * The only string with no initializer, so it stays null until something assigns it.
     */
    public String userChooseArea;
    public String orderId = "";
    public String userToken = "";
    public String clientId = "";
    public String regionId = "";
    public String bikeNumber = "";
    public String lockModel = "";
    public String simId = "";
    public String title;
    public String account;
    public String endTime;
    public String price;
    public String unit = "";
    public String remark = "";
    public String ticketId = "";
    public String plate = "";
    public String owner = "";
    /**
     * The only private field; it is read and written through getNickName and setNickName.
     */
    private String nickName;
    public String cachedKey;
    public int isCheckBox;
    public int userId;

    public BikeDetail(){
        title = "";
        account = "";
        endTime = "";
        price = "";
        nickName = "";
        cachedKey = "";
        isCheckBox = 1;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
