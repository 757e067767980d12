// Stand-in for the Answers kit's attribute validator.
package com.crashlytics.android.answers;

import java.util.Locale;
import java.util.Map;

import kit.core.Fabric;

/**
 * Checks event names and attributes. In fail-fast mode (debuggable builds) a bad input throws;
 * otherwise it is logged and the input is dropped or truncated.
 */
class EventValidator {
  final int maxNumAttributes;
  final int maxStringLength;
  final boolean failFast;

  EventValidator(int maxNumAttributes, int maxStringLength, boolean failFast) {
    this.maxNumAttributes = maxNumAttributes;
    this.maxStringLength = maxStringLength;
    this.failFast = failFast;
  }

  String limitStringLength(String value) {
    if (value.length() > maxStringLength) {
      logOrThrow(new IllegalArgumentException(String.format(Locale.US,
          "String is too long, truncating to %d characters", maxStringLength)));
      return value.substring(0, maxStringLength);
    }
    return value;
  }

  /**
   * @return true when the value is null and must be rejected
   */
  boolean isNull(Object object, String paramName) {
    if (object == null) {
      logOrThrow(new NullPointerException(paramName + " must not be null"));
      return true;
    }
    return false;
  }

  /**
   * @return true when the map is full and the key is new, so the attribute must be rejected
   */
  boolean isFullMap(Map<String, Object> attributeMap, String key) {
    if (attributeMap.size() >= maxNumAttributes && !attributeMap.containsKey(key)) {
      logOrThrow(new IllegalArgumentException(String.format(Locale.US,
          "Limit of %d attributes reached, skipping attribute", maxNumAttributes)));
      return true;
    }
    return false;
  }

  private void logOrThrow(RuntimeException problem) {
    if (failFast) {
      throw problem;
    }
    Fabric.getLogger().e("Answers", "Invalid user input detected", problem);
  }
}
