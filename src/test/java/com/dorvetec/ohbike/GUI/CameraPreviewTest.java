/*
 * Drives the app's camera features end to end through the page bridge. Each test calls page
 * functions with Host.call and lets asynchronous work run with Host.settle. It then checks the
 * fake camera's state, the session's stored files, the requests that reached Host.server, and the
 * calls back into the page recorded in PageShadow.calls. Every test begins from CameraPage.start,
 * so statics and the session are fresh.
 */
package com.dorvetec.ohbike.GUI;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Base64;

import com.dorvetec.ohbike.config.Session;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, DeviceCamera.class})
public class CameraPreviewTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        main = CameraPage.start();
    }

    // Takes a picture and then keeps it with the page's confirm call. Settling for 300 ms lets the
    // asynchronous picture handling run before any assertion.
    private static void shoot(String take, String keep) throws Exception {
        Host.call("callSystemFunction " + take + " []");
        Host.call("callSystemFunction " + keep + " []");
        Host.settle(300);
    }

    // Returns the last request whose t matches, or null if none. Reducing to b keeps the newest,
    // so a repeated upload is judged by its latest request.
    private static JSONObject request(String t) {
        return Host.server.requests.stream().filter(r -> t.equals(r.optString("t"))).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void licenceSlotsAreKeptAsFilesAndTheSixthLeadsToTheUpload() throws Exception {
        CameraPage.openCamera(main, "callSystemFunction scanLicenseReadyV3 []", true);
        Host.call("callSystemFunction scanLicenseTypeV3 [1]");
        Host.call("callSystemFunction scanLicensePhotoV3 []");
        // Recalling before confirming discards the picture, so the confirm that follows keeps
        // nothing, as the empty files map shows.
        Host.call("callSystemFunction recallLicensePreviewV3 []");
        Host.call("callSystemFunction scanLicenseSuccessV3 []");
        Host.settle(300);
        assertTrue(Session.getCurrent().files.isEmpty());
        // Each of slots 1, 2, 3 and 6 must end as a non-empty file keyed by the slot number as a
        // string.
        for (int slot : new int[] {1, 2, 3, 6}) {
            Host.call("callSystemFunction scanLicenseTypeV3 [" + slot + "]");
            shoot("scanLicensePhotoV3", "scanLicenseSuccessV3");
            assertTrue(Session.getCurrent().files.get("" + slot).length() > 0);
        }
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('getLicenseInfoV3')"));
        String form = "{\"identity_type\":\"Passport\",\"phone_number\":\"0612\",\"address\":\"Main St 1\",\"zip_code\":\"1011\",\"city\":\"Delft\"}";
        // NO_WRAP keeps line breaks out of the Base64, which sits inside a JSON array argument.
        Host.call("callSystemFunction cardOrPassportType [\"" + Base64.encodeToString(form.getBytes(), Base64.NO_WRAP) + "\"]");
        Host.call("callSystemFunction reUploadImage []");
        // At most 100 rounds of 100 ms; the loop ends as soon as the page is told of the upload.
        for (int i = 0; i < 100 && !PageShadow.calls.contains("javascript:callH5Function('onDrivingPictureUploaded')"); i++) {
            CameraPage.sign();   // the page signs the upload once the app asks, and the four files take a while
            Host.settle(100);
        }

        JSONObject upload = request("driver_verify");
        assertEquals("Delft", upload.getString("city"));
        // All four kept slots travel in a single request.
        assertEquals(4, upload.getJSONObject("files").length());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('onDrivingPictureUploaded')"));
    }

    @Test
    public void aJourneyPhotoIsUploadedWhenThePageConfirmsIt() throws Exception {
        Host.call("callSystemFunction setOrderId [\"T-9\"]");
        CameraPage.openCamera(main, "callSystemFunction scanJourneyReady []", true);
        shoot("scanPhotoJourney", "scanSuccessJourney");
        // Keeping the photo sends nothing by itself; the upload waits for uploadPictureConfirm and
        // the page's signature.
        assertNull(request("order_picture_upload"));
        Host.call("callSystemFunction uploadPictureConfirm []");
        CameraPage.sign();

        // serial_no carries the id given to setOrderId.
        assertEquals("T-9", request("order_picture_upload").getString("serial_no"));
        assertTrue(request("order_picture_upload").getJSONObject("files").has("file"));
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('uploadSuccessJourney')"));
    }

    @Test
    public void aSwitchToAHeldFrontCameraKeepsTheBackCameraTakingPhotos() throws Exception {
        DeviceCamera.holdFrontCamera();
        CameraPage.openCamera(main, "callSystemFunction scanJourneyReady []", true);
        Camera back = DeviceCamera.current;
        Host.call("callSystemFunction scanSwitchJourney []");
        // Calls are cleared after the switch, so the check below sees only what the photo
        // produced.
        PageShadow.calls.clear();
        shoot("scanPhotoJourney", "scanSuccessJourney");

        assertTrue(shadowOf(back).isReleased());
        assertTrue(shadowOf(DeviceCamera.current).isPreviewing());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('repalceButtonsJourney')"));
    }

    @Test
    public void aMotorPhotoIsUploadedByItselfAndCloseRemovesTheCamera() throws Exception {
        Host.call("callSystemFunction setOrderId [\"T-9\"]");
        CameraPage.openCamera(main, "callSystemFunction scanMotorReady []", true);
        shoot("scanPhotoMotor", "scanSuccessMotor");
        CameraPage.sign();
        // The motor photo goes up with vehicle type "1" and needs no uploadPictureConfirm, unlike
        // the journey photo.
        assertEquals("1", request("order_picture_upload").getString("vehicle_type"));
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('uploadSuccessMotor')"));

        Host.call("callSystemFunction scanCloseMotor []");
        assertTrue(shadowOf(DeviceCamera.current).isReleased());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('cameraRemovedMotor')"));
    }

    @Test
    public void theCameraClosesWhileTheAppIsAwayAndOpensAgainOnReturn() throws Exception {
        CameraPage.openCamera(main, "callSystemFunction scanJourneyReady []", true);
        Camera first = DeviceCamera.current;
        // The hidden perform methods step the activity through pause, stop, restart and resume
        // while it stays alive; no fills the boolean parameter those signatures take.
        ClassParameter<Boolean> no = ClassParameter.from(boolean.class, false);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performStop", no, ClassParameter.from(String.class, "home"));
        // The camera is already released once the activity has stopped.
        assertTrue(shadowOf(first).isReleased());
        PageShadow.calls.clear();
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performRestart", ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume", no, ClassParameter.from(String.class, "back"));
        Host.settle(100);

        // On return a new camera object is opened, rather than the released one being reused.
        assertNotSame(first, DeviceCamera.current);
        assertFalse(shadowOf(DeviceCamera.current).isReleased());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('repalceTakeButtonsJourney')"));
    }

    @Test
    public void lowLightTurnsTheTorchOnUnlessTheUserTurnedItOff() throws Exception {
        CameraPage.openCamera(main, "callSystemFunction scanLicenseReady [1]", true);
        // A light level of 5 turns the torch on and sets the page's flash button to type '1'.
        DeviceCamera.light(5);
        Host.settle(100);
        assertEquals("torch", DeviceCamera.current.getParameters().getFlashMode());
        assertTrue(PageShadow.calls.contains("javascript:callH5Function('setFlashLightButtonTypeV2','1')"));

        // After the user turns the light off, the same low reading leaves the flash mode off.
        Host.call("callSystemFunction closeFlashLightV2 []");
        DeviceCamera.light(5);
        Host.settle(100);
        assertEquals("off", DeviceCamera.current.getParameters().getFlashMode());
    }

    @Test
    public void recallUploadImageDropsTheSessionAndItsFiles() throws Exception {
        CameraPage.openCamera(main, "callSystemFunction scanLicenseReady [1]", true);
        shoot("scanLicensePhoto", "scanLicenseSuccess");
        // The photo is stored under "1", the slot passed to scanLicenseReady.
        File front = Session.getCurrent().files.get("1");
        assertTrue(front.exists());
        Host.call("callSystemFunction recallUploadImage []");
        // Recall removes the current session and deletes its files from disk.
        assertNull(Session.getCurrent());
        assertFalse(front.exists());
    }
}
