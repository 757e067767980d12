// Stand-in for the Answers kit's upload of event files: the analytics server cannot be had, so nothing is sent.
package com.crashlytics.android.answers;

import java.io.File;
import java.util.List;

import io.fabric.sdk.android.services.events.FilesSender;
import kit.core.Fabric;

class SessionAnalyticsFilesSender implements FilesSender {
  /**
   * @return false: the files stay where they are
   */
  @Override
  public boolean send(List<File> files) {
    Fabric.getLogger().d("Answers", "No analytics server: " + files.size() + " file(s) not sent");
    return false;
  }
}
