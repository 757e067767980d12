/*
 * Sets up the camera in two steps that run in order. initFromCameraParameters measures the screen
 * and stores the nearest supported preview size. setDesiredCameraParameters then writes that size,
 * a focus mode and, for photos, the picture size and format, all in one setParameters call. If the
 * first step never ran, 640x480 is used. getCameraResolution returns the stored size, which is
 * null before either step.
 */
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * Chooses the preview size for the screen and applies the preview, focus and picture settings.
 * The resolution is in camera (landscape) coordinates: x is the preview width, y its height.
 */
final class CameraConfigurator {
    /**
     * Fallback size, used when the camera lists no sizes or the first step never ran; it is also
     * the starting value of every closestSize search.
     */
    private static final Point DEFAULT_RESOLUTION = new Point(640, 480);

    private final Context context;
    private Point cameraResolution;

    CameraConfigurator(Context context) {
        this.context = context;
    }

    /**
     * Picks the supported preview size closest to the screen turned to landscape, or 640x480 when
     * the camera lists no sizes.
     */
    void initFromCameraParameters(Camera camera) {
        Point screen = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        // getSize reports the display in its current rotation, so taking max and min gives the
        // same landscape target in portrait and landscape.
        int longSide = Math.max(screen.x, screen.y);
        int shortSide = Math.min(screen.x, screen.y);
        // Example: a 1080x1920 screen asks for 1920x1080. A listed 1920x1080 scores 0 and beats
        // 1280x720, which scores 640 plus 360.
        cameraResolution = closestSize(camera.getParameters().getSupportedPreviewSizes(), longSide, shortSide);
    }

    /**
     * The preview is shown in portrait. QR scanning focuses on request; photos use continuous
     * focus and the largest JPEG the camera offers.
     */
    void setDesiredCameraParameters(Camera camera, boolean qrMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (cameraResolution == null) {
            cameraResolution = DEFAULT_RESOLUTION;
        }
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        String focusMode = qrMode ? Camera.Parameters.FOCUS_MODE_AUTO : Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        // An unsupported mode is skipped, which leaves the camera's current focus mode in place.
        if (focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (!qrMode) {
            // With both targets at Integer.MAX_VALUE the score is twice MAX_VALUE minus width
            // minus height, so the largest width plus height wins. For example, 4000x3000 (sum
            // 7000) beats 3264x2448 (sum 5712).
            Point pictureSize = closestSize(parameters.getSupportedPictureSizes(), Integer.MAX_VALUE, Integer.MAX_VALUE);
            parameters.setPictureSize(pictureSize.x, pictureSize.y);
            parameters.setPictureFormat(ImageFormat.JPEG);
        }
        camera.setParameters(parameters);
        // Only what is shown is rotated; preview frames keep the landscape size set above.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    private static Point closestSize(List<Camera.Size> sizes, long width, long height) {
        Point best = DEFAULT_RESOLUTION;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Sum of the absolute side differences, computed in long so the MAX_VALUE targets
                // cannot overflow. On a tie the earlier size stays, because the test is strict.
                long diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = new Point(size.width, size.height);
                }
            }
        }
        return best;
    }
}
