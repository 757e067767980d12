/*
 * Collects event attributes in a concurrent map, dropping null keys or values and shortening
 * strings through the shared EventValidator. It then serializes the map as JSON.
 */
package com.crashlytics.android.answers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class PredefinedAttributes {
  final Map<String, Object> attributes;
  final EventValidator validator;

  public PredefinedAttributes(EventValidator validator) {
    this.attributes = new ConcurrentHashMap<>();
    this.validator = validator;
  }

  void put(String key, String value) {
    // ConcurrentHashMap rejects null keys and values, so nulls must be screened out here before
    // putValue.
    if (validator.isNull(key, "key") || validator.isNull(value, "value")) {
      return;
    }
    putValue(validator.limitStringLength(key), validator.limitStringLength(value));
  }

  void putNumber(String key, Number value) {
    if (validator.isNull(key, "key") || validator.isNull(value, "value")) {
      return;
    }

    // Only the key is length-limited; numbers are stored unchanged.
    putValue(validator.limitStringLength(key), value);
  }

  void putValue(String key, Object value) {
    if (!validator.isFullMap(attributes, key)) {
      attributes.put(key, value);
    }
  }

  @Override
  public String toString() {
    return new JSONObject(attributes).toString();
  }
}
