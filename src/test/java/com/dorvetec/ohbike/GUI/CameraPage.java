package com.dorvetec.ohbike.GUI;

import android.app.Activity;
import android.util.Base64;

import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.ohbikewebview.JsBridge;
import com.dorvetec.ohbike.permission.StatusCodes;
import com.dorvetec.ohbike.push.PushHolder;
import com.dorvetec.ohbike.util.PermissionHelper;
import com.dorvetec.ohbike.util.SensorFocusController;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.camera.PictureCapture;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.robolectric.util.ReflectionHelpers;

import robocamera.DeviceCamera;
import robohost.Host;
import robohost.PageShadow;

/** Starts the app as a fresh process on a phone with a back camera, and plays the page's part in the camera jobs. */
public class CameraPage {
    private static final Pattern SIGN = Pattern.compile("javascript:callH5Function\\('createSignature(Base64)?','(.*)','(\\w+)'\\)");

    /** The app's process ends with its activity (onDestroy calls System.exit), so each start begins with fresh statics. */
    public static Activity start() throws Exception {
        ReflectionHelpers.setStaticField(JsBridge.class, "instance", null);
        ReflectionHelpers.setStaticField(CameraManager.class, "instance", null);
        ReflectionHelpers.setStaticField(PermissionHelper.class, "rationaleDialog", null);
        if (Session.getCurrent() != null) {
            Session.getCurrent().clear();
        }
        PushHolder.scanner = null;
        PictureCapture.isMotorTrip = SensorFocusController.sLightSuppressed = false;
        StatusCodes.okCode = 1;
        DeviceCamera.scene = null;
        DeviceCamera.current = null;
        DeviceCamera.install();
        Activity main = Host.start();
        DeviceCamera.answerPermissions(main, true);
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
        for (String call : PageShadow.calls) {
            Matcher m = SIGN.matcher(call);
            if (m.matches()) {
                PageShadow.calls.remove(call);
                String json = m.group(2).replace("\\n", "").replace("\\'", "'").replace("\\\\", "\\");
                if (m.group(1) != null) {
                    json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8);
                }
                String b64 = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                Host.call("callSystemFunction setSignature " + new JSONArray().put(b64).put(m.group(3)));
                Host.settle(500);
            }
        }
    }
}
