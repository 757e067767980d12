/*
 * Drives the camera preview from sensors. A light reading of 12 or less stops the preview through
 * cameraController.onPreviewStop. Accelerometer readings are tracked to tell when the device
 * settles after moving, which calls onPreviewStart. A non-null sensorManager marks an active
 * registration: register does nothing until unregister clears it. Motion work runs on pooled
 * threads and onMotion is synchronized, so its state updates are serialized, while light events
 * are handled on the delivering thread.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.camera.PreviewListener;

import java.util.Calendar;

public class SensorFocusController {
    private SensorManager sensorManager;
    /**
     * Time of the first still reading after movement; the 500 ms settle delay is measured from it.
     */
    private long lastMoveTime = 0;
    /**
     * While true, onPreviewStart is suppressed even after the device settles.
     */
    boolean focusLocked = false;
    /**
     * Set when movement stops and cleared once onPreviewStart has been attempted.
     */
    boolean focusPending = false;
    boolean sensorsRegistered = false;
    Calendar calendar;
    public static boolean sLightSuppressed; //When set, low light readings are ignored
    public PreviewListener cameraController;
    /**
     * 0 means no reading since reset, 1 means still and 2 means moving.
     */
    private int motionState = 0;
    private int state = 1;
    public boolean captureEnabled = true;
    /**
     * Previous accelerometer axes, truncated to int, used to compute the movement delta.
     */
    private int lastX;
    private int lastY;
    private int lastZ;
    private Context mContext;

    public SensorFocusController(Context context) {
        mContext = context;
    }

    /**
     * Without a motion sensor, only the light sensor is registered and sensorsRegistered stays
     * false.
     */
    public void register(boolean hasMotionSensor) {
        if (sensorManager == null) {
            sensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                LogBuffer.logDebug("dwewfrfgegr", "typeLightSensor");
                sensorManager.registerListener(sensorListener, lightSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (hasMotionSensor) {
                Sensor accelerometerSensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(sensorListener, accelerometerSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
                resetState();
                sensorsRegistered = true;
            }
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            LogBuffer.logDebug("dwewfrfgegr", "unRegister");
            sensorManager.unregisterListener(sensorListener);
            // Clearing the manager is what lets a later register call subscribe again.
            sensorManager = null;
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(final SensorEvent event) {
            if (event.sensor == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Motion handling runs on a cached-pool thread. captureEnabled is checked when the task
                // runs, not when the event arrived. The framework reuses the event, so its values are
                // copied now.
                final float[] values = event.values.clone();
                ExecutorUtils.runOnCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        if (captureEnabled) {
                            onMotion(values);
                        }
                    }
                });
            } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                if (!sLightSuppressed) {
                    // For TYPE_LIGHT, values[0] is ambient light in lux. The preview is stopped
                    // only when a listener is set and CameraManager reports it is previewing.
                    if (event.values[0] <= 12) {
                        if (cameraController != null
                                && CameraManager.getInstance().previewing) {
                            cameraController.onPreviewStop();
                        }
                    }
                }
            }
        }
    };

    private synchronized void onMotion(float[] values) {
        // Truncating to int discards per-axis changes below 1, which filters out small jitter.
        int x = (int)values[0];
        int y = (int)values[1];
        int z = (int)values[2];
        
        calendar = Calendar.getInstance();
        long stamp = calendar.getTimeInMillis();
        if (this.motionState != 0) {
            // Compares the Euclidean distance between successive readings with 1.4. A change of 1
            // on two axes gives about 1.414, which counts as moving; a change of 1 on one axis
            // counts as still.
            if (Math.sqrt((lastX - x) * (lastX - x) + (lastY - y) * (lastY - y) + (lastZ - z) * (lastZ - z)) > 1.4) {
                motionState = 2;
            } else {
                // The first still reading after movement stamps the time, so the check below
                // cannot fire on this same call.
                if (motionState == 2) {
                    lastMoveTime = stamp;
                    focusPending = true;
                }
                // For example, a settle at t=1000 sets pending, a still reading at t=1300 does
                // nothing, and one at t=1600 is 600 ms later and fires.
                if (focusPending && (stamp - lastMoveTime) > 500 && !focusLocked) {
                    focusPending = false;
                    if (cameraController != null) {
                        cameraController.onPreviewStart();
                        LogBuffer.logDebug("dwefewf", "onCameraFocus");
                    }
                }
                motionState = 1;
            }
        } else {
            // The first reading after a reset only seeds the baseline and never fires.
            lastMoveTime = stamp;
            motionState = 1;
        }

        lastX = x;
        lastY = y;
        lastZ = z;
    }

    /**
     * Returns to the seeding state; lastMoveTime and focusLocked are left unchanged.
     */
    private void resetState() {
        motionState = 0;
        focusPending = false;
        this.lastX = 0;
        this.lastY = 0;
        this.lastZ = 0;
    }
}
