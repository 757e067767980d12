/*
 * Starts the main activity in a fixed setting and plays the web page's side of the conversation.
 * start() sets the device id, location permissions and fix, and the Bluetooth state, clears the
 * server's records, and then sends indexready. The other methods read PageShadow.calls, the list
 * of javascript the app sent to the page, and poll with until() because the app answers from
 * background work. sign() finds a createSignature request, unescapes its JSON, and hands it back
 * through send(), the same setSignature command the page issues.
 */
package com.dorvetec.ohbike.net;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.provider.Settings;

import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import robohost.Host;
import robohost.PageShadow;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app on a phone near the stand-in data, and plays the page's part. */
class Page {
    /**
     * This prefix starts the app's signing request. The JSON to sign follows it, and the follow-up
     * name ends the call.
     */
    static final String SIGN = "javascript:callH5Function('createSignature','";

    /** Location allowed and fixed, Bluetooth on or off; the server's records start empty. */
    static WXEntryActivity start(boolean bluetooth) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This fixed ANDROID_ID is what ServerJobsTest expects as header_sk on every server
        // request.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.fix(51.5074, -0.1273);
        shadowOf(adapter()).setEnabled(bluetooth);
        // The null check skips clearing when no server exists yet. Otherwise its requests and logs
        // are cleared so each test sees only its own.
        if (Host.server != null) {
            Host.server.requests.clear();
            Host.server.logs.clear();
        }
        WXEntryActivity main = (WXEntryActivity) Host.start();
        Host.call("indexready");
        return main;
    }

    static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** Lets the app run until the condition holds (at most 25 s). */
    static boolean until(BooleanSupplier condition) {
        // The condition is tested before each wait, so one that already holds returns at once.
        // Otherwise the app runs 100 ms at a time until the deadline.
        for (long end = System.currentTimeMillis() + 25000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Host.settle(100);
        }
        return true;
    }

    /** The newest page call that starts with prefix, waiting for one; null if none came. */
    static String call(String prefix) {
        // A timeout is not treated as an error here. The second last() then returns null, which
        // callers assert on.
        until(() -> last(prefix) != null);
        return last(prefix);
    }

    static String last(String prefix) {
        String found = null;
        for (String call : PageShadow.calls) {
            // found is overwritten on every match, so the newest matching call wins.
            found = call.startsWith(prefix) ? call : found;
        }
        return found;
    }

    /** Signs the newest request the app asked the page to sign for followUp, as the page does; returns its JSON. */
    static JSONObject sign(String followUp) throws Exception {
        String tail = "','" + followUp + "')";
        until(() -> PageShadow.calls.stream().anyMatch(c -> c.startsWith(SIGN) && c.endsWith(tail)));
        // reduce((a, b) -> b) keeps the last match, so when several signatures were asked for the
        // same follow-up, the newest is used.
        String call = PageShadow.calls.stream().filter(c -> c.startsWith(SIGN) && c.endsWith(tail)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("the app asked for no " + followUp + " signature: " + PageShadow.calls));
        // The app escapes quotes and backslashes so the JSON fits inside a single-quoted
        // javascript string. The two replaces undo that, turning \' back into ' and \\ back into
        // \.
        JSONObject json = new JSONObject(call.substring(SIGN.length(), call.length() - tail.length()).replace("\\'", "'").replace("\\\\", "\\"));
        send(json, followUp);
        return json;
    }

    /** The page's setSignature: [Base64 of the signed JSON, follow-up name]. */
    static void send(JSONObject json, String followUp) throws Exception {
        // java.util.Base64's basic encoder never inserts line breaks, matching the NO_WRAP
        // encoding the other tests send.
        String content = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        Host.call("callSystemFunction setSignature " + new JSONArray().put(content).put(followUp));
    }
}
