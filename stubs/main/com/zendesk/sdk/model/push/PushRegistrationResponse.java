// Stand-in for the Zendesk SDK's push registration answer.
package com.zendesk.sdk.model.push;

public class PushRegistrationResponse {
    private final String identifier;

    public PushRegistrationResponse(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
