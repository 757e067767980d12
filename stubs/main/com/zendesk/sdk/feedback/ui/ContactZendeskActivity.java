// Stand-in for the Zendesk SDK's contact-form screen.
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;

public class ContactZendeskActivity extends Activity {

    public static void startActivity(Context context, ZendeskFeedbackConfiguration configuration) {
        // The configuration is ignored here; the SDK hands it on to the contact screen.
        context.startActivity(new Intent(context, ContactZendeskActivity.class));
    }
}
