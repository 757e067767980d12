/*
 * Value object sent across processes as a SafeParcel: writeToParcel stores each field under its
 * own id and ExperimentTokensCreator rebuilds an instance from those ids. Most fields are arrays
 * of byte tokens, which toString renders as quoted Base64 and equals turns into sorted lists of
 * Base64 strings. Every field may be null, and each method treats null separately from an empty
 * array, except equals, which maps both to an empty list.
 */
package com.google.android.gms.d;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Parcelable holding a string token, a direct byte array, several arrays of byte tokens and an int
 * list; equals ignores element order within each array.
 */
public class ExperimentTokens extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

  /**
   * The platform uses this to rebuild instances from a Parcel; it reads the same field ids that
   * writeToParcel writes.
   */
  public static final Parcelable.Creator<ExperimentTokens> CREATOR =
      new ExperimentTokensCreator();

  /**
   * A zero-length array has no elements to change, so one instance can be shared by every default
   * value.
   */
  private static final byte[][] EMPTY_BYTE_ARRAYS = new byte[0][];

  /**
   * Default instance with an empty token, empty token arrays, and null direct and weak values.
   */
  private final static ExperimentTokens EMPTY =
      new ExperimentTokens("", null, EMPTY_BYTE_ARRAYS, EMPTY_BYTE_ARRAYS,
          EMPTY_BYTE_ARRAYS, EMPTY_BYTE_ARRAYS, null, null);

  interface a_3 {
  }

  private static final a_3 aMX = new c_2();

  private static final a_3 aMY = new d_2();

  private static final a_3 aMZ = new e_2();

  private static final a_3 aNa = new f();

  private final String token;
  private final byte[] directBytes;
  private final byte[][] gaiaIds;
  private final byte[][] pseudoIds;
  private final byte[][] alwaysIds;
  private final byte[][] otherIds;
  private final int[] weakIds;
  private final byte[][] directs;

  /**
   * The arrays are stored as given, not copied, so later changes by the caller show through.
   */
  public ExperimentTokens(String token, byte[] directBytes,
      byte[][] gaiaIds, byte[][] pseudoIds, byte[][] alwaysIds, byte[][] otherIds,
      int[] weakIds, byte[][] directs) {
    // No null checks are made; toString and equals both handle a null in any field.
    this.token = token;
    this.directBytes = directBytes;
    this.gaiaIds = gaiaIds;
    this.pseudoIds = pseudoIds;
    this.alwaysIds = alwaysIds;
    this.otherIds = otherIds;
    this.weakIds = weakIds;
    this.directs = directs;
  }

  /**
   * Writes label=(...) with each token as quoted Base64, or label=null for a null array. Example:
   * tokens {0x01} and {0x02} give GAIA=('AQ', 'Ag'), and an empty array gives GAIA=().
   */
  private static void appendTokens(StringBuilder builder, String label, byte[][] tokens) {
    builder.append(label).append("=");
    if (tokens == null) {
      builder.append("null");
    } else {
      builder.append("(");
      // The flag puts a separator only between tokens, never before the first one.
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
  private static List<Integer> sortedValues(int[] source) {
    if (source == null) {
      return Collections.emptyList();
    }
    // Values are boxed so that Collections.sort and List.equals can be used on them.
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
  private static List<String> sortedTokens(byte[][] source) {
    if (source == null) {
      return Collections.emptyList();
    }
    List<String> list = new ArrayList<>(source.length);
    for (byte[] source1 : source) {
      // Encoding to strings gives byte arrays value-based equality and ordering, which raw arrays
      // lack because they compare by identity.
      list.add(Base64.encodeToString(source1, 3));
    }
    Collections.sort(list);
    return list;
  }

  @Override
  public boolean equals(Object obj) {
    // Also false for null, because instanceof fails on null.
    if (!(obj instanceof ExperimentTokens)) {
      return false;
    }
    // directBytes is compared with Arrays.equals, so its byte order matters; every other array is
    // compared through sortedValues or sortedTokens.
    ExperimentTokens experimentTokens = (ExperimentTokens) obj;
    // Token lists compare as sorted sets, so their order does not matter
    return Objects.equal(token, experimentTokens.token)

        && Arrays.equals(directBytes, experimentTokens.directBytes)

        && Objects.equal(sortedTokens(gaiaIds),
            sortedTokens(experimentTokens.gaiaIds))

        && Objects.equal(sortedTokens(pseudoIds),
            sortedTokens(experimentTokens.pseudoIds))

        && Objects.equal(sortedTokens(alwaysIds),
            sortedTokens(experimentTokens.alwaysIds))

        && Objects.equal(sortedTokens(otherIds),
            sortedTokens(experimentTokens.otherIds))

        && Objects.equal(sortedValues(weakIds),
            sortedValues(experimentTokens.weakIds))

        && Objects.equal(sortedTokens(directs),
            sortedTokens(experimentTokens.directs));
  }

  @Override
  public String toString() {
    // Example output: ExperimentTokens('t', direct=null, GAIA=(), PSEUDO=(), ALWAYS=(), OTHER=(),
    // weak=null, directs=()).
    StringBuilder builder = new StringBuilder("ExperimentTokens");

    builder.append("(");
    if (token == null) {
      builder.append("null");
    } else {
      // The token is quoted but not escaped, so quote characters inside it are printed as they
      // are.
      builder.append("'").append(token).append("'");
    }

    builder.append(", ");
    builder.append("direct").append("=");
    if (directBytes == null) {
      builder.append("null");
    } else {
      // The single direct array prints as one quoted string, not as a parenthesized list.
      builder.append("'").
          append(Base64.encodeToString(directBytes, 3)).
          append("'");
    }

    builder.append(", ");
    appendTokens(builder, "GAIA", gaiaIds);

    builder.append(", ");
    appendTokens(builder, "PSEUDO", pseudoIds);

    builder.append(", ");
    appendTokens(builder, "ALWAYS", alwaysIds);

    builder.append(", ");
    appendTokens(builder, "OTHER", otherIds);

    builder.append(", ");
    builder.append("weak").append("=");
    // A null array prints as weak=null, while an empty one prints weak=().
    if (weakIds == null) {
      builder.append("null");
    } else {
      builder.append("(");
      boolean first = true;
      // Weak values print in stored order, unlike the sorted lists used by equals.
      for (int i : weakIds) {
        if (!first) {
          builder.append(", ");
        }
        builder.append(i);
        first = false;
      }
      builder.append(")");
    }

    builder.append(", ");
    appendTokens(builder, "directs", directs);

    builder.append(")");
    return builder.toString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Field ids 2 to 9 must match the cases read in ExperimentTokensCreator.createFromParcel; id 1
    // is not used.
    int position = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
    // The final false argument means a null value writes nothing under its id; the creator then
    // leaves that field null.
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(parcel, 2, token, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArray(parcel, 3, directBytes, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 4, gaiaIds, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 5, pseudoIds, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 6, alwaysIds, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 7, otherIds, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeIntArray(parcel, 8, weakIds, false);
    com.google.android.gms.common.internal.a.SafeParcelWriter.writeByteArrayArray(parcel, 9, directs, false);
    // Fills in the object's total size at the header position, which the reader uses as the end
    // bound for its field loop.
    com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, position);
  }
}
