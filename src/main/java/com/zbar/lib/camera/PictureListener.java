package com.zbar.lib.camera;

/**
 * 拍照回调
 */
public interface PictureListener {

    /**
     * 拍照成功
     */
    void onTakePictureSuccessful();

    /**
     * 丢弃当前图片
     */
    void discardCurrentPicture();
}
