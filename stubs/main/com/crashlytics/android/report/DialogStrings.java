// Stand-in for the Crashlytics core's prompt texts.
package com.crashlytics.android.report;

import android.content.Context;

import vendor.kit.sdk.core.services.settings.DialogSettings;

/**
 * The prompt texts of the settings; a text that names a string resource of the app is replaced by
 * that resource.
 */
class DialogStrings {
  private final Context context;
  private final DialogSettings settings;

  DialogStrings(Context context, DialogSettings settings) {
    this.context = context;
    this.settings = settings;
  }

  String getTitle() {
    return resolve(settings.title);
  }

  String getMessage() {
    return resolve(settings.message);
  }

  String getNeutralButtonTitle() {
    return resolve(settings.sendButtonTitle);
  }

  String getNegativeButtonTitle() {
    return resolve(settings.cancelButtonTitle);
  }

  String getPositiveButtonTitle() {
    return resolve(settings.alwaysSendButtonTitle);
  }

  private String resolve(String text) {
    int id = text == null ? 0 : context.getResources().getIdentifier(text, "string", context.getPackageName());
    return id == 0 ? text : context.getString(id);
  }
}
