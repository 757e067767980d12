/*
 * Declares a logging contract in which every call takes a kit identifier and a message; some
 * overloads add a throwable, and log and isLoggable use an integer priority.
 */
package kit.core;

public interface Logger {
  void d(String kitId, String message);

  void v(String kitId, String message);

  void i(String kitId, String message);

  void w(String kitId, String message);

  void w(String kitId, String message, Throwable throwable);

  void e(String kitId, String message);

  void e(String kitId, String message, Throwable throwable);

  void d(String kitId, String message, Throwable throwable);

  void log(int priority, String kitId, String message);

  boolean isLoggable(String kitId, int priority);
}
