// Stand-in for the Zendesk Support SDK's configuration; it keeps the identity, fields and push registrations.
package com.zendesk.sdk.network.impl;

import android.content.Context;

import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public enum ZendeskConfig {
    INSTANCE;

    private String helpCenterUrl;
    private Identity identity;
    private List<CustomField> customFields = new ArrayList<>();
    private final Set<String> pushIdentifiers = new LinkedHashSet<>();
    private final ProviderStore providerStore = new ProviderStore();

    public void init(Context context, String url, String applicationId, String oauthClientId) {
        if (url == null || url.isEmpty() || applicationId == null || applicationId.isEmpty()
                || oauthClientId == null || oauthClientId.isEmpty()) {
            throw new IllegalArgumentException("Zendesk url, application id and client id are required");
        }
        helpCenterUrl = url;
    }

    public boolean isInitialized() {
        return helpCenterUrl != null;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void enablePushWithIdentifier(String identifier, ZendeskCallback<PushRegistrationResponse> callback) {
        String error = !isInitialized() ? "Zendesk is not initialized" : identity == null ? "no identity" : null;
        if (error == null) {
            // The identifier is only recorded locally here; the SDK registers it with the help
            // desk.
            pushIdentifiers.add(identifier);
        }
        ProviderStore.answer(callback, new PushRegistrationResponse(identifier), error);
    }

    public void disablePush(String identifier, ZendeskCallback<Void> callback) {
        ProviderStore.answer(callback, null, pushIdentifiers.remove(identifier) ? null : "not registered for push");
    }

    /** The identifiers registered for push. */
    public Set<String> getPushIdentifiers() {
        return pushIdentifiers;
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
