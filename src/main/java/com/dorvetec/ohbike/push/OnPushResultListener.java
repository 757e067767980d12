/*
 * Reports a push event code with its message, either as an action or as an error.
 */
package com.dorvetec.ohbike.push;

public interface OnPushResultListener {
    void onPushAction(int event, String message);
    void onPushError(int event, String message);
}
