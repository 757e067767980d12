/*
 * Keeps the process in the foreground by posting an ongoing, low-importance notification for as
 * long as the service runs. The service is only started and stopped, never bound.
 */
package com.dorvetec.ohbike.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import bee.beeapp.android.R;

/**
 * Runs in the foreground during a ride (WXEntryActivity starts it on setOrderStatus and stops it
 * when the ride ends), so the map keeps receiving locations while the app is in the background.
 */
public class LocationService extends Service {

    private static final String CHANNEL_ID = "ride_location";
    /**
     * Must stay nonzero, since startForeground rejects id 0. Each start reuses it, so repeated
     * starts update one notification.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // From Android O a channel is required. IMPORTANCE_LOW shows the notification without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true);
        // Runs on every start command, so calling start again while running only reposts the same
        // notification.
        startForeground(NOTIFICATION_ID, builder.build());
        // START_STICKY asks the system to recreate the service after killing it. The intent is not
        // read, so a null redelivery intent does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the ongoing notification when the service ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it lives only between start and stop
        // calls.
        return null;
    }
}
