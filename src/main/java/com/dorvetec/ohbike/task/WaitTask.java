/*
 * Runnable for a worker thread that waits for map state to settle before refreshing the map. Each
 * run arms a 30-second timeout; if the map is ready, still and located, it polls until the
 * AppState flags clear, then cancels HTTP requests and clears and refreshes the map. It then
 * raises the three flags, requests the geofence and polls until other code clears them. resetState
 * ends every path and sets running false, which stops either loop at its next check.
 */
package com.dorvetec.ohbike.task;

import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.dialog.ApiRequester;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.wxapi.AppContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waits until the pending map requests have finished; gives up after 30 seconds.
 */
public class WaitTask implements Runnable {

    private Timer timer;
    private AppContext host;
    private TimerTask timerTask;

    /**
     * Public so other code can set it false to stop both polling loops; resetState clears it on
     * timeout or completion.
     */
    public boolean running = false;
    /**
     * Holds the latest allowClick(300L) result; cleared after the first loop so the next run polls
     * again.
     */
    private boolean ready = false;

    public WaitTask(AppContext context) {
        timer = new Timer();
        host = context;
    }

    @Override
    public void run() {
        running = true;
        // resetState nulls the task, so a later run gets a fresh one, since a cancelled TimerTask
        // cannot be scheduled again.
        if (timerTask == null) {
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    resetState();
                    LogBuffer.logDebug("dedweefwf", "mTimerTask");
                }
            };
        }
        // On timeout, resetState runs on the Timer's thread; with running false, the worker leaves
        // its loop within one sleep of 1 s or 200 ms.
        timer.schedule(timerTask, 1000 * 30);
        try {
            // Without a ready, still map and a known location nothing is refreshed; state resets
            // at once, which also cancels the timeout just armed.
            if (host.getMapManager().isMapReady() && !host.getMapManager().isCameraMoving() && host.getMapManager().location != null) {
                // First phase polls once a second until allowClick(300L) is true and all three
                // AppState flags are false. Each pass sends "0" to the web delegate while a ride
                // is on.
                while (!ready || AppState.flagC || AppState.flagA || AppState.flagB) {
                    if (!Globals.appInfo.isIdle()) {
                        host.getWebDelegate().setUploading("0");
                    }
                    if (!running) {
                        break;
                    } else {
                        Thread.sleep(1000);
                        ready = AppUtils.allowClick(300L);
                        LogBuffer.logDebug("dedweefwf", AppState.flagC + "==" + AppState.flagA + "==" + AppState.flagB + "==flag");
                    }
                }
                LogBuffer.logDebug("dedweefwf", "执行");
                ready = false;
                ApiRequester.motorDataSent=false;
                if (null != host.getHttpManager()) {
                    host.getHttpManager().cancelRequests();
                }
                if (null != host.getMapManager()) {
                    host.getMapManager().clearMap();
                    host.getMapManager().resetMapState();
                    host.getMapManager().refreshBikeList();
                    // Flags are raised before requestGeofence, so the second loop waits until
                    // something outside this class clears all three.
                    AppState.flagA = true;
                    AppState.flagB = true;
                    AppState.flagC = true;
                    host.getMapManager().requestGeofence();
                }
                if (null != host.getMapManager()) {
                    host.getMapManager().updateMapView();
                }
                // Polls every 200 ms and ends when all three flags are false or running is
                // cleared, so the 30-second timeout bounds the whole run.
                while (AppState.flagC || AppState.flagA || AppState.flagB) {
                    if (!Globals.appInfo.isIdle()) {
                        host.getWebDelegate().setUploading("0");
                    }
                    if (!running) {
                        break;
                    } else {
                        Thread.sleep(200);
                        LogBuffer.logDebug("dedweefwf", AppState.flagC + "==" + AppState.flagA + "==" + AppState.flagB + "==sleep");
                    }
                }
                LogBuffer.logDebug("dedweefwf", "break后" + AppState.flagC + "==" + AppState.flagA + "==" + AppState.flagB);
                resetState();
            } else {
                resetState();
                LogBuffer.logDebug("dedweefwf", "return");
                return;
            }
        } catch (Exception e) {
            // Any exception, including InterruptedException from a sleep, also resets state and
            // cancels the timeout.
            resetState();
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because both the worker thread and the Timer thread call it. On timeout it
     * forces all three flags false even if nothing else has cleared them.
     */
    private synchronized void resetState() {
        host.getWebDelegate().setUploading("0");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        AppState.flagA = false;
        AppState.flagB = false;
        AppState.flagC = false;
        running = false;
        LogBuffer.logDebug("dedweefwf", "resetData====" + AppState.flagC + "==" + AppState.flagA + "==" + AppState.flagB);
    }

}
