package com.dorvetec.ohbike.net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.Host;
import robohost.PageShadow;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ProbeTest {
    static void sign(String followUp) throws Exception {
        for (int i = PageShadow.calls.size() - 1; i >= 0; i--) {
            String c = PageShadow.calls.get(i);
            String tail = "','" + followUp + "')";
            if (c.startsWith("javascript:callH5Function('createSignature','") && c.endsWith(tail)) {
                String json = c.substring("javascript:callH5Function('createSignature','".length(), c.length() - tail.length())
                        .replace("\\'", "'").replace("\\\\", "\\");
                String b64 = java.util.Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
                Host.call("callSystemFunction setSignature " + new org.json.JSONArray().put(b64).put(followUp));
                return;
            }
        }
        throw new AssertionError("no createSignature for " + followUp);
    }

    @Test
    public void probe() throws Exception {
        System.setProperty("bike.server.data", "stubs/robo/server/data.json");
        ApiServer server = ApiServer.start();
        System.setProperty("bike.server", server.base());
        PageShadow.echo = System.out;
        Host.start();
        Host.call("indexready");
        Host.settle(3000);
        sign("getUserRegion");
        sign("getAppUpdateInfo");
        Host.settle(3000);
        System.out.println("PREFS done");
        for (Object r : server.requests) System.out.println("REQ " + r);
    }
}
