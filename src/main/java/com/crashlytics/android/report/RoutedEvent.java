package com.crashlytics.android.report;

/**
 * Immutable pair of an event name and the crash report it concerns.
 */
class RoutedEvent
{
  public final String name;
  public final CrashReport source;
  
  public RoutedEvent(String name, CrashReport source)
  {
    this.name = name;
    this.source = source;
  }
}
