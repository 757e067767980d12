/*
 * Callbacks for when a camera preview starts and stops.
 */
package com.zbar.lib.camera;

/**
 * 预览状态回调
 */
public interface PreviewListener {
    void onPreviewStart();
    void onPreviewStop();
}
