// Stand-in for the Answers kit's event logger: builds each event (with its attribute checks) and logs it; nothing is sent.
package com.crashlytics.android.answers.log;

import kit.core.Fabric;

class AnswersKitLoader {
  /**
   * @throws IllegalStateException when the kits were not started
   */
  static EventLogger createEventLogger() {
    if (!Fabric.isInitialized()) {
      throw new IllegalStateException("Fabric.with was not called, so Answers is not running");
    }
    return new EventLogger() {
      @Override
      public void log(EventBuilder eventBuilder) {
        Fabric.getLogger().d("Answers", "Logged custom event: " + eventBuilder.build());
      }
    };
  }
}
