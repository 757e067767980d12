/*
 * Holds a byte sequence in a private array that no method here changes after construction, and
 * serves as the length-delimited value type for CodedOutputStream. Callers read it through size,
 * copyTo and newInput, and it can be compared and hashed by content. Instances come from copyFrom,
 * which copies a slice, from copyFromUtf8, which encodes a string, or from the shared EMPTY value.
 */
package com.crashlytics.android.report;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class ByteString
{
  public static final ByteString EMPTY = new ByteString(new byte[0]);
  private final byte[] bytes;
  // cached hash code, 0 while not yet computed
  private volatile int hash = 0;
  
  /**
   * Stores the array without copying it, so each factory passes an array that nothing else holds.
   */
  private ByteString(byte[] bytes)
  {
    this.bytes = bytes;
  }
  
  public int size()
  {
    return this.bytes.length;
  }
  
  /**
   * Throws IndexOutOfBoundsException if offset or size falls outside source, and
   * NegativeArraySizeException for a negative size.
   */
  public static ByteString copyFrom(byte[] source, int offset, int size)
  {
    byte[] copy = new byte[size];
    System.arraycopy(source, offset, copy, 0, size);
    return new ByteString(copy);
  }
  
  public static ByteString copyFromUtf8(String text)
  {
    try
    {
      return new ByteString(text.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }
  
  public void copyTo(byte[] target, int sourceOffset, int targetOffset, int count)
  {
    System.arraycopy(this.bytes, sourceOffset, target, targetOffset, count);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }
    ByteString that = (ByteString)other;
    int length = this.bytes.length;
    if (length != that.bytes.length) {
      return false;
    }
    byte[] thisBytes = this.bytes;
    byte[] thatBytes = that.bytes;
    for (int i = 0; i < length; i++) {
      if (thisBytes[i] != thatBytes[i]) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int h = this.hash;
    if (h == 0)
    {
      byte[] data = this.bytes;
      int length = this.bytes.length;
      h = length;
      for (int i = 0; i < length; i++) {
        // The sum starts from the length, and bytes count as signed. For example, {1} gives 1*31+1
        // = 32, and {-1} gives 1*31-1 = 30.
        h = h * 31 + data[i];
      }
      // Zero marks an uncomputed hash, so a real result of zero, as for the empty string, is
      // stored as 1 and is not computed again on each call.
      if (h == 0) {
        h = 1;
      }
      this.hash = h;
    }
    return h;
  }
  
  public InputStream newInput()
  {
    return new ByteArrayInputStream(this.bytes);
  }
}
