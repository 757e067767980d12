package com.dorvetec.ohbike.push;

public interface OnPushResultListener {
    void onPushAction(int state, String message);
    void onPushError(int state, String message);
}
