/*
 * Routes each incoming push either to the running main screen through PushHolder.pushListener or
 * into a system notification. The listener is read once per message, and its presence alone
 * decides the route; after that, the data keys pick which listener method runs.
 */
package com.dorvetec.ohbike.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bee.beeapp.android.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and hands them to PushHolder.pushListener: a "custom" payload is opened
 * in the page, a support-ticket update ("ticket_id", "message") shows the ticket dialog. With no
 * main screen to take it, the message is posted as a notification that starts the app with the
 * data as extras; the page opens the "custom" extra when it is ready.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Read once into a local, so the null check and the later calls use the same listener even
        // if PushHolder.pushListener changes meanwhile.
        OnPushMessageListener listener = PushHolder.pushListener;
        Map<String, String> data = message.getData();
        // With no listener, every message becomes a notification whatever its keys, so even a
        // message with neither "custom" nor "ticket_id" is posted.
        if (listener == null) {
            postNotification(data);
        } else if (data.containsKey("custom")) {
            listener.onPushCustomSuccess(data.get("custom"));
        } else if (data.containsKey("ticket_id")) {
            // The message is wrapped in a one-element array. A missing "message" key puts null in
            // it. Data with neither key is dropped without a notification.
            listener.onPushToTicketPage(data.get("ticket_id"), new String[]{data.get("message")});
        }
    }

    private void postNotification(Map<String, String> data) {
        // Every data pair is copied as a string extra onto the app's launch intent, so the started
        // screen gets the same keys the listener would have.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means later posts reuse one PendingIntent and
        // replace its extras with the newest message's data.
        PendingIntent tap = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26. Creating channel "push" again on later messages
        // keeps the one channel rather than adding another.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "push");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(data.get("message"))
                .setContentIntent(tap)
                .setAutoCancel(true);
        // The fixed id 0 makes each new push replace the previous notification instead of stacking
        // them.
        manager.notify(0, builder.build());
    }
}
