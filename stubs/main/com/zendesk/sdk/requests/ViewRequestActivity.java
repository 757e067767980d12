// Stand-in for the Zendesk SDK's screen that shows one support request (extra "requestId").
package com.zendesk.sdk.requests;

import android.app.Activity;

public class ViewRequestActivity extends Activity {
}
