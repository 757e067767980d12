/*
 * Holds a lock's BLE connection parameters: parseLockData fills key, password and MAC from a
 * device string, and saveToken keeps a 4-byte token taken from a received frame.
 */
package com.dorvetec.ohbike.bike;

import com.dorvetec.ohbike.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BleConnectInfo {

    public byte[] token;
    public int lockVersion;
    public String bleKey;
    public String blePwd;
    public String bleMacAddress;
    public String beamId;

    public BleConnectInfo() {
        blePwd = "";
        bleKey = "";
        bleMacAddress = "";
        beamId = "";
        lockVersion = 0;
        token = new byte[4];
    }

    /**
     * Copies bytes 3 to 6 of the input into token, so the input needs at least 7 bytes; a 7-byte
     * frame contributes indices 3, 4, 5 and 6.
     */
    public void saveToken(byte[] bytes){
        System.arraycopy(bytes, 3, token, 0, 4);
    }

    public void parseLockData(String deviceInfo){
        // A plain MAC address contains ':'; anything else is an encrypted JSON payload
        if(!deviceInfo.contains(":")){
            String json = JsonUtils.decryptDesString(deviceInfo, "YOUR_DEVICE_INFO_KEY");
            try {
                JSONObject jsonObject = new JSONObject(json);
                bleKey = jsonObject.getString("ble_key");
                blePwd = jsonObject.getString("ble_pwd");
                bleMacAddress = jsonObject.getString("mac");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else{
            bleKey = new String(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            blePwd = "000000";
            bleMacAddress = deviceInfo;
        }
    }
}
