package com.crashlytics.android.report;

final class ProtoTags {
  /**
   * Wire types 3 and 4 mark group start and group end.
   */
  static final int TAG_GROUP_START_1 = makeTag(1, 3);
  static final int TAG_GROUP_END_1 = makeTag(1, 4);

  static final int TAG_VARINT_2 = makeTag(2, 0);
  static final int TAG_BYTES_3 = makeTag(3, 2);

  /** Constructs a tag value from {@code fieldNumber} and {@code wireType}. */
  static int makeTag(final int fieldNumber, final int wireType) {
    // For example, makeTag(3, 2) = 3 << 3 | 2 = 26.
    return fieldNumber << 3 | wireType;
  }
}
