package com.dorvetec.ohbike.push;

public interface OnPushMessageListener {
    void onPushToTicketPage(String orderNo, String[] msg);
    void onPushCustomSuccess(String url);
}
