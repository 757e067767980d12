// Stand-in for the Zendesk SDK's error answer.
package com.zendesk.service;

public class ErrorResponse {
    private final String reason;

    public ErrorResponse(String reason) {
        this.reason = reason;
    }

    public String getResponseBody() {
        // Gives the short reason text here, not a body returned by a server.
        return reason;
    }

    @Override
    public String toString() {
        return "ErrorResponse: " + reason;
    }
}
