/*
 * Static slots holding one push message listener and one picture listener.
 */
package com.dorvetec.ohbike.push;

import com.zbar.lib.camera.PictureListener;

public class PushHolder {
    public static OnPushMessageListener pushListener;
    public static PictureListener pictureListener;
}
