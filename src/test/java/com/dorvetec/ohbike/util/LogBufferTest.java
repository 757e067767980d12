/*
 * Checks that a completed order creation writes a comma-separated trace line to LogBuffer and also
 * sends an entry labelled NativeBLE.createOrderSuccessful to the fake log server.
 */
package com.dorvetec.ohbike.util;

import com.dorvetec.ohbike.config.Globals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class LogBufferTest {
    @Test
    public void orderStartTracesStatusAndReportsToTheLogServer() throws Exception {
        Host.start();
        // LogBuffer's static fields may hold output from earlier tests, and resetting both makes
        // the trace begin with this order's line.
        LogBuffer.logBuffer = null;
        LogBuffer.headerWritten = false;

        Host.call("callSystemFunction createOrderComplete [\"42\",\"null\"]");
        Host.settle(500);

        String trace = LogBuffer.logBuffer.toString();
        // The trace must open with the order id and then the current user id, and contain ,10030
        // somewhere after them.
        assertTrue(trace, trace.startsWith("42," + Globals.user.userId + ",") && trace.contains(",10030"));
        JSONObject entry = Host.server.logs.stream()
                .filter(e -> e.optString("label").equals("NativeBLE.createOrderSuccessful")).findFirst().get();
        assertEquals("{\"orderId\":\"42\"}", entry.getString("content"));
    }
}
