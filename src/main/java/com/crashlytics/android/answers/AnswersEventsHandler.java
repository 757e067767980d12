package com.crashlytics.android.answers;

/**
 * Receives built events and can be set up with settings, then enabled or disabled.
 */
interface AnswersEventsHandler extends d.a.a.a.a.d.e_2 {

  void setup(d.a.a.a.a.g.b_2 kitSettings, String binaryImageId);

  void processEvent(ad.a_2 eventBuilder);

  void enable();

  void disable();
}
