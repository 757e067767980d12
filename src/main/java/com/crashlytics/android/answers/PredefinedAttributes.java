package com.crashlytics.android.answers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

class PredefinedAttributes {
  final Map<String, Object> attributes;
  final e_2 validator;

  public PredefinedAttributes(e_2 validator) {
    // ConcurrentHashMap throws NullPointerException on a null key or value, so null input must be
    // rejected before putValue.
    this.attributes = new ConcurrentHashMap<>();
    this.validator = validator;
  }

  void put(String key, String value) {
    // Nothing is stored when either check flags the key or the value.
    if (validator.if__2(key, "key") || validator.if__2(value, "value")) {
      return;
    }
    putValue(validator.native_(key), validator.native_(value));
  }

  void putNumber(String key, Number value) {
    if (validator.if__2(key, "key") || validator.if__2(value, "value")) {
      return;
    }

    putValue(validator.native_(key), value);
  }

  void putValue(String key, Object value) {
    if (!validator.if__3(attributes, key)) {
      attributes.put(key, value);
    }
  }

  @Override
  public String toString() {
    // Serializes the attributes present at the time of the call.
    return new JSONObject(attributes).toString();
  }
}
