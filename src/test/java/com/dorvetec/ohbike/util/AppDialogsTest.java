package com.dorvetec.ohbike.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvetec.ohbike.push.PushMessagingService;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AppDialogsTest {
    private WXEntryActivity main;
    private Application app;

    @Before
    public void startPastTheGuide() throws Exception {
        PageShadow.calls.clear();
        main = (WXEntryActivity) Host.start();
        ShadowDialog.getLatestDialog().dismiss();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void ratingOpensTheStorePageThenTellsThePage() throws Exception {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);

        Host.call("callSystemFunction showGiveMarksBox []");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you like BeeApp?", text(dialog, R.id.dialog_score_title));
        assertEquals("Please rate us on Google Play.", text(dialog, R.id.dialog_score_subtitle));
        dialog.findViewById(R.id.btn_ok).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(store.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getPackage());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('userGiveMarksCompleted')"));
        assertFalse(dialog.isShowing());
    }

    private Dialog askForUpdate() throws Exception {
        String json = "{\"t\":\"version_check\",\"platform\":\"Android\",\"app_version\":\"1.0\"}";
        Host.call("callSystemFunction setSignature "
                + new JSONArray().put(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)).put("getAppUpdateInfo"));
        for (int i = 0; i < 20 && !ShadowDialog.getLatestDialog().isShowing(); i++) {
            Host.settle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateFromTheServerShowsItsMessageAndAForcedOneCannotBeClosed() throws Exception {
        Dialog update = askForUpdate();
        assertTrue(update.isShowing());
        assertEquals("Version 1.1 is out", text(update, R.id.dialog_app_info_title));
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

    @Test
    public void refusedLocationOffersSettingsFromTheSettingsButton() {
        main.onRequestPermissionsResult(1008, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        Host.settle(100);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.android_location_permissions), shadowOf(alert).getMessage().toString());
        assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Settings", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        AppUtils.showPermissionDialog(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void ticketPushOpensTheRequestAndBluetoothRetryCancelTellsThePage() {
        Bundle data = new Bundle();
        data.putString("ticket_id", "42");
        data.putString("message", "Your ticket was answered");
        new PushMessagingService().onMessageReceived(new RemoteMessage(data));
        Host.settle(100);
        Dialog ticket = ShadowDialog.getLatestDialog();
        assertEquals("Your ticket was answered", text(ticket, R.id.dialao_to_ticket_title));
        ticket.findViewById(R.id.btn_ticket_ok).performClick();
        assertEquals("42", shadowOf(app).getNextStartedActivity().getStringExtra("requestId"));
        assertFalse(ticket.isShowing());

        main.initBluetoothManager();
        main.bluetoothManager.showRetryDialog(main);
        Host.settle(100);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.retry), ((TextView) retry.findViewById(R.id.dialog_bluetooth_retry)).getText());
        retry.findViewById(R.id.dialog_bluetooth_retry_cancel).performClick();
        assertFalse(retry.isShowing());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('unlockChangeToFail')"));
    }
}
