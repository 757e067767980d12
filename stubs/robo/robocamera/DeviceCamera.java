// Stand-in for the phone's camera hardware, light sensor, media store, window surfaces, and the prompts and apps the user answers, under Robolectric.
package robocamera;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The camera sees a scene: a white card that shows a QR code of {@link #scene} (none when null).
 * Preview frames are that scene in NV21 at the preview size, and a picture is that scene as a JPEG.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    public static String scene;
    /** The camera whose preview was shown last, null before the first one. */
    public static Camera current;
    /** The index of a camera that another app holds, so that opening it fails; -1 when none is held. */
    private static int held = -1;
    private static final Set<SurfaceView> shown = Collections.newSetFromMap(new WeakHashMap<>());

    @RealObject
    private Camera real;

    /** A back camera, a light sensor, mounted storage, a media store and sound (each sound plays 0.3 s), as the phone has. */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        held = -1;
        Media.scoped = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        }
    }

    /** The phone also has a front camera, which another app holds: opening it fails as on a device. */
    public static void holdFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        held = 1;
    }

    /** The phone's media store keeps to scoped storage (Android 11 on): a row may name a file only in the shared folders. */
    public static void scopedStorage() {
        Media.scoped = true;
    }

    /** The user answers the open permission prompt of the activity, which covers it meanwhile; false when none is open. */
    public static boolean answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        String[] names = request == null ? null : request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (names == null) {
            return false;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "prompt"));
        return true;
    }

    /**
     * The gallery or camera app that the activity opened answers with a photo: landscape, and marked in its EXIF to
     * be turned a quarter, as a phone held upright takes it. The camera app writes it where it was asked to.
     */
    public static boolean answerPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        String action = request == null ? null : request.intent.getAction();
        File photo;
        if (Intent.ACTION_PICK.equals(action)) {
            photo = new File(activity.getCacheDir(), "gallery" + System.nanoTime() + ".jpg");
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo = new File(Media.rows.get((int) ContentUris.parseId(output) - 1).getAsString(MediaStore.MediaColumns.DATA));
        } else {
            return false;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return true;
    }

    /**
     * The window system creates the surface of each SurfaceView that the activity shows, and again each time such a
     * view is attached anew (on the main looper, as after a layout pass).
     */
    public static void createSurfaces(Activity activity) {
        for (SurfaceView view : surfaceViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (shown.add(view)) {
                surfaceCreated(view);
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View attached) {
                        attached.post(() -> surfaceCreated((SurfaceView) attached));
                    }

                    @Override
                    public void onViewDetachedFromWindow(View detached) {
                    }
                });
            }
        }
    }

    /**
     * Only surfaceCreated is called here, where Android always follows it with surfaceChanged at
     * least once; surfaceDestroyed is never called on detach, unlike Android, which calls it when
     * the surface goes away.
     */
    private static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static List<SurfaceView> surfaceViews(View view, List<SurfaceView> found) {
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
        // Frames come only when this is called, one for each call, where a real camera keeps
        // sending them to the preview callback while the preview runs.
        if (current == null) {
            return;
        }
        ((ShadowCamera) Shadow.extract(current)).invokePreviewCallback(nv21(current.getParameters().getPreviewSize()));
    }

    /** The light sensor reads the given lux. */
    public static void light(float lux) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {lux}).build(), sensor);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        if (cameraId == held) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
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
        // Unlike a real camera, the shutter and raw callbacks are never called, and the JPEG is
        // handed over at once on the calling thread. The JPEG has the preview size rather than the
        // picture size and is grey only. The preview keeps running, where Android stops it after a
        // picture.
        try {
            Camera.Size size = real.getParameters().getPreviewSize();
            BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_BYTE_GRAY);
            image.getRaster().setDataElements(0, 0, size.width, size.height, Arrays.copyOf(nv21(size), size.width * size.height));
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

    /**
     * The phone's media store as Android keeps it for apps of the storage model before scoped storage: a row names its file.
     * Scoped, it refuses a row that names a file outside the shared folders, as Android 11 on does.
     */
    static class Media extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();
        static boolean scoped;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/";
            String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/";
            if (scoped && path != null && !path.startsWith(pictures) && !path.startsWith(dcim)) {
                throw new IllegalArgumentException("Primary directory not allowed for " + uri + "; allowed directories are [DCIM, Pictures]");
            }
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Queries give null, and updates and deletes change nothing in this stub, unlike Android's
         * media store, which answers from its rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
