/*
 * Checks the update dialog that the bridge opens when the page asks for a version check. A normal
 * update shows the server's message and closes on back. With update_type 2 on the fake server, the
 * dialog has no cancel button and stays open after both back and OK. Each test starts from a fresh
 * host with its first dialog dismissed.
 */
package com.dorvetec.ohbike.util;

import android.app.Dialog;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AppDialogsTest {
    @Before
    public void startPastTheGuide() throws Exception {
        Host.start();
        // Closes the dialog the start leaves open, so that the next showing dialog from
        // getLatestDialog is the one opened by the update check.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Sends a full press, down and then up, because a dialog acts on back only when the key comes
     * up after a tracked down.
     */
    private void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private Dialog askForUpdate() throws Exception {
        String json = "{\"t\":\"version_check\",\"platform\":\"Android\",\"app_version\":\"1.0\"}";
        Host.call("callSystemFunction setSignature "
                + new JSONArray().put(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)).put("getAppUpdateInfo"));
        // The reply arrives asynchronously, so this polls up to 20 times at 100 ms, about two
        // seconds. It returns the latest dialog even if it never showed, which lets the caller's
        // assertion fail.
        for (int i = 0; i < 20 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            Host.settle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromTheServerShowsItsMessageAndAForcedOneCannotBeClosed() throws Exception {
        Dialog update = askForUpdate();
        assertTrue(update.isShowing());
        assertEquals("Version 1.1 is out", ((TextView) update.findViewById(R.id.dialog_app_info_title)).getText().toString());
        pressBack(update);
        assertFalse(update.isShowing());

        JSONObject version = Host.server.data.getJSONObject("version");
        version.put("update_type", 2);
        try {
            Dialog forced = askForUpdate();
            assertTrue(forced.isShowing());
            assertNull(forced.findViewById(R.id.btn_cancel));
            pressBack(forced);
            forced.findViewById(R.id.btn_ok).performClick();
            assertTrue(forced.isShowing());
        } finally {
            version.put("update_type", 1);
        }
    }
}
