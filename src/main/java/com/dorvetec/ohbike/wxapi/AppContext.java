/*
 * A single handle that gives access to the page bridge, HTTP client, map manager, a Context and
 * the WXEntryActivity instance.
 */
package com.dorvetec.ohbike.wxapi;

import android.content.Context;

import com.dorvetec.ohbike.dialog.ApiRequester;
import com.dorvetec.ohbike.map.MapManager;
import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;

/**
 * What the host activity hands to the bridge, tasks, camera and log code: the page bridge, the
 * HTTP client, the map and itself.
 */
public interface AppContext {

    WebBridge getWebDelegate();

    ApiRequester getHttpManager();

    MapManager getMapManager();

    Context getContext();

    WXEntryActivity getMainActivity();
}
