package com.google.android.gms.d;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable holding a string token, a direct byte array, several arrays of byte tokens and an int
 * list; equals ignores element order within each array.
 */
public class a_2 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

  public static final Parcelable.Creator<a_2> CREATOR =
      new g();

  private static final byte[][] aMN = new byte[0][];

  /**
   * Default instance with an empty token, empty token arrays, and null direct and weak values.
   */
  private final static a_2 aMO =
      new a_2("", null, aMN, aMN,
          aMN, aMN, null, null);

  interface a_3 {
  }

  private static final a_3 aMX = new c_2();

  private static final a_3 aMY = new d_2();

  private static final a_3 aMZ = new e_2();

  private static final a_3 aNa = new f();

  private final String aMP;
  private final byte[] aMQ;
  private final byte[][] aMR;
  private final byte[][] aMS;
  private final byte[][] aMT;
  private final byte[][] aMU;
  private final int[] aMV;
  private final byte[][] aMW;

  /**
   * The arrays are stored as given, not copied, so later changes by the caller show through.
   */
  public a_2(String token, byte[] directBytes,
      byte[][] gaiaIds, byte[][] pseudoIds, byte[][] alwaysIds, byte[][] otherIds,
      int[] weakIds, byte[][] directs) {
    this.aMP = token;
    this.aMQ = directBytes;
    this.aMR = gaiaIds;
    this.aMS = pseudoIds;
    this.aMT = alwaysIds;
    this.aMU = otherIds;
    this.aMV = weakIds;
    this.aMW = directs;
  }

  private static void do__2(StringBuilder builder, String label, byte[][] tokens) {
    builder.append(label).append("=");
    if (tokens == null) {
      builder.append("null");
    } else {
      builder.append("(");
      boolean first = true;
      for (byte[] bytes : tokens) {
        if (!first) {
          builder.append(", ");
        }
        // Base64 flags 3: no padding, no line wrap
        builder.append("'").
            append(Base64.encodeToString(bytes, 3)).
            append("'");
        first = false;
      }
      builder.append(")");
    }
  }

  /**
   * A null array becomes an empty list, so equals treats null like an empty array. Example: {3, 1}
   * gives [1, 3].
   */
  private static List<Integer> for_(int[] source) {
    if (source == null) {
      return Collections.emptyList();
    }
    List<Integer> list = new ArrayList<>(source.length);
    for (int value : source) {
      list.add(Integer.valueOf(value));
    }
    Collections.sort(list);
    return list;
  }

  /**
   * Each token is Base64-encoded and the strings are sorted. Null becomes an empty list, and
   * duplicate tokens are kept.
   */
  private static List<String> if__2(byte[][] source) {
    if (source == null) {
      return Collections.emptyList();
    }
    List<String> list = new ArrayList<>(source.length);
    for (byte[] source1 : source) {
      list.add(Base64.encodeToString(source1, 3));
    }
    java.util.Collections.sort(list);
    return list;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof a_2)) {
      return false;
    }
    // aMQ is compared with Arrays.equals, so its byte order matters; every other array is compared
    // through for_ or if__2.
    a_2 experimentTokens = (a_2) obj;
    // Token lists compare as sorted sets, so their order does not matter
    return j.equals(aMP, experimentTokens.aMP)

        && Arrays.equals(aMQ, experimentTokens.aMQ)

        && j.equals(if__2(aMR),
            if__2(experimentTokens.aMR))

        && j.equals(if__2(aMS),
            if__2(experimentTokens.aMS))

        && j.equals(if__2(aMT),
            if__2(experimentTokens.aMT))

        && j.equals(if__2(aMU),
            if__2(experimentTokens.aMU))

        && j.equals(for_(aMV),
            for_(experimentTokens.aMV))

        && j.equals(if__2(aMW),
            if__2(experimentTokens.aMW));
  }

  @Override
  public String toString() {
    // Example output: ExperimentTokens('t', direct=null, GAIA=(), PSEUDO=(), ALWAYS=(), OTHER=(),
    // weak=null, directs=()).
    StringBuilder builder = new StringBuilder("ExperimentTokens");

    builder.append("(");
    if (aMP == null) {
      builder.append("null");
    } else {
      builder.append("'").append(aMP).append("'");
    }

    builder.append(", ");
    String label = "direct";
    byte[] value = aMQ;
    builder.append(label).append("=");
    if (value == null) {
      builder.append("null");
    } else {
      builder.append("'").
          append(Base64.encodeToString(value, 3)).
          append("'");
    }

    builder.append(", ");
    do__2(builder, "GAIA", aMR);

    builder.append(", ");
    do__2(builder, "PSEUDO", aMS);

    builder.append(", ");
    do__2(builder, "ALWAYS", aMT);

    builder.append(", ");
    do__2(builder, "OTHER", aMU);

    builder.append(", ");
    label = "weak";
    int[] value1 = aMV;
    builder.append(label).append("=");
    if (value1 == null) {
      builder.append("null");
    } else {
      builder.append("(");
      boolean first = true;
      // Weak values print in stored order, unlike the sorted lists used by equals.
      for (int i : value1) {
        if (!first) {
          builder.append(", ");
        }
        builder.append(i);
        first = false;
      }
      builder.append(")");
    }

    builder.append(", ");
    do__2(builder, "directs", aMW);

    builder.append(")");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Field ids 2 to 9 must match the cases read in g.createFromParcel; id 1 is not used.
    int position = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(parcel, 2, aMP, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArray(parcel, 3, aMQ, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 4, aMR, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 5, aMS, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 6, aMT, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 7, aMU, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeIntArray(parcel, 8, aMV, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 9, aMW, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, position);
  }
}
