/*
 * Pushes an analytics point through the page bridge and reads the last event FlurryAgent recorded.
 * It checks the event's name, its decoded parameters and the id the event is filed under, first
 * before any login data arrives and then after it does.
 */
package com.dorvetec.ohbike.util;

import android.util.Base64;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AnalyticsReporterTest {
    @Test
    public void pagePointIsLoggedUnderTheDeviceIdUntilSomeoneLogsInThenUnderTheUserId() throws Exception {
        Host.start();
        // The parameters travel as Base64 without line breaks, so the bridge has to decode them
        // into a map that prints as {km=3.5}.
        String params = Base64.encodeToString("{\"km\":\"3.5\"}".getBytes(), Base64.NO_WRAP);
        Host.call("callSystemFunction pushFlurryPoint [\"rideEnded\",\"" + params + "\"]");

        List<FlurryAgent.Event> events = FlurryAgent.getEvents();
        FlurryAgent.Event event = events.get(events.size() - 1);
        assertEquals("rideEnded", event.name);
        assertEquals("{km=3.5}", event.params.toString());
        assertEquals(String.valueOf(com.dorvetec.ohbike.config.Globals.appInfo.deviceId), event.userId);

        // The fifth field of this login data, 17, is the id that later events must be filed under.
        Host.call("userdatacallback [\"tok-17\",\"Ann\",\"ann@mail.test\",\"0\",\"17\",\"1\",\"Kallio\"]");
        Host.call("callSystemFunction pushFlurryPoint [\"rideEnded\",\"" + params + "\"]");
        assertEquals("17", events.get(events.size() - 1).userId);
    }
}
