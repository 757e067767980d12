package com.dorvetec.ohbike.bike;

import com.dorvetec.ohbike.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BleConnectInfo {

    public byte[] secretBytes;
    public int flag;
    public String bleKey;
    public String blePwd;
    public String mac;
    public String deviceName;

    public BleConnectInfo() {
        blePwd = "";
        bleKey = "";
        mac = "";
        deviceName = "";
        flag = 0;
        secretBytes = new byte[4];
    }

    public void setSecretBytes(byte[] bytes){
        System.arraycopy(bytes, 3, secretBytes, 0, 4);
    }

    public void parseDeviceInfo(String deviceInfo){
        // A plain MAC address contains ':'; anything else is an encrypted JSON payload
        if(!deviceInfo.contains(":")){
            String json = JsonUtils.decryptDesString(deviceInfo, "YOUR_DEVICE_INFO_KEY");
            try {
                JSONObject jsonObject = new JSONObject(json);
                bleKey = jsonObject.getString("ble_key");
                blePwd = jsonObject.getString("ble_pwd");
                mac = jsonObject.getString("mac");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            bleKey = new String(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            blePwd = "000000";
            mac = deviceInfo;
        }
    }
}
