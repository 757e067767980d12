/*
 * Single no-argument callback that signals a push refresh.
 */
package com.dorvetec.ohbike.push;

public interface OnPushRefreshListener {
    void onPushRefresh();
}
