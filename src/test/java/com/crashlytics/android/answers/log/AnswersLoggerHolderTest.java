package com.crashlytics.android.answers.log;

import com.crashlytics.android.answers.AddToCartEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AnswersLoggerHolderTest {
    @Test
    public void eventsReachTheRunningKitsLoggerWithinTheAttributeLimits() throws Exception {
        Host.start();
        String name = "rideEnded".repeat(20);
        EventBuilder ride = new EventBuilder(name).addAttribute("none", null);
        for (int i = 0; i < 25; i++) {
            ride.addAttribute("k" + i, "v" + i);
        }
        AnswersLoggerHolder.getLogger().log(ride);

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Answers");
        String line = logged.get(logged.size() - 1).msg;
        String start = "Logged custom event: {eventName:\"" + name.substring(0, 100) + "\", customAttributes:";
        assertTrue(line, line.startsWith(start));
        JSONObject attributes = new JSONObject(line.substring(start.length(), line.length() - 1));
        assertEquals(20, attributes.length());
        assertTrue(!attributes.has("none"));

        String cart = new AddToCartEvent().putString("item", "helmet").toString();
        assertEquals("{type:\"addToCart\", predefinedAttributes:null, customAttributes:{\"item\":\"helmet\"}}", cart);
    }
}
