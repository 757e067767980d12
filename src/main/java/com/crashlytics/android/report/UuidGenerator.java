/*
 * Builds an identifier string from the current time, a per-process counter, the process id and a
 * SHA-1 hash of the installation id. The constructor packs the first three into 10 bytes,
 * hex-encodes them, and joins groups of 12, 4 and 4 hex characters with the first 12 characters of
 * the hash. The result is uppercased. The result goes to a static field, so toString on any
 * instance returns the value built by the most recent constructor call.
 */
package com.crashlytics.android.report;

import android.os.Process;

import device.identity.CommonUtils;
import device.identity.IdManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class UuidGenerator
{
  /**
   * Shared by all instances and incremented once per construction. Only its low 16 bits are kept,
   * so the stored value wraps after 65535 instances.
   */
  private static final AtomicLong sequence = new AtomicLong(0L);
  private static String uuid;
  
  public UuidGenerator(IdManager idManager)
  {
    // 10 bytes: seconds (4), milliseconds (2), sequence (2), process id (2)
    byte[] bytes = new byte[10];
    writeTime(bytes);
    writeSequence(bytes);
    writePid(bytes);
    String idHash = CommonUtils.sha1(idManager.getInstallationId());
    String hex = CommonUtils.hexify(bytes);
    // subSequence gives a CharSequence, which %s formats the same as a substring.
    uuid = String.format(Locale.US, "%s-%s-%s-%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), idHash.substring(0, 12)).toUpperCase(Locale.US);
  }
  
  private void writePid(byte[] target)
  {
    // The cast keeps only the low 16 bits of the pid.
    byte[] pidBytes = int16ToBytes((short) Process.myPid());
    target[8] = pidBytes[0];
    target[9] = pidBytes[1];
  }
  
  private void writeSequence(byte[] target)
  {
    byte[] sequenceBytes = int16ToBytes(sequence.incrementAndGet());
    target[6] = sequenceBytes[0];
    target[7] = sequenceBytes[1];
  }
  
  private void writeTime(byte[] target)
  {
    long now = new Date().getTime();
    // Seconds since the epoch are cut to 32 bits by int32ToBytes. The remaining milliseconds, 0 to
    // 999, fit in two bytes.
    long seconds = now / 1000L;
    long millis = now % 1000L;
    byte[] secondsBytes = int32ToBytes(seconds);
    target[0] = secondsBytes[0];
    target[1] = secondsBytes[1];
    target[2] = secondsBytes[2];
    target[3] = secondsBytes[3];
    byte[] millisBytes = int16ToBytes(millis);
    target[4] = millisBytes[0];
    target[5] = millisBytes[1];
  }
  
  /**
   * ByteBuffer writes big-endian by default, so the short is already in high-byte-first order when
   * put. Only the low 16 bits of value survive the cast: 70000 becomes 4464 (0x11 0x70).
   */
  private static byte[] int16ToBytes(long value)
  {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.putShort((short)value);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer)buffer).position(0);
    return buffer.array();
  }
  
  private static byte[] int32ToBytes(long value)
  {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.putInt((int)value);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer)buffer).position(0);
    return buffer.array();
  }
  
  @Override
  public String toString()
  {
    return uuid;
  }
}
