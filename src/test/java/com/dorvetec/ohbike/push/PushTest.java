/*
 * Robolectric tests of push handling. They cover region replies that subscribe Firebase topics and
 * send the push token to the page, incoming messages fed to PushMessagingService, and a
 * notification tap when no main screen is listening. receive() builds a RemoteMessage from
 * key/value pairs, and waitFor() polls PageShadow.calls because background threads make those
 * calls. clear() empties the recorded page calls and the subscribed topics before each test, since
 * both persist between tests.
 */
package com.dorvetec.ohbike.push;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.dorvetec.ohbike.activity.SplashActivity;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zendesk.sdk.requests.ViewRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PushTest {
    @Before
    public void clear() {
        PageShadow.calls.clear();
        FirebaseMessaging.getInstance().topics.clear();
    }

    static void receive(String... data) {
        Bundle bundle = new Bundle();
        // data must hold key, value pairs in turn, so its length is even.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Settling lets the main thread run whatever the service posted before the test checks it.
        Host.settle(100);
    }

    /** Waits for the page calls that background threads make. */
    static void waitFor(int pageCalls) {
        // waitFor gives up after 50 waits of 100 ms, about 5 s, and leaves the following asserts
        // to fail if the calls never came.
        for (int i = 0; i < 50 && PageShadow.calls.size() < pageCalls; i++) {
            Host.settle(100);
        }
    }

    @Test
    public void regionReplySubscribesTopicsAndSendsTokenAndLogoutRegistersAgain() throws Exception {
        Host.start();
        String region = Base64.encodeToString("{\"t\":\"get_account_client_and_region\"}".getBytes(), Base64.NO_WRAP);
        Host.call("callSystemFunction setSignature [\"" + region + "\",\"getUserRegion\"]");
        waitFor(1);
        // The token call is expected with '0','3' after the token, both times it is sent.
        String token = "javascript:callH5Function('updateTokenKeyToServer','" + FirebaseInstanceId.getInstance().getToken() + "','0','3')";
        assertEquals("[7, 7_12]", FirebaseMessaging.getInstance().topics.toString());
        assertEquals("[" + token + "]", PageShadow.calls.toString());
        // Logging out drops the 7_12 topic, keeps 7, and sends the same token call once more.
        Host.call("logoutcompelete");
        waitFor(2);
        assertEquals("[7]", FirebaseMessaging.getInstance().topics.toString());
        assertEquals("[" + token + ", " + token + "]", PageShadow.calls.toString());
    }

    @Test
    public void messageOpensPageContentOrTicketDialogThenRequestScreen() throws Exception {
        Activity main = Host.start();
        // While the main screen is listening, custom data goes straight to the page as
        // showExchangePanel.
        receive("custom", "coupon-5");
        assertEquals("[javascript:callH5Function('showExchangePanel','coupon-5')]", PageShadow.calls.toString());
        // A ticket_id with a message opens a dialog titled with the message. OK closes it and
        // starts ViewRequestActivity with requestId 44.
        receive("ticket_id", "44", "message", "Agent replied");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Agent replied", ((TextView) dialog.findViewById(R.id.dialao_to_ticket_title)).getText().toString());
        dialog.findViewById(R.id.btn_ticket_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("44", request.getStringExtra("requestId"));
    }

    @Test
    public void withoutTheMainScreenTheNotificationStartsTheAppAndThePageOpensCustom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.start();
        // With no push listener, the message becomes a notification whose tap intent is used to
        // start SplashActivity.
        PushHolder.pushListener = null;
        receive("custom", "coupon-9", "message", "A gift");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // After 2500 ms the splash has started later screens, and earlier starts are skipped until
        // the WXEntryActivity one is found.
        Host.settle(2500);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(WXEntryActivity.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // Host.main is replaced with the new activity so Host.call reaches it. indexready must
        // then deliver coupon-9 from the tapped notification as showExchangePanel.
        Host.main = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
        PageShadow.calls.clear();
        Host.call("indexready");
        assertTrue(PageShadow.calls.toString(), PageShadow.calls.contains("javascript:callH5Function('showExchangePanel','coupon-9')"));
    }
}
