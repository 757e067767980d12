/*
 * Callbacks for opening a ticket page or a custom URL from a push.
 */
package com.dorvetec.ohbike.push;

public interface OnPushMessageListener {
    void onPushToTicketPage(String ticketId, String[] msg);
    void onPushCustomSuccess(String url);
}
