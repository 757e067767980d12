package com.dorvetec.ohbike.util;

import com.flurry.android.FlurryAgent;
import com.dorvetec.ohbike.config.Globals;

import java.util.Map;

public class AnalyticsReporter {
    public static void reportEvent(String eventName, Map params) {
        try {
            if (Globals.userInfo.userId != 0) {
                FlurryAgent.ao(String.valueOf(Globals.userInfo.userId));
            } else {
                FlurryAgent.ao(String.valueOf(Globals.appInfo.deviceId));
            }
            if (params != null)
                FlurryAgent.do__3(eventName, params);
            else
                FlurryAgent.an(eventName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
