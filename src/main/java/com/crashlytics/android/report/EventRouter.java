package com.crashlytics.android.report;

class EventRouter
  implements EventHandler
{
  private final JavaEventHandler javaHandler;
  private final NativeEventHandler nativeHandler;
  
  public EventRouter(JavaEventHandler javaHandler, NativeEventHandler nativeHandler)
  {
    this.javaHandler = javaHandler;
    this.nativeHandler = nativeHandler;
  }
  
  /**
   * Dispatches on the report type of the event's source. It returns true only when the JAVA or
   * NATIVE handler took the event, and false for any other type.
   */
  @Override
  public boolean route(RoutedEvent event)
  {
    switch (event.source.getReportType())
    {
    default: 
      return false;
    case JAVA: 
      this.javaHandler.handle(event);
      return true;
    case NATIVE: 
      this.nativeHandler.handle(event);
      return true;
    }
  }
}
