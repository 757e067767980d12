/*
 * Decodes a tagged parcel layout in which each field starts with an int header. The low 16 bits of
 * the header hold the field id and the high 16 bits hold the byte size; when the high half is
 * 0xFFFF, the real size is in the next int instead. validateObjectHeader returns the end position
 * that ensureAtEnd later checks. Between them, each readHeader result is mapped through getFieldId
 * to a typed reader or to skipUnknownField. Variable-length readers jump to the recorded field end
 * after the inner read, and a declared size of 0 yields null.
 */
package com.google.android.gms.common.internal.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SafeParcelReader {

  /**
   * The message ends with the parcel's position and size at the moment of the failure, which shows
   * how far reading got.
   */
  public static class ParcelReadException extends RuntimeException {
    public ParcelReadException(String message, Parcel parcel) {
      super(new StringBuilder(String.valueOf(message).length() + 41).append(message).append(" Parcel: pos=").append(parcel.dataPosition()).append(" size=").append(parcel.dataSize()).toString());
    }
  }

  // Reads the object header and returns the position where the object ends
  public static int validateObjectHeader(Parcel parcel) {
    int header = readHeader(parcel);
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    // 20293 is the id beginObjectHeader writes. That writer uses the extended form, so getSize
    // above read the size from the following int.
    if (getFieldId(header) != 20293) {
      String hx = Integer.toHexString(header);
      throw new ParcelReadException("Expected object header. Got 0x".concat(hx), parcel);
    }
    // Example: pos 8 and size 100 give end 108, which must not exceed dataSize. If size + pos
    // overflows int, end goes below pos and is rejected.
    int end = size + pos;
    if (end < pos || end > parcel.dataSize()) {
      throw new ParcelReadException(new StringBuilder(54).append("Size read is invalid start=").append(pos).append(" end=").append(end).toString(), parcel);
    }
    return end;
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    assertSize(parcel, header, 4);
    return parcel.readInt() != 0;
  }

  public static byte readByte(Parcel parcel, int header) {
    assertSize(parcel, header, 4);
    // The value travels as a full int, and the cast keeps only its low 8 bits, so 0x1FF comes back
    // as -1.
    return (byte)parcel.readInt();
  }

  public static int readInt(Parcel parcel, int header) {
    assertSize(parcel, header, 4);
    return parcel.readInt();
  }

  public static Integer readInteger(Parcel parcel, int header) {
    // getSize can consume an extra int from the parcel, so it is called once here, and the result
    // is checked with assertSizeEquals rather than assertSize, which would read the size a second
    // time.
    int size = getSize(parcel, header);
    if (size == 0) {
      return null;
    }
    assertSizeEquals(parcel, header, size, 4);
    return parcel.readInt();
  }

  public static long readLong(Parcel parcel, int header) {
    assertSize(parcel, header, 8);
    return parcel.readLong();
  }

  public static float readFloat(Parcel parcel, int header) {
    assertSize(parcel, header, 4);
    return parcel.readFloat();
  }

  public static Float readFloatObject(Parcel parcel, int header) {
    // Same single-getSize pattern as readInteger: size 0 means the writer marked the Float as
    // null.
    int size = getSize(parcel, header);
    if (size == 0) {
      return null;
    }
    assertSizeEquals(parcel, header, size, 4);
    return parcel.readFloat();
  }

  public static double readDouble(Parcel parcel, int header) {
    assertSize(parcel, header, 8);
    return parcel.readDouble();
  }

  public static String createString(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    // pos is taken after getSize, so size + pos is the end of the field. Jumping there keeps
    // later reads aligned, however much the inner read consumed.
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    String string = parcel.readString();
    parcel.setDataPosition(size + pos);
    return string;
  }

  public static IBinder readIBinder(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    // Captured before the size test, but only used when size is nonzero, to skip to the field end.
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    IBinder binder = parcel.readStrongBinder();
    parcel.setDataPosition(size + pos);
    return binder;
  }

  public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    T t = creator.createFromParcel(parcel);
    parcel.setDataPosition(size + pos);
    return t;
  }

  public static Bundle readBundle(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    Bundle bundle = parcel.readBundle();
    parcel.setDataPosition(size + pos);
    return bundle;
  }

  public static byte[] createByteArray(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    byte[] ret = parcel.createByteArray();
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static byte[][] createByteArrayArray(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    // Element count written first by writeByteArrayArray, followed by that many length-prefixed
    // byte arrays.
    int s = parcel.readInt();
    byte[][] ret = new byte[s][];
    for (int idx = 0; idx < s; ++idx) {
      ret[idx] = parcel.createByteArray();
    }
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static int[] createIntArray(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    int[] ret = parcel.createIntArray();
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static String[] createStringArray(Parcel parcel, int header) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    String[] ret = parcel.createStringArray();
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    T[] ret = parcel.createTypedArray(creator);
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    ArrayList<T> ret = parcel.createTypedArrayList(creator);
    parcel.setDataPosition(size + pos);
    return ret;
  }

  public static void readList(Parcel parcel, int header, List list, ClassLoader classLoader) {
    int size = getSize(parcel, header);
    int pos = parcel.dataPosition();
    // A zero-size field leaves the caller's list untouched, and the parcel position is not moved.
    if (size == 0) {
      return;
    }
    parcel.readList(list, classLoader);
    parcel.setDataPosition(size + pos);
  }

  public static void ensureAtEnd(Parcel parcel, int pos) {
    // Pass the value returned by validateObjectHeader once all fields are read. Any other position
    // means the fields did not add up to the declared size.
    if (parcel.dataPosition() != pos) {
      throw new ParcelReadException(new StringBuilder(37).append("Overread allowed size end=").append(pos).toString(), parcel);
    }
  }

  /**
   * Example: header 0x00040003 gives field id 3, and getSize gives 4.
   */
  public static int getFieldId(int header) {
    return header & 0xFFFF;
  }

  private static void assertSize(Parcel parcel, int header, int requiredSize) {
    // assertSize reads the size itself, so the caller must not have called getSize for this header
    // already.
    int actualSize = getSize(parcel, header);
    if (actualSize != requiredSize) {
      String hx = Integer.toHexString(actualSize);
      throw new ParcelReadException(new StringBuilder(String.valueOf(hx).length() + 46).append("Expected size ").append(requiredSize).append(" got ").append(actualSize).append(" (0x").append(hx).append(")").toString(), parcel);
    }
}
  private static void assertSizeEquals(Parcel parcel, int header, int actualSize, int requiredSize) {
    if (actualSize != requiredSize) {
      String hx = Integer.toHexString(actualSize);
      throw new ParcelReadException(new StringBuilder(String.valueOf(hx).length() + 46).append("Expected size ").append(requiredSize).append(" got ").append(actualSize).append(" (0x").append(hx).append(")").toString(), parcel);
    }
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    // getSize has already consumed any extended size int, so adding the size from the current
    // position lands exactly after the payload.
    int fieldSize = getSize(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + fieldSize);
  }

  public static int readHeader(Parcel parcel) {
    // Advances the parcel by one int. The header is then handed to getSize, which may advance it
    // by another int.
    return parcel.readInt();
  }

  // The upper 16 bits of the header hold the size; 0xFFFF means the size follows as a separate int
  public static int getSize(Parcel parcel, int header) {
    // Example: 0xFFFF0005 has the marker, so the next int is read as the size of field 5.
    // 0x00080002 yields size 8 without reading anything.
    if ((header & 0xFFFF0000) != 0xFFFF0000) {
      return (header >> 16) & 0xFFFF;
    }
    return parcel.readInt();
  }
}
