/*
 * Logs a named Flurry event, with parameters when given. It first sets the user id to
 * Globals.user.userId, or to the device id when userId is 0. Any exception is printed and
 * swallowed.
 */
package com.dorvetec.ohbike.util;

import com.flurry.android.FlurryAgent;
import com.dorvetec.ohbike.config.Globals;

import java.util.Map;

public class AnalyticsReporter {
    public static void reportEvent(String eventName, Map params) {
        try {
            if (Globals.user.userId != 0) {
                FlurryAgent.setUserId(String.valueOf(Globals.user.userId));
            } else {
                FlurryAgent.setUserId(String.valueOf(Globals.appInfo.deviceId));
            }
            if (params != null)
                FlurryAgent.logEvent(eventName, params);
            else
                FlurryAgent.logEvent(eventName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
