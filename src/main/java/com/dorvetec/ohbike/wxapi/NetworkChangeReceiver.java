/*
 * Turns connectivity broadcasts into a "1" or "0" string for the page bridge.
 */
package com.dorvetec.ohbike.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;

/**
 * Registered by WXEntryActivity for connectivity changes; tells the page whether the device is
 * now online ("1") or offline ("0").
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Public and assigned from outside. Until it is set, broadcasts are ignored.
     */
    public WebBridge webDelegate;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (webDelegate == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline, "0".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        webDelegate.onNetworkChanged(info != null && info.isConnected() ? "1" : "0");
    }
}
