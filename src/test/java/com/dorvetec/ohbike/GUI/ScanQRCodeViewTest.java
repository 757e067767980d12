/*
 * Drives the QR scanner through the page's calls with Robolectric. A shadowed page records every
 * script it is given, and a shadow camera turns its scene into input whenever frame() is called.
 * Each test opens the camera through CameraPage with the permission answer it needs, pushes
 * frames, and then checks the recorded page calls, the beep player and whether the camera was
 * released. The result depends on the page: on the main page only the code is taken from the
 * scanned link, while elsewhere the raw text fills the field the page named.
 */
package com.dorvetec.ohbike.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.provider.Settings;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import bee.beeapp.android.R;
import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, DeviceCamera.class})
public class ScanQRCodeViewTest {
    private Activity main;
    // Shadows of every MediaPlayer created, in creation order, filled by the listener set in
    // start(); the tests read the last one to see that the beep played through.
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Set before the page starts, so that every player made from then on is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = CameraPage.start();
    }

    @Test
    public void aCodeOnTheMainPageIsBeepedTrimmedAndClosesTheCamera() throws Exception {
        Host.call("redicttomainpage");
        CameraPage.openCamera(main, "callSystemFunction scanQrCodeReady []", true);
        // Kept here, before any frames, so that the release check at the end looks at the camera
        // opened in this session.
        Camera camera = DeviceCamera.current;
        // An empty frame comes first. The code is still read from the next frame, which shows that
        // a frame with nothing in it leaves scanning on.
        DeviceCamera.scene = null;
        DeviceCamera.frame();
        Host.settle(300);
        DeviceCamera.scene = "https://bike.test/scan?code=B123";
        DeviceCamera.frame();
        Host.settle(300);

        // The code must be the very last page call, with only the link's code parameter left. If
        // the check fails, the message shows all the calls.
        assertEquals(PageShadow.calls.toString(), "javascript:showOpenAction('B123')",
                PageShadow.calls.get(PageShadow.calls.size() - 1));
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('cameraAdded')"));
        // The last player created is the beep, and it must have played to its end.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(players.size() - 1).getState());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void onAnotherPageTheCodeFillsTheFieldAndTheTorchAndCloseWork() throws Exception {
        // Leaving the main page and naming a field through getBikeId makes the scan fill that
        // field instead of opening the bike.
        Host.call("callSystemFunction joinReportPage []");
        Host.call("callSystemFunction getBikeId [\"bikeNo\"]");
        CameraPage.openCamera(main, "callSystemFunction scanQrCodeReady []", true);
        Host.call("callSystemFunction openFlashLight []");
        assertEquals("torch", DeviceCamera.current.getParameters().getFlashMode());
        Host.call("callSystemFunction closeFlashLight []");
        assertEquals("off", DeviceCamera.current.getParameters().getFlashMode());
        // Text that is not a link is passed on whole, together with the field name the page gave.
        DeviceCamera.scene = "B-77";
        DeviceCamera.frame();
        Host.settle(300);
        assertTrue(PageShadow.calls.toString(), PageShadow.calls.contains("javascript:callH5Function('setBikeId','B-77','bikeNo')"));

        // Cleared so that calls from the first session cannot satisfy the cameraRemoved check
        // below.
        PageShadow.calls.clear();
        CameraPage.openCamera(main, "callSystemFunction scanQrCodeReady []", true);
        // Closing from the page, with nothing scanned, must still release the camera and tell the
        // page.
        Host.call("callSystemFunction scanQrCodeClose []");
        assertTrue(shadowOf(DeviceCamera.current).isReleased());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('cameraRemoved')"));
    }

    @Test
    public void aRefusedCameraOffersTheSettingsBehindTheSettingsButton() throws Exception {
        // false answers the camera permission request with a refusal.
        CameraPage.openCamera(main, "callSystemFunction scanQrCodeReady []", false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.android_camera_permissions), shadowOf(dialog).getMessage().toString());
        // The page must not hear of a camera that never opened.
        assertFalse(PageShadow.calls.contains("javascript:callH5Function('cameraAdded')"));
        Button settings = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.settings), settings.getText().toString());
        settings.performClick();
        // Gives the click time to be handled before the started activity is read.
        Host.settle(100);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
