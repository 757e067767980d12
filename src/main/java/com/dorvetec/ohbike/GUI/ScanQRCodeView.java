/*
 * Hosts a scan preview SurfaceView in a given FrameLayout and opens the shared CameraManager when
 * the surface is created with the camera permission granted. On opening it maps a centred square,
 * half the screen width on each side, into camera coordinates and creates a ScanHandler bound to
 * this view. handleResult beeps, vibrates and passes each result to scanResultCallback. The owner
 * calls onResume, onPause and onDestroy, which re-add the preview and prepare the beep, remove the
 * preview and close the camera, and free the beep player.
 */
package com.dorvetec.ohbike.GUI;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.util.PermissionHelper;
import com.dorvetec.ohbike.util.LocaleHelper;
import com.zbar.lib.camera.CameraManager;

import java.io.IOException;

/**
 * 扫描二维码视图类。
 */
public final class ScanQRCodeView extends ViewGroup implements SurfaceHolder.Callback {

    /**
     * Null until openCamera succeeds and again after releaseCamera; getHandler exposes it.
     */
    private com.zbar.lib.decode.ScanHandler decoderHandler;
    private boolean ready;

    /**
     * Both are set on each onResume; the beep is off whenever the ringer is not in normal mode.
     */
    private boolean vibrateEnabled;
    private boolean beepEnabled;

    public ScanResultCallback scanResultCallback;

    private MediaPlayer beepPlayer;
    private Boolean surfaceReady = false;
    private Boolean previewAttached = false;

    /**
     * Crop rectangle in camera coordinates, written by openCamera through the setters because its
     * locals of the same names shadow these fields.
     */
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * Only stored and read through its accessors in this class.
     */
    private boolean isNeedCapture = false;

    private Context mContext;
    private SurfaceView surfaceView;
    private FrameLayout container;
    private int containerIndex;

    /**
     * Overrides View.getHandler to return the decoder handler instead of the view's own, so it is
     * null while the camera is closed.
     */
    public Handler getHandler() {
        return decoderHandler;
    }

    public ScanQRCodeView(Context context, FrameLayout frameLayout, int index) {
        super(context);

        mContext = context;
        container = frameLayout;
        containerIndex = index;

        // Must run before any CameraManager.getInstance() call in this class.
        CameraManager.init(mContext);

        ready = false;
        decoderHandler = null;

        surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public int getViewX() {
        return x;
    }

    public void setViewX(int x) {
        this.x = x;
    }

    public int getViewY() {
        return y;
    }

    public void setViewY(int y) {
        this.y = y;
    }

    public int getCropWidth() {
        return this.cropWidth;
    }

    public void setCropWidth(int width) {
        this.cropWidth = width;
    }

    public int getCropHeight() {
        return this.cropHeight;
    }

    public void setCropHeight(int height) {
        this.cropHeight = height;
    }


    public void setNeedCapture(boolean needCapture) {
        isNeedCapture = needCapture;
    }

    public boolean isNeedCapture() {
        return isNeedCapture;
    }

    /**
     * Sized to the container's current size; the callback is registered before the view is added
     * so surfaceCreated arrives here.
     */
    public void addPreview() {
        if (!previewAttached) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    container.getWidth(),
                    container.getHeight());
            surfaceView.setLayoutParams(params);
            surfaceView.getHolder().addCallback(this);
            container.addView(surfaceView, containerIndex);
            surfaceView.setVisibility(VISIBLE);

            previewAttached = true;
        }
    }

    public void removePreview() {
        if (previewAttached) {
            container.removeView(surfaceView);
            releaseCamera();
            previewAttached = false;
        }
    }

    public void onResume() {
        // Only re-adds after a surface was once created with permission, since only that path sets
        // surfaceReady.
        if (surfaceReady && !previewAttached) {
            addPreview();
        }

        beepEnabled = true;
        vibrateEnabled = true;
        AudioManager audioService = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }

        // Only prepares the player; nothing sounds until playBeepAndVibrate starts it.
        playBeep();
    }

    public void onDestroy() {
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    public void onPause() {
        removePreview();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);

        // Without permission, the request goes out with code 1005 and the camera stays closed;
        // surfaceReady also stays false on this path.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)mContext, new String[]{Manifest.permission.CAMERA}, 1005);
        } else {
            surfaceReady = true;
            openCameraFromSurface();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Only clears ready; the camera stays open until removePreview runs.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
    }

    public void handleResult(String result) {
        playBeepAndVibrate();

        // With no callback set, the result is dropped after the beep and vibration.
        if (null != scanResultCallback)
            scanResultCallback.onScanResult(result);
    }

    private void openCameraFromSurface() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        openCamera(surfaceHolder);
    }

    /**
     * The decoder handler is stopped before CameraManager.getInstance().close() and then cleared, so openCamera builds a
     * new one.
     */
    private void releaseCamera() {
        if (decoderHandler != null) {
            decoderHandler.quitSynchronously();
            decoderHandler = null;
        }

        CameraManager.getInstance().close();
        surfaceView.getHolder().removeCallback(this);
    }

    private void openCamera(SurfaceHolder holder) {
        if (holder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An open camera is left as is, so a repeated surfaceCreated does not reopen it.
        if (CameraManager.getInstance().isOpen()) {
            return;
        }
        try {
            CameraManager.getInstance().open(holder, true);
            Point point = CameraManager.getInstance().getCameraResolution();
            int width = point.y;
            int height = point.x;

            Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();

            double screenWidth = display.getWidth();
            double screenHeight = display.getHeight();
            double factor = display.getWidth();

            // half the screen width, truncated to whole pixels
            int cropSize = (int)(factor * 0.5);
            // Maps the centred square on screen into camera coordinates. Example: screen 1080x1920
            // and a camera resolution of (1280, 720) give width 720, height 1280 and cropSize 540.
            // Then x = 270*720/1080 = 180, y = 690*1280/1920 = 460, and the crop is 360 by 360.
            int x = (int)((screenWidth - cropSize) / 2 * width/screenWidth);
            int y = (int)((screenHeight - cropSize) / 2 * height/screenHeight);
            int cropWidth = (int)(width * cropSize / screenWidth);
            int cropHeight = (int)(cropSize * height / screenHeight);

            try {
                setViewX(x);
                setViewY(y);
                setCropWidth(cropWidth);
                setCropHeight(cropHeight);

                // An existing handler is kept rather than replaced.
                if (decoderHandler == null) {
                    decoderHandler = new com.zbar.lib.decode.ScanHandler(this);
                }
            } catch (Exception e) {
                LocaleHelper.getLanguage(mContext);
                PermissionHelper.showSettingsDialog(mContext, mContext.getString(R.string.android_camera_permissions), mContext.getString(R.string.cancel), mContext.getString(R.string.settings), true);
            }
        } catch (Exception e) {
            LocaleHelper.getLanguage(mContext);
            PermissionHelper.showSettingsDialog(mContext, mContext.getString(R.string.android_camera_permissions), mContext.getString(R.string.cancel), mContext.getString(R.string.settings), true);
        }
    }

    public void setFlashMode(String flashMode) {
        if (CameraManager.getInstance() != null) {
            CameraManager.getInstance().setFlashMode(flashMode);
        }
    }

    private void playBeep() {
        // The player is built only once and only while beeps are enabled; volume keys are pointed
        // at the music stream it plays on.
        if (beepEnabled && beepPlayer == null) {
            ((Activity)mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);

            // try-with-resources closes the descriptor after prepare; on IOException the player is
            // dropped, so later results vibrate without a beep.
            try (AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep)) {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                beepPlayer.setVolume(0.50f, 0.50f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer
        )
        {
            // Rewinds after each play so the next start plays the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };
}
