package com.dorvetec.ohbike.push;

import com.zbar.lib.camera.j;

public class PushHolder {
    public static OnPushMessageListener pushListener;
    public static j scanner;
}
