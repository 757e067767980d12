package com.crashlytics.android.answers;

import java.util.Map;

/**
 * Base class for providing attributes.
 *
 * @param <T> the builder type returned for chaining calls.
 */
public abstract class AttributedBuilder<T extends AttributedBuilder> {
  final EventValidator validator;
  final PredefinedAttributes attributes;

  public AttributedBuilder() {
    // Each builder gets its own validator and attribute store, so attributes never carry over
    // between builders.
    this.validator = new EventValidator(
        20,
        100,
        kit.core.Fabric.isDebuggable());
    this.attributes = new PredefinedAttributes(validator);
  }

  /**
   * Returns the live map, not a copy, so later put calls show through it.
   */
  Map<String, Object> getAttributes() {
    return attributes.attributes;
  }

  /**
   * @param attributeName name of the attribute.
   * @param attributeValue value for the attribute.
   * @return self
   */
  public T putString(String attributeName, String attributeValue) {
    attributes.put(attributeName, attributeValue);
    // This unchecked cast holds only when a subclass passes itself as T, as in Foo extends
    // AttributedBuilder<Foo>.
    return (T) this;
  }

  /**
   * @param attributeName name of the attribute.
   * @param attributeValue value for the attribute.
   *
   * @return self
   */
  public T putNumber(String attributeName, Number attributeValue) {
    attributes.putNumber(attributeName, attributeValue);
    return (T) this;
  }
}
