/*
 * Runs a loop of messages between two threads. The main thread asks CameraManager for one preview
 * frame at a time, delivered as DECODE to decodeHandler on a private worker thread. The worker
 * posts DECODE_SUCCEEDED or DECODE_FAILED back to this handler. A failure requests the next frame,
 * and a success ends the loop. Autofocus runs alongside as its own request loop, and
 * quitSynchronously stops the worker.
 */
package com.zbar.lib.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dorvetec.ohbike.GUI.ScanQRCodeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zbar.lib.camera.CameraManager;

/**
 * Drives the QR scan of a ScanQRCodeView. Preview frames are decoded one at a time on a worker
 * thread, inside the view's crop rectangle; the text of a found code goes to view.handleResult on
 * the main thread, and a frame without a code asks for the next frame.
 */
public final class ScanHandler extends Handler {
    private static final int AUTO_FOCUS = 1;
    private static final int DECODE = 2;
    private static final int DECODE_SUCCEEDED = 3;
    private static final int DECODE_FAILED = 4;

    private final ScanQRCodeView view;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Cleared by the first decoded text or by quitSynchronously. Once it is false, handleMessage
     * ignores every message, which ends both request loops.
     */
    private boolean scanning = true;

    public ScanHandler(ScanQRCodeView view) {
        // Bound to the main looper whatever thread builds it, so handleResult and the camera
        // requests run on the main thread.
        super(Looper.getMainLooper());
        this.view = view;
        decodeThread = new HandlerThread("QRDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    // obj holds the frame bytes, and arg1 and arg2 hold its width and height.
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // The preview starts before the first frame and focus requests, because autofocus needs a
        // running preview.
        CameraManager.getInstance().startPreview();
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
    }

    @Override
    public void handleMessage(Message message) {
        if (!scanning) {
            return;
        }
        switch (message.what) {
            case AUTO_FOCUS:
                CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                break;
            case DECODE_SUCCEEDED:
                scanning = false;
                // handleResult runs at most once, since scanning is already false for any later
                // message.
                view.handleResult((String) message.obj);
                break;
            case DECODE_FAILED:
                // Exactly one new frame is requested per failure, so only one frame is ever being
                // decoded.
                CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread, and drops the pending messages.
     */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.getInstance().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a frame in progress. An interrupt ends the wait, and the
            // interrupt flag is set again on this thread.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already queued; any posted later are ignored because scanning is false.
        removeMessages(AUTO_FOCUS);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * The frame is NV21 in camera (landscape) orientation; its luminance plane is turned a quarter
     * clockwise to the portrait screen, where the crop rectangle was computed.
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // Only the first width times height bytes, the NV21 luminance plane, are used.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Source pixel (x, y) lands in row x, column height minus 1 minus y, of an
                    // image height pixels wide. For a 4x2 frame, pixel (0, 0) goes to index 1, the
                    // top-right corner.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height are swapped because the rotated image is height pixels wide and
            // width pixels tall.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    view.getViewX(), view.getViewY(), view.getCropWidth(), view.getCropHeight(), false);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            // No code in this frame, or a frame that does not fit the crop rectangle.
        }
        if (text != null) {
            obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
