package com.dorvetec.ohbike.util;

import android.util.Base64;

import com.dorvetec.ohbike.config.Globals;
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
public class AnalyticsTest {
    @Test
    public void pageFlurryPointIsLoggedWithTheSignedInUserId() throws Exception {
        Host.start();
        String params = Base64.encodeToString("{\"page\":\"report\"}".getBytes(), Base64.NO_WRAP);
        List<FlurryAgent.Event> events = FlurryAgent.getEvents();
        Globals.user.userId = 17;
        Host.call("callSystemFunction pushFlurryPoint [\"openReport\",\"" + params + "\"]");
        FlurryAgent.Event event = events.get(events.size() - 1);
        assertEquals("openReport {page=report} 17", event.name + " " + event.params + " " + event.userId);
    }
}
