/*
 * Robolectric tests of the page's Bluetooth lock commands, run against BleLock objects. Each
 * BleLock is built from a MAC address and a starting State and records the commands the app sends
 * to it. A test starts the app with Page.start, sets up locks, issues page commands through
 * page(), and then waits for the answering javascript with event(). Checking both the page event
 * and the lock's command list shows what the app asked of the lock and what it told the page.
 * Every lock made by lock() goes into the locks list so that switchLocksOff closes all of them
 * after each test, whether or not the test failed.
 */
package com.dorvetec.ohbike.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;

import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import bee.beeapp.android.R;
import lock.BleLock;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's lock calls against stand-in locks, and the page events they produce. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class LockJobsTest {
    /**
     * These are two lock addresses. With no beamId set, the events report A's id as AABBCCDDEE01,
     * which is its address without colons.
     */
    static final String A = "AA:BB:CC:DD:EE:01", B = "AA:BB:CC:DD:EE:02";
    /**
     * Every app-to-page call starts with this prefix, and an event name is appended to it to match
     * one kind of call.
     */
    static final String H5 = "javascript:callH5Function('";
    final List<BleLock> locks = new ArrayList<>();

    @After
    public void switchLocksOff() {
        locks.forEach(BleLock::close);
    }

    BleLock lock(String mac, BleLock.State state) {
        BleLock lock = new BleLock(mac);
        // The state is chosen per test. CLOSED, OPEN, STUCK and SILENT locks each lead the app
        // down a different branch below.
        lock.state = state;
        locks.add(lock);
        return lock;
    }

    static void page(String name, Object... args) throws Exception {
        // The arguments become a JSON array, so strings are quoted and numbers stay numbers. For
        // example, page("checkBluetoothDevice", A, 1, "100001", 0) sends checkBluetoothDevice
        // ["AA:BB:CC:DD:EE:01",1,"100001",0].
        Host.call("callSystemFunction " + name + " " + new JSONArray(args));
    }

    /** The newest page event of that name, waiting for it. */
    static String event(String name) {
        // The trailing quote added to the prefix stops a name such as enableApp from also matching
        // any longer name that begins with it.
        return Page.call(H5 + name + "'");
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnAndTheAnswerReconnectsToCloseOrResetsThePage() throws Exception {
        // Bluetooth starts off, so the first scan check must ask the system to enable it and must
        // not show the scan page.
        WXEntryActivity main = Page.start(false);
        BleLock lock = lock(A, BleLock.State.CLOSED);
        page("needcheckbluetoothbeforescan");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        // The request code tells this prompt apart from the one checkBluetoothDevice raises below,
        // which uses 1009.
        assertEquals(1006, asked.requestCode);
        assertNull(Page.last(H5 + "beginShowScanPage"));

        page("checkBluetoothDevice", A, 1, "100001", 0);
        asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1009, asked.requestCode);
        // Cancelling the prompt leaves the lock untouched: no command reaches it, and the page is
        // told enableApp 0.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(H5 + "enableApp','0')", event("enableApp"));
        assertTrue(lock.commands.isEmpty());

        page("checkBluetoothDevice", A, 1, "100001", 0);
        asked = shadowOf(main).getNextStartedActivityForResult();
        // The adapter is switched on before RESULT_OK is delivered, so the app can reconnect. It
        // then ends the order with the closed lock, which forcedEndOfOrder reports with 1 in
        // second place; the closing test below shows an open lock gives 0 there.
        shadowOf(Page.adapter()).setEnabled(true);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(H5 + "forcedEndOfOrder','1','0','AABBCCDDEE01')", event("forcedEndOfOrder"));

        // With Bluetooth now on, the same scan check goes straight to beginShowScanPage.
        page("needcheckbluetoothbeforescan");
        assertEquals(H5 + "beginShowScanPage')", event("beginShowScanPage"));
    }

    @Test
    public void openingReportsTheLockThenUnlocksItAndEachLockAnswersForItself() throws Exception {
        Page.start(true);
        BleLock first = lock(A, BleLock.State.CLOSED), second = lock(B, BleLock.State.CLOSED);
        // B gets its own beamId to show that each lock reports its own id. B's connect event
        // carries 102030405060, while A's keeps AABBCCDDEE01.
        second.beamId = new byte[] {0x10, 0x20, 0x30, 0x40, 0x50, 0x60};
        page("searchBluetoothDevice", A, 1, "100001");
        assertEquals(H5 + "connectBluetoothDeviceComplete','" + A + "','0','1','AABBCCDDEE01')", event("connectBluetoothDeviceComplete"));
        // The list is cleared so the next event() read can only find calls made after
        // createOrderComplete.
        PageShadow.calls.clear();
        page("createOrderComplete", "ORD1", "3");
        assertEquals(H5 + "openBluetoothDevice','" + A + "','0')", event("openBluetoothDevice"));
        // Opening also makes the app ask the page to sign a getBikeListSignature request that
        // includes bounds, and Page.sign answers it as the page would.
        assertTrue(Page.sign("getBikeListSignature").has("bounds"));
        // Opening runs the token, beamId and status queries, then sends unlock carrying the
        // order's "3", and leaves A OPEN.
        assertEquals("[token, beamId, status, unlock:3]", first.commands.toString());
        assertEquals(BleLock.State.OPEN, first.state);

        page("searchBluetoothDevice", B, 1, "100002");
        assertEquals(H5 + "connectBluetoothDeviceComplete','" + B + "','0','1','102030405060')", event("connectBluetoothDeviceComplete"));
        // Connecting to B sends nothing more to A, which still holds exactly its four commands.
        assertEquals(4, first.commands.size());
        PageShadow.calls.clear();
        // Connecting again to A, which is now open, puts 0 in the fourth place where the closed
        // lock earlier gave 1.
        page("searchBluetoothDevice", A, 1, "100001");
        assertEquals(H5 + "connectBluetoothDeviceComplete','" + A + "','0','0','AABBCCDDEE01')", event("connectBluetoothDeviceComplete"));
    }

    @Test
    public void aStuckLockIsReportedAndASilentOneOffersARetryWhoseCancelFails() throws Exception {
        WXEntryActivity main = Page.start(true);
        BleLock stuck = lock(A, BleLock.State.STUCK);
        lock(B, BleLock.State.SILENT);
        page("searchBluetoothDevice", A, 1, "100001");
        event("connectBluetoothDeviceComplete");
        // The text "null" as the second argument makes the unlock command carry 0 (unlock:0),
        // where "3" gave unlock:3.
        page("createOrderComplete", "ORD2", "null");
        // The STUCK lock is reported as unlockStuck 2 after the unlock attempt, which is its
        // fourth command after token, beamId and status.
        assertEquals(H5 + "unlockStuck','2')", event("unlockStuck"));
        assertEquals("unlock:0", stuck.commands.get(3));

        page("searchBluetoothDevice", B, 1, "100002");
        // The SILENT lock never answers, so the app eventually shows a retry dialog; until() polls
        // for it for up to 25 s.
        assertTrue(Page.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.can_not_find_bikes), shadowOf(retry).getMessage().toString());
        assertEquals(H5 + "showRideOptBtn')", event("showRideOptBtn"));
        // The negative button gives up, and the page is told unlockChangeToFail.
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(H5 + "unlockChangeToFail')", event("unlockChangeToFail"));
    }

    @Test
    public void closingReportsALockLeftOpenThenClosedAndTheTraceReachesTheLogServer() throws Exception {
        Page.start(true);
        BleLock lock = lock(A, BleLock.State.OPEN);
        // The last argument 0 asks for a check before closing. The OPEN lock ends the order with 0
        // in second place.
        page("checkBluetoothDevice", A, 1, "100001", 0);
        assertEquals(H5 + "forcedEndOfOrder','0','0','AABBCCDDEE01')", event("forcedEndOfOrder"));
        PageShadow.calls.clear();
        lock.state = BleLock.State.CLOSED;
        // Order status 2 followed by a reconnect repeats the check. With the lock now CLOSED, the
        // event carries 1, and the lock has seen the three queries twice and never an unlock.
        page("setOrderStatus", 2);
        page("reconnectBlueTooth");
        assertEquals(H5 + "forcedEndOfOrder','1','0','AABBCCDDEE01')", event("forcedEndOfOrder"));
        assertEquals("[token, beamId, status, token, beamId, status]", lock.commands.toString());

        // Signing uploadLogSignature sends the trace. The server's admin_oplog_needlogin entry
        // must be labelled BlueTooth and carry the same remark as the signed JSON.
        JSONObject trace = Page.sign("uploadLogSignature");
        assertTrue(Page.until(() -> Host.server.logs.stream().anyMatch(l -> "admin_oplog_needlogin".equals(l.optString("t")))));
        JSONObject logged = Host.server.logs.stream().filter(l -> "admin_oplog_needlogin".equals(l.optString("t"))).findFirst().get();
        assertEquals("BlueTooth", logged.getString("label"));
        assertEquals(trace.getString("remark"), logged.getString("remark"));
        // The pattern fixes only the order of the codes at the end of the remark; any text may
        // come before 10028 and between it and 10016.
        assertTrue(logged.getString("remark"), logged.getString("remark").matches(".*,10028,.*,10016,10020,10035"));
    }

    @Test
    public void aMissingBeamIdStopsClosingButNotOpening() throws Exception {
        Page.start(true);
        BleLock lock = lock(A, BleLock.State.CLOSED);
        // Without a beamId, closing stops after the beamId query with endJourneyBeamIdNotExist and
        // no forcedEndOfOrder. Opening still connects, so only the event's prefix is checked.
        lock.beamId = null;
        page("checkBluetoothDevice", A, 1, "100001", 0);
        assertEquals(H5 + "endJourneyBeamIdNotExist')", event("endJourneyBeamIdNotExist"));
        assertEquals("[token, beamId]", lock.commands.toString());
        assertNull(Page.last(H5 + "forcedEndOfOrder"));
        page("searchBluetoothDevice", A, 1, "100001");
        assertTrue(event("connectBluetoothDeviceComplete").startsWith(H5 + "connectBluetoothDeviceComplete','" + A + "','0','1','"));
    }

    @Test
    public void tripOverStopsTheScanAndDropsTheLink() throws Exception {
        Page.start(true);
        lock(A, BleLock.State.CLOSED);
        lock(B, BleLock.State.SILENT);
        page("searchBluetoothDevice", A, 1, "100001");
        event("connectBluetoothDeviceComplete");
        // The newest GATT for A is the link the connect just made, and order status 1 must close
        // it.
        List<BluetoothGatt> links = shadowOf(Page.adapter().getRemoteDevice(A)).getBluetoothGatts();
        assertFalse(shadowOf(links.get(links.size() - 1)).isClosed());
        page("setOrderStatus", 1);
        assertTrue(shadowOf(links.get(links.size() - 1)).isClosed());

        page("searchBluetoothDevice", B, 1, "100002");
        // B is SILENT, so the app is still scanning, and order status 1 must remove every LE scan
        // callback.
        assertFalse(shadowOf(Page.adapter()).getLeScanCallbacks().isEmpty());
        page("setOrderStatus", 1);
        assertTrue(shadowOf(Page.adapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void withTheParkingBeaconCheckTheEndWaitsForThePageOrTimesOutWhileRiding() throws Exception {
        WXEntryActivity main = Page.start(true);
        BleLock lock = lock(A, BleLock.State.CLOSED);
        // With the beacon check on, closing waits for the page. The app shows the beacon dialog
        // and ends the order only on clickEndOrderButton.
        main.bluetoothManager.ibeaconEnabled = true;
        page("checkBluetoothDevice", A, 1, "100001", 0);
        assertEquals(H5 + "setDialogWithLabel','" + main.getString(R.string.beacon_undesignated_tips) + "')", event("setDialogWithLabel"));
        assertEquals("[token, beamId, status]", lock.commands.toString());
        assertNull(Page.last(H5 + "forcedEndOfOrder"));
        page("clickEndOrderButton");
        assertEquals(H5 + "forcedEndOfOrder','1','0','AABBCCDDEE01')", event("forcedEndOfOrder"));

        PageShadow.calls.clear();
        // A last argument of 1 ends the order at once, even with the beacon check on.
        page("checkBluetoothDevice", A, 1, "100001", 1);
        assertEquals(H5 + "forcedEndOfOrder','1','0','AABBCCDDEE01')", event("forcedEndOfOrder"));

        PageShadow.calls.clear();
        // In status 2, cancelling the forced end stops the scan. A later reconnect then shows
        // showTipsBeacon 1 and does not end the order.
        page("setOrderStatus", 2);
        page("checkBluetoothDevice", A, 1, "100001", 0);
        event("setDialogWithLabel");
        page("cancelForceEndTrip");
        assertTrue(shadowOf(Page.adapter()).getLeScanCallbacks().isEmpty());
        page("reconnectBlueTooth");
        assertEquals(H5 + "showTipsBeacon','1')", event("showTipsBeacon"));
        assertNull(Page.last(H5 + "forcedEndOfOrder"));
    }
}
