/*
 * Rebuilds ExperimentTokens from a SafeParcel: reads field headers one at a time, stores each
 * known field by its id, skips unknown ids, checks that reading stopped exactly at the object's
 * end, and passes the collected values to the constructor.
 */
package com.google.android.gms.d;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExperimentTokensCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // validateObjectHeader gives the position where this object's data ends, and fields are read
    // until that position is reached.
    int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(in);
    // Any field absent from the parcel stays null in the result.
    String token = null;
    byte[] directBytes = null;
    byte[][] gaiaIds = null;
    byte[][] pseudoIds = null;
    byte[][] alwaysIds = null;
    byte[][] otherIds = null;
    int[] weakIds = null;
    byte[][] directs = null;

    // Fields may arrive in any order, since each header carries its own id; if an id repeats, the
    // later value overwrites the earlier one.
    while (in.dataPosition() < end) {
      // The header holds both the field id and the size of its data, which the create and skip
      // calls use to advance past the field.
      int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(in);
      // Dispatch on the field id stored in the header
      switch (com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
        case 2:
          token = com.google.android.gms.common.internal.a.SafeParcelReader.createString(in, header);
          break;
        case 3:
          directBytes = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArray(in, header);
          break;
        case 4:
          gaiaIds = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArrayArray(in, header);
          break;
        case 5:
          pseudoIds = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArrayArray(in, header);
          break;
        case 6:
          alwaysIds = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArrayArray(in, header);
          break;
        case 7:
          otherIds = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArrayArray(in, header);
          break;
        case 8:
          weakIds = com.google.android.gms.common.internal.a.SafeParcelReader.createIntArray(in, header);
          break;
        case 9:
          directs = com.google.android.gms.common.internal.a.SafeParcelReader.createByteArrayArray(in, header);
          break;
        default:
          // Unknown field ids go to skipUnknownField and reading continues, so extra fields do not
          // stop the loop.
          com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(in, header);
      }
    }
    // Fails when the read position is not exactly at end, so a malformed parcel raises an error
    // instead of giving a partly read object.
    com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(in, end);

    return new ExperimentTokens(token, directBytes, gaiaIds, pseudoIds, alwaysIds, otherIds, weakIds, directs);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of nulls for the platform to fill.
    return new ExperimentTokens[size];
  }
}
