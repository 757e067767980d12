/*
 * Encodes values in the protocol buffers wire format into a fixed-size buffer, which is written to
 * an OutputStream whenever it fills and when flush is called. Each static compute*Size method
 * returns the number of bytes the matching write method emits, so callers can size length-prefixed
 * data before writing it. A tagged write emits a varint tag built from the field number and a wire
 * type (0 for varints, 2 for length-delimited bytes, 5 for 32-bit fixed values), and then the
 * value. Bytes stay buffered until the buffer fills or flush is called, so callers must flush
 * after their last write.
 */
package com.crashlytics.android.report;

import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class CodedOutputStream
  implements Flushable
{
  private final byte[] buffer;
  private final int limit;
  private final OutputStream output;
  /**
   * Index of the next free slot in buffer, from 0 to limit; bytes before it are buffered but not
   * yet written.
   */
  private int position;
  
  private CodedOutputStream(OutputStream output, byte[] buffer)
  {
    this.output = output;
    this.buffer = buffer;
    this.position = 0;
    this.limit = buffer.length;
  }
  
  /**
   * Maps signed to unsigned so small magnitudes stay short: 0→0, -1→1, 1→2, -2→3.
   */
  public static int encodeZigZag32(int value)
  {
    return value << 1 ^ value >> 31;
  }
  
  /**
   * With no OutputStream the full buffer cannot be drained, so the write fails here rather than
   * writing past the array.
   */
  private void flushBuffer()
    throws IOException
  {
    if (this.output == null) {
      throw new OverflowException();
    }
    this.output.write(this.buffer, 0, this.position);
    this.position = 0;
  }
  
  /**
   * Uses a 4096-byte buffer.
   */
  public static CodedOutputStream newInstance(OutputStream output)
  {
    return newInstanceWithBufferSize(output, 4096);
  }
  
  public static CodedOutputStream newInstanceWithBufferSize(OutputStream output, int bufferSize)
  {
    return new CodedOutputStream(output, new byte[bufferSize]);
  }
  
  public static int computeBoolSize(int fieldNumber, boolean value)
  {
    return computeTagSize(fieldNumber) + computeBoolSizeNoTag(value);
  }
  
  /**
   * A bool always takes one byte, 0 or 1.
   */
  public static int computeBoolSizeNoTag(boolean value)
  {
    return 1;
  }
  
  public static int computeBytesSize(int fieldNumber, ByteString value)
  {
    return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
  }
  
  /**
   * Adds the varint length prefix to the data: a 300-byte value costs 2 + 300 = 302 bytes.
   */
  public static int computeBytesSizeNoTag(ByteString value)
  {
    return computeUInt32SizeNoTag(value.size()) + value.size();
  }
  
  public static int computeEnumSizeNoTag(int value)
  {
    return computeInt32SizeNoTag(value);
  }
  
  public static int computeFloatSize(int fieldNumber, float value)
  {
    return computeTagSize(fieldNumber) + computeFloatSizeNoTag(value);
  }
  
  /**
   * A float always takes four bytes, whatever its value.
   */
  public static int computeFloatSizeNoTag(float value)
  {
    return 4;
  }
  
  public static int computeInt32Size(int fieldNumber, int value)
  {
    return computeTagSize(fieldNumber) + computeEnumSizeNoTag(value);
  }
  
  public static int computeInt32SizeNoTag(int value)
  {
    if (value >= 0) {
      return computeUInt32SizeNoTag(value);
    }
    // negative values are sign-extended to a 10-byte varint
    return 10;
  }
  
  public static int computeInt64SizeNoTag(long value)
  {
    return computeUInt64SizeNoTag(value);
  }
  
  public static int computeSInt32Size(int fieldNumber, int value)
  {
    return computeTagSize(fieldNumber) + computeSInt32SizeNoTag(value);
  }
  
  public static int computeSInt32SizeNoTag(int value)
  {
    return computeUInt32SizeNoTag(encodeZigZag32(value));
  }
  
  /**
   * Measures only the tag varint, built here with wire type 0 whatever type the field has.
   */
  public static int computeTagSize(int fieldNumber)
  {
    return computeUInt32SizeNoTag(ProtoTags.makeTag(fieldNumber, 0));
  }
  
  public static int computeUInt32Size(int fieldNumber, int value)
  {
    return computeTagSize(fieldNumber) + computeUInt32SizeNoTagChecked(value);
  }
  
  /**
   * Each mask tests whether any bits remain above the next 7-bit group. For 300, bits remain above
   * 7 but none above 14, so it takes 2 bytes. Any negative value sets the top bit and takes 5.
   */
  public static int computeUInt32SizeNoTag(int value)
  {
    if ((value & 0xFFFFFF80) == 0) {
      return 1;
    }
    if ((value & 0xFFFFC000) == 0) {
      return 2;
    }
    if ((value & 0xFFE00000) == 0) {
      return 3;
    }
    if ((value & 0xF0000000) == 0) {
      return 4;
    }
    return 5;
  }
  
  public static int computeUInt32SizeNoTagChecked(int value)
  {
    return computeUInt32SizeNoTag(value);
  }
  
  public static int computeUInt64Size(int fieldNumber, long value)
  {
    return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
  }
  
  /**
   * Same test in 7-bit steps over 64 bits. A value with bit 63 set needs all ten bytes.
   */
  public static int computeUInt64SizeNoTag(long value)
  {
    if ((0xFFFFFFFFFFFFFF80L & value) == 0L) {
      return 1;
    }
    if ((0xFFFFFFFFFFFFC000L & value) == 0L) {
      return 2;
    }
    if ((0xFFFFFFFFFFE00000L & value) == 0L) {
      return 3;
    }
    if ((0xFFFFFFFFF0000000L & value) == 0L) {
      return 4;
    }
    if ((0xFFFFFFF800000000L & value) == 0L) {
      return 5;
    }
    if ((0xFFFFFC0000000000L & value) == 0L) {
      return 6;
    }
    if ((0xFFFE000000000000L & value) == 0L) {
      return 7;
    }
    if ((0xFF00000000000000L & value) == 0L) {
      return 8;
    }
    if ((0x8000000000000000L & value) == 0L) {
      return 9;
    }
    return 10;
  }
  
  @Override
  public void flush()
    throws IOException
  {
    // With no OutputStream, flush does nothing, and anything buffered stays in the array.
    if (this.output != null) {
      flushBuffer();
    }
  }
  
  public void writeBool(int fieldNumber, boolean value)
    throws IOException
  {
    writeTag(fieldNumber, 0);
    writeBoolNoTag(value);
  }
  
  public void writeBoolNoTag(boolean value)
    throws IOException
  {
    writeRawByteInt(value ? 1 : 0);
  }
  
  public void writeBytes(int fieldNumber, ByteString value)
    throws IOException
  {
    writeTag(fieldNumber, 2);
    writeBytesNoTag(value);
  }
  
  public void writeBytesNoTag(ByteString value)
    throws IOException
  {
    // The length prefix comes first so a reader knows how many raw bytes follow.
    writeRawVarint32(value.size());
    writeBytesRaw(value);
  }
  
  public void writeBytesRaw(ByteString value)
    throws IOException
  {
    writeBytesRange(value, 0, value.size());
  }
  
  /**
   * There are three cases. If the range fits, it is copied into the buffer. Otherwise the buffer
   * is filled and flushed; then a remainder that fits is buffered. A remainder longer than the
   * whole buffer is streamed through it in chunks of at most limit bytes, straight to the output,
   * which leaves position at 0.
   */
  public void writeBytesRange(ByteString value, int offset, int length)
    throws IOException
  {
    if (this.limit - this.position >= length)
    {
      value.copyTo(this.buffer, offset, this.position, length);
      this.position = (length + this.position);
      return;
    }
    // fill the rest of the buffer, flush, then write the remainder
    int space = this.limit - this.position;
    value.copyTo(this.buffer, offset, this.position, space);
    int nextOffset = offset + space;
    int remaining = length - space;
    this.position = this.limit;
    flushBuffer();
    if (remaining <= this.limit)
    {
      value.copyTo(this.buffer, nextOffset, 0, remaining);
      this.position = remaining;
      return;
    }
    // The stream starts at the beginning of the value, so it is first advanced past the bytes
    // already written. A short skip or read throws IllegalStateException instead of writing
    // incomplete data.
    InputStream input = value.newInput();
    if (nextOffset != input.skip(nextOffset)) {
      throw new IllegalStateException("Skip failed.");
    }
    while (remaining > 0)
    {
      int chunk = Math.min(remaining, this.limit);
      if (chunk != input.read(this.buffer, 0, chunk)) {
        throw new IllegalStateException("Read failed.");
      }
      this.output.write(this.buffer, 0, chunk);
      remaining -= chunk;
    }
  }
  
  public void writeEnumNoTag(int value)
    throws IOException
  {
    writeInt32NoTag(value);
  }
  
  public void writeUInt32(int fieldNumber, int value)
    throws IOException
  {
    writeTag(fieldNumber, 0);
    writeUInt32NoTag(value);
  }
  
  public void writeFloat(int fieldNumber, float value)
    throws IOException
  {
    writeTag(fieldNumber, 5);
    writeFloatNoTag(value);
  }
  
  public void writeFloatNoTag(float value)
    throws IOException
  {
    // Writes the raw IEEE bits low byte first: 1.0f (0x3F800000) becomes 00 00 80 3F.
    writeRawLittleEndian32(Float.floatToRawIntBits(value));
  }
  
  public void writeInt32(int fieldNumber, int value)
    throws IOException
  {
    writeTag(fieldNumber, 0);
    writeEnumNoTag(value);
  }
  
  public void writeInt32NoTag(int value)
    throws IOException
  {
    if (value >= 0)
    {
      writeRawVarint32(value);
      return;
    }
    // Widening to long sign-extends the negative int, so it takes the 10 bytes that
    // computeInt32SizeNoTag reports.
    writeRawVarint64(value);
  }
  
  public void writeInt64(int fieldNumber, long value)
    throws IOException
  {
    writeTag(fieldNumber, 0);
    writeUInt64NoTag(value);
  }
  
  public void writeRawByte(byte value)
    throws IOException
  {
    // The buffer is flushed only when full, so the index never passes limit. Without an output,
    // this is where OverflowException arises.
    if (this.position == this.limit) {
      flushBuffer();
    }
    this.buffer[this.position++] = value;
  }
  
  public void writeRawByteInt(int value)
    throws IOException
  {
    writeRawByte((byte)value);
  }
  
  public void writeRawBytes(byte[] value)
    throws IOException
  {
    writeRawBytesRange(value, 0, value.length);
  }
  
  /**
   * Same three cases as writeBytesRange, except that a remainder longer than the buffer is written
   * straight from the source array in one call.
   */
  public void writeRawBytesRange(byte[] value, int offset, int length)
    throws IOException
  {
    if (this.limit - this.position >= length)
    {
      System.arraycopy(value, offset, this.buffer, this.position, length);
      this.position = (length + this.position);
      return;
    }
    int space = this.limit - this.position;
    System.arraycopy(value, offset, this.buffer, this.position, space);
    int nextOffset = offset + space;
    int remaining = length - space;
    this.position = this.limit;
    flushBuffer();
    if (remaining <= this.limit)
    {
      System.arraycopy(value, nextOffset, this.buffer, 0, remaining);
      this.position = remaining;
      return;
    }
    this.output.write(value, nextOffset, remaining);
  }
  
  public void writeRawLittleEndian32(int value)
    throws IOException
  {
    writeRawByteInt(value & 0xFF);
    writeRawByteInt(0xFF & value >> 8);
    writeRawByteInt(0xFF & value >> 16);
    writeRawByteInt(0xFF & value >> 24);
  }
  
  /**
   * Emits the low 7 bits per byte, with the high bit set while more follow: 300 becomes 0xAC 0x02.
   * The unsigned shift lets negative values end after five bytes.
   */
  public void writeRawVarint32(int value)
    throws IOException
  {
    while ((value & 0xFFFFFF80) != 0)
    {
      writeRawByteInt(0x80 | value & 0x7F);
      value >>>= 7;
    }
    writeRawByteInt(value);
  }
  
  public void writeRawVarint64(long value)
    throws IOException
  {
    while ((value & 0xFFFFFFFFFFFFFF80L) != 0L)
    {
      writeRawByteInt(0x80 | 0x7F & (int)value);
      // The unsigned shift clears the sign bit, so even negative values end, after ten bytes.
      value >>>= 7;
    }
    writeRawByteInt((int)value);
  }
  
  public void writeSInt32(int fieldNumber, int value)
    throws IOException
  {
    writeTag(fieldNumber, 0);
    writeSInt32NoTag(value);
  }
  
  public void writeSInt32NoTag(int value)
    throws IOException
  {
    writeRawVarint32(encodeZigZag32(value));
  }
  
  public void writeTag(int fieldNumber, int wireType)
    throws IOException
  {
    // The tag is always varint-encoded, whatever the wire type.
    writeRawVarint32(ProtoTags.makeTag(fieldNumber, wireType));
  }
  
  public void writeUInt32NoTag(int value)
    throws IOException
  {
    writeRawVarint32(value);
  }
  
  public void writeUInt64NoTag(long value)
    throws IOException
  {
    writeRawVarint64(value);
  }
  
  /**
   * Thrown by flushBuffer when the buffer is full and there is no OutputStream to drain it into.
   */
  static class OverflowException
    extends IOException
  {
    private static final long serialVersionUID = -6947486886997889499L;
    
    OverflowException()
    {
      super("CodedOutputStream was writing to a flat byte array and ran out of space.");
    }
  }
}
