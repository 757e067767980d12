/*
 * Shared setup for the camera tests. start resets app state and brings up a fresh activity.
 * openCamera drives the page's camera request through the permission prompt to ready surfaces.
 * sign answers pending signing requests. start must run first, since the other two act on the
 * activity it returns.
 */
package com.dorvetec.ohbike.GUI;

import android.app.Activity;

import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.permission.StatusCodes;
import com.dorvetec.ohbike.push.PushHolder;
import com.dorvetec.ohbike.util.SensorFocusController;
import com.zbar.lib.camera.PictureCapture;

import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

/** Starts the app as a fresh process on a phone with a back camera and a location fix, and plays the page's part in the camera jobs. */
public class CameraPage {
    /** The app's process ends with its activity (onDestroy calls System.exit), so each start begins with fresh statics. */
    public static Activity start() throws Exception {
        if (Session.getCurrent() != null) {
            Session.getCurrent().clear();
        }
        PushHolder.pictureListener = null;
        // Chained assignment: both static flags become false.
        PictureCapture.isMotorTrip = SensorFocusController.sLightSuppressed = false;
        StatusCodes.currentPage = 1;
        DeviceCamera.scene = null;
        DeviceCamera.current = null;
        // The fake camera and the location fix are set before Host.start, so they are in place
        // when the activity starts.
        DeviceCamera.install();
        Host.fix(51.5074, -0.1273);
        Activity main = Host.start();
        DeviceCamera.answerPermissions(main, true);
        Host.call("indexready");
        // Clears the page calls made during startup, so each test sees only its own calls.
        PageShadow.calls.clear();
        return main;
    }

    /** The page makes the call that asks for the camera, and the user answers the permission prompt. */
    public static void openCamera(Activity main, String call, boolean allow) throws Exception {
        Host.call(call);
        DeviceCamera.answerPermissions(main, allow);
        DeviceCamera.createSurfaces(main);
    }

    /** The page signs each request the app asked it to sign (as it came) and hands it on to the follow-up. */
    public static void sign() throws Exception {
        Host.sign();
    }
}
