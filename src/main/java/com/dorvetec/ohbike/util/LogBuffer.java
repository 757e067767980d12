/*
 * Collects diagnostics through three static channels: Logcat output when debugEnabled is set, an
 * in-memory comma-separated trail of codes, and report records sent through the app's HTTP
 * manager. appendLog builds the trail's header from user, device and bike details on its first
 * call, then appends one code per call. All state is static, so it is shared across the process.
 */
package com.dorvetec.ohbike.util;

import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.Report;
import com.dorvetec.ohbike.wxapi.AppContext;

public class LogBuffer {
    public static boolean debugEnabled;
    public static volatile StringBuffer logBuffer;
    public static boolean headerWritten = false;
    public static ArrayMap<String,String> extraParams;

    public static void logDebug(String tag,String message){
        if (debugEnabled)
            Log.e(tag, message);
    }


    public static void appendLog(int code) {
        if (logBuffer == null) {
            // The header starts with the two characters "-1", which a later call can overwrite
            // with the order id.
            logBuffer = new StringBuffer();
            String deviceName = Build.MODEL.replace(" ", "-");

            logBuffer.append("-1,").append(Globals.user.userId).append("," + Globals.user.account).append(",Android:" + Build.VERSION.RELEASE)
                    .append("," + Globals.appInfo.appVersion).append("," + Build.BRAND)
                    .append("," + deviceName).append("," + Globals.user.bikeNumber).append("," + Globals.user.lockModel);

        }

        // the "-1" placeholder at the start of the header is replaced once the log id is known
        if (!Globals.user.orderId.equals("") && !headerWritten) {
            // headerWritten makes the swap happen only once. replace(0, 2, …) covers exactly "-1",
            // so order "A17" turns "-1,42,…" into "A17,42,…".
            headerWritten = true;
            logBuffer.replace(0, 2, Globals.user.orderId);
            logDebug("frgrger",Globals.user.orderId);
        }

        // Each call adds ",code", so the trail reads as the header followed by the codes in call
        // order.
        String codeStr = "," + code;
        logBuffer.append(codeStr);

    }
    public static void putExtra(String key,String extra){
        if (extraParams==null){
            extraParams = new ArrayMap<>();
        }
        extraParams.put(key,extra);
    }

    public static void uploadRecord(AppContext appContext,String desc,String content){
        Report record = new Report();
        record.time = AppUtils.currentTimestamp();
        record.content = content;
        record.description = desc;
        // Falls back to (0,0) when there is no map manager or no known location.
        if (appContext.getMapManager() != null && appContext.getMapManager().location!=null) {
            record.location = appContext.getMapManager().location;
        } else {
            record.location = new GeoPoint(0, 0);
        }

        // The send is posted to the main activity's UI thread, so uploadRecord returns before the
        // entry goes out.
        appContext.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appContext.getHttpManager().sendLogEntry(record);
            }
        });
    }

}
