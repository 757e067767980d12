/*
 * Encodes fields in the same tagged layout that SafeParcelReader decodes: each field is an int
 * header holding a field id and a size, followed by its payload. Fixed-size values get a compact
 * header from writeHeader. Variable-length values go through startVariable, which writes an
 * extended header with a zero size placeholder, and finishVariable, which back-patches the real
 * byte count once the payload is written. A whole object is wrapped the same way by
 * beginObjectHeader and finishObjectHeader. Null values write nothing, or an empty size-0 field
 * when required is true.
 */
package com.google.android.gms.common.internal.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SafeParcelWriter {
  // Writes a header with a placeholder size and returns the position right after it
  private static int startVariable(Parcel parcel, int fieldId) {
    // The 0xFFFF upper half tells getSize to read the next int. fieldId must fit in 16 bits, or
    // its high bits would corrupt that marker.
    parcel.writeInt(fieldId | 0xFFFF0000);
    parcel.writeInt(0);
    // Example: starting at 0, the header fills bytes 0 to 3, the placeholder fills 4 to 7, and 8
    // is returned.
    return parcel.dataPosition();
  }

  public static void writeByte(Parcel parcel, int fieldId, byte value) {
    writeHeader(parcel, fieldId, 4);
    // Written as a full int with a size of 4, matching readByte's assertSize of 4.
    parcel.writeInt(value);
  }

  public static void writeIBinder(Parcel parcel, int fieldId, IBinder extraData, boolean required) {
    if (extraData == null) {
      // A size-0 field tells the reader the value is present as null. Writing nothing leaves the
      // field id absent from the parcel.
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    parcel.writeStrongBinder(extraData);
    finishVariable(parcel, startPos);
  }

  public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
    writeHeader(parcel, fieldId, 4);
    // readBoolean treats any nonzero int as true, so 1 and 0 round-trip.
    parcel.writeInt(value ? 1 : 0);
  }

  public static int beginObjectHeader(Parcel parcel) {
    // The returned position must be kept and passed to finishObjectHeader after all fields are
    // written.
    return startVariable(parcel, 20293);
  }

  public static void writeIntArray(Parcel parcel, int fieldId, int[] extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    parcel.writeIntArray(extraData);
    finishVariable(parcel, startPos);
  }

  public static void writeByteArrayArray(Parcel parcel, int fieldId, byte[][] extraData, boolean required) {
    int idx;
    if (extraData == null)  {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    int length = extraData.length;
    // Count first, so that createByteArrayArray knows how many arrays follow.
    parcel.writeInt(length);

    for (idx = 0; idx < length; ++idx) {
      parcel.writeByteArray(extraData[idx]);
    }
    finishVariable(parcel, startPos);
  }

  public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int fieldId, T[] extraData, int flags, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    int length = extraData.length;
    parcel.writeInt(length);
    for (int idx = 0; idx < length; ++idx) {
      Parcelable extraDatum = extraData[idx];
      // A null element is written as a single 0 marker with no body.
      if (extraDatum == null)
        parcel.writeInt(0);
      else
        writeParcelableInner(parcel, extraDatum, flags);
    }
    finishVariable(parcel, startPos);
  }

  public static void writeFloat(Parcel parcel, int fieldId, float extraData) {
    writeHeader(parcel, fieldId, 4);
    parcel.writeFloat(extraData);
  }

  public static void finishObjectHeader(Parcel parcel, int startPos) {
    // Patches the object's total size, which validateObjectHeader later turns into the end
    // position for ensureAtEnd.
    finishVariable(parcel, startPos);
  }

  public static void writeList(Parcel parcel, int fieldId, List extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    parcel.writeList(extraData);
    finishVariable(parcel, startPos);
  }

  public static <T extends Parcelable>void writeTypedList(Parcel parcel, int fieldId, List<T> extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    int length = extraData.size();
    parcel.writeInt(length);
    // Each element is written with writeParcelableInner using flags 0, regardless of any flags the
    // caller holds.
    for (int i = 0; i < length; ++i) {
      T extraDatum = extraData.get(i);
      if (extraDatum == null)
        parcel.writeInt(0);
      else
        writeParcelableInner(parcel, extraDatum, 0);
    }
    finishVariable(parcel, startPos);
  }

  public static void writeInteger(Parcel parcel, int fieldId, Integer extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    writeHeader(parcel, fieldId, 4);
    parcel.writeInt(extraData);
  }

  public static void writeString(Parcel parcel, int fieldId, String extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int pos = startVariable(parcel, fieldId);
    parcel.writeString(extraData);
    finishVariable(parcel, pos);
  }

  public static void writeStringArray(Parcel parcel, int fieldId, String[] extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int pos = startVariable(parcel, fieldId);
    parcel.writeStringArray(extraData);
    finishVariable(parcel, pos);
  }

  public static void writeBundle(Parcel parcel, int fieldId, Bundle extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int pos = startVariable(parcel, fieldId);
    parcel.writeBundle(extraData);
    finishVariable(parcel, pos);
  }

  public static void writeByteArray(Parcel parcel, int fieldId, byte[] extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int startPos = startVariable(parcel, fieldId);
    parcel.writeByteArray(extraData);
    finishVariable(parcel, startPos);
  }

  // Writes a presence marker, then the parcelable, and back-patches the marker with the written size
  private static <T extends Parcelable> void writeParcelableInner(Parcel parcel, T extraData, int flags) {
    // The marker written at pos1 is later overwritten with the element's byte count. Example: an
    // element that writes 12 bytes leaves 12 at pos1.
    int pos1 = parcel.dataPosition();
    parcel.writeInt(1);
    int pos2 = parcel.dataPosition();
    extraData.writeToParcel(parcel, flags);
    int pos3 = parcel.dataPosition();
    // Jumping back to rewrite the marker and then restoring pos3 leaves the parcel positioned
    // after the element, ready for the next write.
    parcel.setDataPosition(pos1);
    parcel.writeInt(pos3 - pos2);
    parcel.setDataPosition(pos3);
  }

  public static void writeDouble(Parcel parcel, int fieldId, double extraData) {
    writeHeader(parcel, fieldId, 8);
    parcel.writeDouble(extraData);
  }

  public static void writeParcelable(Parcel parcel, int fieldId, Parcelable extraData, int flags, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    int pos = startVariable(parcel, fieldId);
    // No presence marker here; the field's size alone tells createParcelable where the object
    // ends.
    extraData.writeToParcel(parcel, flags);
    finishVariable(parcel, pos);
  }

  public static void writeFloatObject(Parcel parcel, int fieldId, Float extraData, boolean required) {
    if (extraData == null) {
      if (required)
        writeHeader(parcel, fieldId, 0);
      return;
    }
    writeHeader(parcel, fieldId, 4);
    parcel.writeFloat(extraData);
  }

  public static void writeInt(Parcel parcel, int fieldId, int extraData) {
    writeHeader(parcel, fieldId, 4);
    parcel.writeInt(extraData);
  }

  public static void writeLong(Parcel parcel, int fieldId, long extraData) {
    writeHeader(parcel, fieldId, 8);
    parcel.writeLong(extraData);
  }

  // Fills in the size placeholder written by startVariable
  private static void finishVariable(Parcel parcel, int pos) {
    int pos2 = parcel.dataPosition();
    // pos - 4 is the placeholder written by startVariable. Example: payload from 8 to 28 stores 20
    // there, then the position returns to 28.
    parcel.setDataPosition(pos - 4);
    parcel.writeInt(pos2 - pos);
    parcel.setDataPosition(pos2);
  }

  private static void writeHeader(Parcel parcel, int fieldId, int size) {
    // An upper half of 0xFFFF would be read as the extended marker, so 65535 and larger sizes must
    // use the separate size int. Smaller sizes are shifted into the top 16 bits.
    if (size >= 65535) {
      parcel.writeInt(0xFFFF0000 | fieldId);
      parcel.writeInt(size);
    } else
      parcel.writeInt(fieldId | size << 16);
  }
}
