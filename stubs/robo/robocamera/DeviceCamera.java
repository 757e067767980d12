// Stand-in for the phone's camera hardware, light sensor, window surfaces and permission dialog under Robolectric.
package robocamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The camera sees a scene: a white card that shows a QR code of {@link #scene} (none when null).
 * Preview frames are that scene in NV21 at the preview size, and a picture is that scene as a JPEG.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    public static String scene;
    /** The camera whose preview is shown, null before the first one. */
    public static Camera current;

    @RealObject
    private Camera real;

    /** A back camera and a light sensor, as the phone has. */
    public static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        }
    }

    /** The user answers the open permission request of the activity, if there is one. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        String[] names = request == null ? null : request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (names == null) {
            return;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The window system creates the surface of each SurfaceView the activity shows. */
    public static void createSurfaces(Activity activity) {
        for (SurfaceView view : surfaceViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
    }

    private static ArrayList<SurfaceView> surfaceViews(View view, ArrayList<SurfaceView> found) {
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The camera delivers one preview frame of the scene to the preview callback that waits for it. */
    public static void frame() throws Exception {
        ((ShadowCamera) Shadow.extract(current)).invokePreviewCallback(nv21(current.getParameters().getPreviewSize()));
    }

    /** The light sensor reads the given lux. */
    public static void light(float lux) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {lux}).build(), sensor);
    }

    @Implementation
    @Override
    protected void setPreviewDisplay(SurfaceHolder holder) {
        super.setPreviewDisplay(holder);
        current = real;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        try {
            Camera.Size size = real.getParameters().getPreviewSize();
            byte[] luma = nv21(size);
            BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
            image.getRaster().setDataElements(0, 0, size.width, size.height, Arrays.copyOf(luma, size.width * size.height));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            if (jpeg != null) {
                jpeg.onPictureTaken(out.toByteArray(), real);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The scene as an NV21 frame: the code, half the short side wide, in the middle of a white card. */
    private static byte[] nv21(Camera.Size size) throws Exception {
        int w = size.width;
        int h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xEB);
        Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        if (scene != null) {
            int side = Math.min(w, h) / 2;
            BitMatrix code = new QRCodeWriter().encode(scene, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        frame[(y + (h - side) / 2) * w + x + (w - side) / 2] = 0x10;
                    }
                }
            }
        }
        return frame;
    }
}
