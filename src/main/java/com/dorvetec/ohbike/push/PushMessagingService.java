package com.dorvetec.ohbike.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages while the app runs and hands them to PushHolder.pushListener: a "custom"
 * payload is opened in the page (as the launch intent's "custom" extra is when a notification is
 * tapped), a support-ticket update shows the ticket dialog.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        OnPushMessageListener listener = PushHolder.pushListener;
        Map<String, String> data = message.getData();
        if (listener == null) {
            return;
        }
        if (data.containsKey("custom")) {
            listener.onPushCustomSuccess(data.get("custom"));
        } else if (data.containsKey("ticket_id")) {
            listener.onPushToTicketPage(data.get("ticket_id"), new String[]{data.get("message")});
        }
    }
}
