// Stand-in for the Zendesk SDK's contact-form settings.
package com.zendesk.sdk.feedback;

public interface ZendeskFeedbackConfiguration {
}
