/*
 * Robolectric tests of requests the page signs that the app then sends to Host.server, and of what
 * the app does with the answers: push topics, place search, recharge, picture uploads, the
 * end-of-trip photo and beacon settings. Each test starts the app with Page.start. It then answers
 * a signing request with Page.sign or pushes a signed JSON directly with Page.send, and polls
 * PageShadow.calls, the server's request list or the app's state. Tests that change
 * Host.server.data restore the default in a finally block so later tests see the usual server.
 */
package com.dorvetec.ohbike.net;

import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The page-signed requests that reach the stand-in server, and what their answers do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ServerJobsTest {

    @Test
    public void userRegionSubscribesThePushTopicsAndEveryRequestCarriesTheDevice() throws Exception {
        // topics is emptied before start so that only this test's subscriptions are seen.
        FirebaseMessaging.getInstance().topics.clear();
        Page.start(false);
        // The region answer yields client 7 and region 12. The app subscribes to 7 and to 7_12 and
        // passes its push token to the page.
        Page.sign("getUserRegion");
        assertTrue(Page.until(() -> FirebaseMessaging.getInstance().topics.contains("7_12")));
        assertEquals("7", Globals.user.clientId);
        assertEquals("12", Globals.user.regionId);
        assertTrue(FirebaseMessaging.getInstance().topics.contains("7"));
        assertTrue(Page.call("javascript:callH5Function('updateTokenKeyToServer'") != null);
        // Every request recorded so far must carry phone-1, version 1.0 and the robolectric model
        // in its headers.
        for (JSONObject request : Host.server.requests) {
            assertEquals(request.toString(), "phone-1 1.0 robolectric",
                    request.getString("header_sk") + " " + request.getString("header_ver") + " " + request.getString("header_model"));
        }
    }

    @Test
    public void placeSearchOfThePageListsTheMatchingPlaces() throws Exception {
        Page.start(false);
        // No signing request is awaited here. The query is sent as if the page had already signed
        // it, and the result comes back as one setlocationsearchresult call holding one place.
        Page.send(new JSONObject().put("q", "station"), "createMapquestPoiSigntrue");
        assertEquals("javascript:setlocationsearchresult('[{\"address\":\"Charing Cross Station, Strand, London\","
                + "\"title\":\"Charing Cross Station\",\"location\":\"-0.1248,51.5081\"}]')", Page.call("javascript:setlocationsearchresult"));
    }

    @Test
    public void rechargeIsAnsweredUnpaid() throws Exception {
        Page.start(false);
        // userrecharge paypal 500 makes the app ask for a charge signature. The server answers 402
        // unpaid, and the page gets rechargeResult fail with that JSON.
        Host.call("userrecharge paypal 500");
        JSONObject charge = Page.sign("recharge");
        assertEquals("charge", charge.getString("t"));
        assertEquals("javascript:callH5Function('rechargeResult','fail','{\"errcode\":402,\"message\":\"unpaid\"}')",
                Page.call("javascript:callH5Function('rechargeResult'"));
    }

    @Test
    public void picturesUploadWithProgressAndATooLargeOneFails() throws Exception {
        WXEntryActivity main = Page.start(false);
        File photo = new File(main.getCacheDir(), "me.jpg");
        // A 400x600 JPEG easily exceeds the 100 byte limit set below.
        ImageIO.write(new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The path is set again before every send, so each upload reads this same file.
        main.selectedImagePath = photo.getPath();
        Page.send(new JSONObject().put("t", "update").put("act", "avatar"), "uploadAvatarImage");
        assertTrue(Page.until(() -> PageShadow.calls.contains("javascript:userChangeAvatarCompleted()")));
        // The last progress update the page received must read 100%.
        assertEquals("javascript:callH5Function('setLoadingBarType','100%...')", Page.last("javascript:callH5Function('setLoadingBarType'"));
        main.selectedImagePath = photo.getPath();
        Page.send(new JSONObject().put("t", "uploadauthenticationimage"), "uploadCertificationNormalImage");
        String address = Page.call("javascript:callH5Function('setUploadCertificationImageUrl'");
        // The file name after /files/ in the returned address is used to look up the stored bytes.
        // A first byte of 0xFF, the marker every JPEG begins with, shows the image was stored as
        // sent.
        String file = address.replaceAll(".*/files/([^']+)'.*", "$1");
        assertTrue(address, address.startsWith("javascript:callH5Function('setUploadCertificationImageUrl','" + Host.server.base()));
        assertEquals((byte) 0xFF, Host.server.files.get(file)[0]);

        // A 100 byte limit makes both uploads fail: the avatar with an upload_failed toast, and
        // the certificate with enableApp 0 and the same toast.
        Host.server.data.put("max_upload_bytes", 100);
        try {
            main.selectedImagePath = photo.getPath();
            Page.send(new JSONObject().put("t", "update").put("act", "avatar"), "uploadAvatarImage");
            assertTrue(Page.until(() -> main.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast())));
            // The toast and page calls are reset so that the second failure's toast and enableApp
            // call cannot be left over from the first.
            ShadowToast.reset();
            PageShadow.calls.clear();
            main.selectedImagePath = photo.getPath();
            Page.send(new JSONObject().put("t", "uploadauthenticationimage"), "uploadCertificationNormalImage");
            assertEquals("javascript:callH5Function('enableApp','0')", Page.call("javascript:callH5Function('enableApp'"));
            assertEquals(main.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            Host.server.data.put("max_upload_bytes", 2000000);
        }
    }

    @Test
    public void endOfTripPhotoOfNoOrderIsRefused() throws Exception {
        Page.start(false);
        Host.call("callSystemFunction uploadPictureConfirm []");
        // With no order, serial_no in the request to sign is empty. The refusal then gives
        // uploadFailJourney and never uploadSuccessJourney.
        assertEquals("", Page.sign("uploadEndOrderImage").getString("serial_no"));
        assertEquals("javascript:callH5Function('uploadFailJourney')", Page.call("javascript:callH5Function('uploadFailJourney'"));
        assertFalse(PageShadow.calls.contains("javascript:callH5Function('uploadSuccessJourney')"));
    }

    @Test
    public void beaconStatusAndRssiThresholdComeFromTheServer() throws Exception {
        WXEntryActivity main = Page.start(true);
        // Starting with Bluetooth on takes rssiThreshold -80 from the server and leaves the beacon
        // check off, with no beacom_status request yet.
        assertTrue(Page.until(() -> main.bluetoothManager != null && main.bluetoothManager.rssiThreshold == -80));
        assertFalse(main.bluetoothManager.ibeaconEnabled);
        assertFalse(Host.server.requests.toString().contains("beacom_status"));

        // Setting bluetoothManager to null makes the next scan check build it again, so its
        // settings are loaded afresh.
        main.bluetoothManager = null;
        // With the app name set here, the rebuilt manager turns ibeaconEnabled on.
        Globals.appInfo.appName = "Vantaa City Bikes";
        Host.call("callSystemFunction needcheckbluetoothbeforescan []");
        assertTrue(Page.until(() -> main.bluetoothManager.ibeaconEnabled));
        Host.server.data.put("beacon_status", 1);
        try {
            main.bluetoothManager = null;
            Host.call("callSystemFunction needcheckbluetoothbeforescan []");
            // beacon_status 1 on the server turns the check off again. Waiting for the second
            // beacom_status.js request, then settling 300 ms, lets the answer be applied before it
            // is read.
            Page.until(() -> Host.server.requests.stream().filter(r -> r.optString("path").endsWith("beacom_status.js")).count() == 2);
            Host.settle(300);
            assertFalse(main.bluetoothManager.ibeaconEnabled);
        } finally {
            Host.server.data.put("beacon_status", 0);
        }
    }
}
