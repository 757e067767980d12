/*
 * Serializes session and crash event data as nested length-delimited protobuf messages onto a
 * CodedOutputStream. Each writer converts strings to ByteStrings, asks a matching sizeOf method
 * for the body length, writes the field tag with wire type 2 and that length as a varint, then
 * writes the body fields. Nested messages repeat this pattern: writeEvent calls writeEventDetails,
 * which calls writeThreadsAndStacks, while the sizeOf methods call the same chain of sizeOf
 * helpers. Every sizeOf method must count exactly the fields its writer emits, because the length
 * prefix comes before the body. The class holds no state beyond two constant strings.
 */
package com.crashlytics.android.report;

import android.app.ActivityManager;

import kit.core.Fabric;
import device.identity.IdManager.DeviceIdentifierType;

import java.io.IOException;
import java.util.List;
import java.util.Map;

class SessionProtobufWriter {
  /**
   * A fixed "0" string that the default-fields message writes twice; writeThreadsAndStacks and
   * sizeOfDefaultFields both use it.
   */
  private static final ByteString ZERO = ByteString.copyFromUtf8("0");
  /**
   * Written as field 8 of the application message whenever a unity version is given.
   */
  private static final ByteString UNITY = ByteString.copyFromUtf8("Unity");

  /**
   * Writes name, id and timestamp as bare fields 1 to 3 with no enclosing tag or length, so the
   * caller decides which message they belong to.
   */
  public static void writeUserInfo(CodedOutputStream cos, String id, String name, long updatedAt)
      throws IOException {
    // The name goes in field 1 and the id in field 2, the reverse of the parameter order.
    cos.writeBytes(1, ByteString.copyFromUtf8(name));
    cos.writeBytes(2, ByteString.copyFromUtf8(id));
    cos.writeInt64(3, updatedAt);
  }

  /**
   * Writes the application message as field 7. Its body holds the identifier, the version name,
   * the install uuid, a nested field 5 message carrying the version code, the delivery mechanism,
   * the optional unity fields and the development flag.
   */
  public static void writeApplicationInfo(
      CodedOutputStream cos,
      String identifier,
      String versionCode,
      String versionName,
      String installUuid,
      String deliveryMechanism,
      int development,
      String unityVersion)
      throws IOException {
    ByteString identifierBytes = ByteString.copyFromUtf8(identifier);
    ByteString versionCodeBytes = ByteString.copyFromUtf8(versionCode);
    ByteString versionNameBytes = ByteString.copyFromUtf8(versionName);
    ByteString installUuidBytes = ByteString.copyFromUtf8(installUuid);
    ByteString deliveryMechanismBytes = ByteString.copyFromUtf8(deliveryMechanism);
    // Stays null when no unity version is given, which leaves fields 8 and 9 out of both the size
    // and the body.
    ByteString unityVersionBytes = null;
    if (unityVersion != null) {
      unityVersionBytes = ByteString.copyFromUtf8(unityVersion);
    }

    // The size is computed before writing because the length prefix comes first, so the fields
    // counted here must match the writes below one for one.
    int payloadSize =
        sizeOfApplicationInfo(
            identifierBytes,
            versionCodeBytes,
            versionNameBytes,
            installUuidBytes,
            deliveryMechanismBytes,
            development,
            unityVersionBytes);

    // Field 7 with wire type 2 gives the tag byte 7 << 3 | 2 = 58. A 200-byte body then needs a
    // two-byte varint length, because 200 is at least 128.
    cos.writeTag(7, 2);
    cos.writeRawVarint32(payloadSize);

    cos.writeBytes(1, identifierBytes);
    cos.writeBytes(2, versionNameBytes);
    cos.writeBytes(3, installUuidBytes);

    // The version code sits inside its own field 5 message, so it gets a second tag and length
    // prefix. The inner length is field 1's full size, so a 3-byte code gives 1 + 1 + 3 = 5.
    cos.writeTag(5, 2);
    cos.writeRawVarint32(sizeOfStringField(versionCodeBytes));
    cos.writeBytes(1, versionCodeBytes);

    cos.writeBytes(6, deliveryMechanismBytes);

    if (unityVersionBytes != null) {
      cos.writeBytes(8, UNITY);
      cos.writeBytes(9, unityVersionBytes);
    }
    cos.writeInt32(10, development);
  }

  /**
   * Writes one field 8 message holding a fixed type value of 3, the key, the type string and the
   * answer. sizeOfBooleanEntry counts the same constant 3 in field 1.
   */
  public static void writeBooleanEntry(
      CodedOutputStream cos, String keyStr, String boolType, boolean boolAnswer)
      throws IOException {
    ByteString keyBytes = ByteString.copyFromUtf8(keyStr);
    ByteString boolTypeBytes = ByteString.copyFromUtf8(boolType);
    cos.writeTag(8, 2);
    cos.writeRawVarint32(sizeOfBooleanEntry(keyBytes, boolTypeBytes, boolAnswer));

    cos.writeInt32(1, 0x03);
    cos.writeBytes(2, keyBytes);
    cos.writeBytes(3, boolTypeBytes);
    cos.writeBool(4, boolAnswer);
  }

  /**
   * Writes the session event as field 9. A null idfa or updatedAt leaves out field 13 or 14, and
   * the size code skips them the same way.
   */
  public static void writeSessionEvent(
      CodedOutputStream cos,
      int eventType,
      String sessionId,
      int sessionStartedAt,
      long adsMemUsed,
      long assetsDiskUsed,
      boolean trueThat,
      Map<DeviceIdentifierType, String> deviceIds,
      int orientation,
      String idfa,
      String updatedAt)
      throws IOException {
    // toByteString maps null to null, so a missing value stays distinct from an empty one.
    ByteString sessionIdBytes = toByteString(sessionId);
    ByteString updatedAtBytes = toByteString(updatedAt);
    ByteString idfaBytes = toByteString(idfa);

    // Computed from the same ByteStrings the body writes, so the UTF-8 lengths counted are the
    // lengths emitted.
    int payloadSize =
        sizeOfSessionEvent(
            eventType,
            sessionIdBytes,
            sessionStartedAt,
            adsMemUsed,
            assetsDiskUsed,
            trueThat,
            deviceIds,
            orientation,
            idfaBytes,
            updatedAtBytes);

    // The field 9 tag comes first, then the body length, then fields 3 to 14. Fields 1, 2, 8 and 9
    // of this message are not written here.
    cos.writeTag(9, 2);
    cos.writeRawVarint32(payloadSize);

    cos.writeInt32(3, eventType);

    cos.writeBytes(4, sessionIdBytes);

    cos.writeInt32(5, sessionStartedAt);
    cos.writeInt64(6, adsMemUsed);
    cos.writeInt64(7, assetsDiskUsed);
    cos.writeBool(10, trueThat);

    // Each device id becomes its own repeated field 11 message with its own length prefix. Its
    // size is counted per entry by sizeOfDeviceIdentifier.
    for (Map.Entry<DeviceIdentifierType, String> type : deviceIds.entrySet()) {
      cos.writeTag(11, 2);
      cos.writeRawVarint32(sizeOfDeviceIdentifier(type.getKey(), type.getValue()));
      // Field 1 stores the identifier type's protobufIndex.
      cos.writeInt32(1, type.getKey().protobufIndex);
      cos.writeBytes(2, ByteString.copyFromUtf8(type.getValue()));
    }

    cos.writeInt32(12, orientation);
    if (idfaBytes != null) {
      cos.writeBytes(13, idfaBytes);
    }
    if (updatedAtBytes != null) {
      cos.writeBytes(14, updatedAtBytes);
    }
  }

  /**
   * Writes a field 6 message. Field 1 is always present, with a null init_url sent as an empty
   * string, while hostname and requestUrl appear only when they are non-null.
   */
  public static void writeOptionalStrings(
      CodedOutputStream cos, String init_url, String hostname, String requestUrl)
      throws IOException {
    ByteString init_url_bytes = ByteString.copyFromUtf8(init_url == null ? "" : init_url);
    ByteString hostnameBytes = toByteString(hostname);
    ByteString requestUrlBytes = toByteString(requestUrl);

    // The size is summed inline under the same null tests as the writes below. For example, if all
    // three are null, only field 1 with an empty value is counted: 1 tag byte + 1 length byte = 2.
    int size = CodedOutputStream.computeBytesSize(1, init_url_bytes);
    if (hostname != null) {
      size += CodedOutputStream.computeBytesSize(2, hostnameBytes);
    }
    if (requestUrl != null) {
      size += CodedOutputStream.computeBytesSize(3, requestUrlBytes);
    }

    cos.writeTag(6, 2);
    cos.writeRawVarint32(size);

    cos.writeBytes(1, init_url_bytes);
    if (hostname != null) {
      cos.writeBytes(2, hostnameBytes);
    }
    if (requestUrl != null) {
      cos.writeBytes(3, requestUrlBytes);
    }
  }

  /**
   * Writes a whole crash event as field 10: the timestamp, the payload string, the details
   * message, the device state message and, if present, the log data message.
   */
  public static void writeEvent(
      CodedOutputStream cos,
      long eventTime,
      String payloadString,
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      Map<String, String> customKeys,
      SessionEventData eventData,
      ActivityManager.RunningAppProcessInfo appProcessInfo,
      int start_orientation,
      String userId,
      String sessionId,
      Float screenBrightness,
      int batteryStatus,
      boolean isCharging,
      long memAvailable,
      long storage)
      throws IOException {
    ByteString userIdBytes = ByteString.copyFromUtf8(userId);
    // Dashes are stripped before encoding, so "ab-12-cd" is written as "ab12cd". A null session id
    // stays null, which skips field 4 of the identifiers message.
    ByteString sessionIdBytes =
        sessionId == null ? null : ByteString.copyFromUtf8(sessionId.replace("-", ""));
    // The log bytes are taken once and clearLogData is called right after. The local copy is what
    // gets sized and written, so a null here drops the field 6 message entirely.
    ByteString logDataBytes = eventData.getLogData();
    if (logDataBytes == null) {
      Fabric.getLogger().d("CrashlyticsCore", "No log data to include with this event.");
    }
    eventData.clearLogData();

    // The literal 8 is the maxDepth for cause nesting and must match the 8 passed to
    // writeEventDetails below.
    final int payload_sz =
        sizeOfEvent(
            eventTime,
            payloadString,
            exception,
            thread,
            stackTraceArray,
            threads,
            stackTraces,
            8,
            customKeys,
            appProcessInfo,
            start_orientation,
            userIdBytes,
            sessionIdBytes,
            screenBrightness,
            batteryStatus,
            isCharging,
            memAvailable,
            storage,
            logDataBytes);

    // The field 10 tag byte is 10 << 3 | 2 = 82.
    cos.writeTag(10, 2);
    cos.writeRawVarint32(payload_sz);

    cos.writeInt64(1, eventTime);
    cos.writeBytes(2, ByteString.copyFromUtf8(payloadString));
    writeEventDetails(
        cos,
        exception,
        thread,
        stackTraceArray,
        threads,
        stackTraces,
        8,
        userIdBytes,
        sessionIdBytes,
        customKeys,
        appProcessInfo,
        start_orientation);

    // start_orientation is also passed to writeEventDetails, so both the details message and the
    // device state carry the same value.
    writeDeviceState(
        cos, screenBrightness, batteryStatus, isCharging, start_orientation, memAvailable, storage);

    writeLogData(cos, logDataBytes);
  }

  /**
   * Writes the field 3 details message: the threads-and-stacks message, one field 2 entry per
   * custom key, a background flag when process info is given, and the orientation.
   */
  private static void writeEventDetails(
      CodedOutputStream cos,
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      int maxDepth,
      ByteString userIdBytes,
      ByteString sessionIdBytes,
      Map<String, String> customKeys,
      ActivityManager.RunningAppProcessInfo appProcessInfo,
      int start_orientation)
      throws IOException {
    final int payload_sz =
        sizeOfEventDetails(
            exception,
            thread,
            stackTraceArray,
            threads,
            stackTraces,
            maxDepth,
            userIdBytes,
            sessionIdBytes,
            customKeys,
            appProcessInfo,
            start_orientation);

    cos.writeTag(3, 2);
    cos.writeRawVarint32(payload_sz);

    writeThreadsAndStacks(
        cos,
        exception,
        thread,
        stackTraceArray,
        threads,
        stackTraces,
        maxDepth,
        userIdBytes,
        sessionIdBytes);

    // A null map and an empty map both write nothing. sizeOfEventDetails adds nothing for an empty
    // map, so the size and the body agree.
    if (customKeys != null && !customKeys.isEmpty()) {
      writeCustomKeys(cos, customKeys);
    }
    if (appProcessInfo != null) {
      // Field 3 is true when the process importance is anything other than foreground, so a
      // foreground process writes false.
      cos.writeBool(
          3,
          appProcessInfo.importance
              != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }
    cos.writeInt32(4, start_orientation);
  }

  /**
   * Writes the field 1 body: the crashing thread first, then every other thread, then the
   * exception chain, the default fields and the identifiers, in the same order
   * sizeOfThreadsAndStacks adds them.
   */
  private static void writeThreadsAndStacks(
      CodedOutputStream cos,
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      int maxDepth,
      ByteString userIdBytes,
      ByteString sessionIdBytes)
      throws IOException {
    final int payload_sz =
        sizeOfThreadsAndStacks(
            exception,
            thread,
            stackTraceArray,
            threads,
            stackTraces,
            maxDepth,
            userIdBytes,
            sessionIdBytes);
    cos.writeTag(1, 2);
    cos.writeRawVarint32(payload_sz);

    // The crashing thread gets importance 4 and crashing frames; every other thread gets 0 and
    // non-crashing frames.
    writeThread(cos, thread, stackTraceArray, 0x04, true);
    // threads and stackTraces are parallel: stackTraces.get(i) is the trace for threads[i], so the
    // list needs at least threads.length entries or get throws.
    for (int i = 0, len = threads.length; i < len; ++i) {
      Thread thr = threads[i];
      writeThread(cos, thr, stackTraces.get(i), 0x00, false);
    }
    // The top exception starts at depth 1 under field 2; nested causes switch to field 6.
    writeExceptionChain(cos, exception, 0x01, maxDepth, 2);

    // The default-fields message holds two "0" strings and a zero int64, with its length taken
    // from sizeOfDefaultFields.
    cos.writeTag(3, 2);
    cos.writeRawVarint32(sizeOfDefaultFields());
    cos.writeBytes(1, ZERO);
    cos.writeBytes(2, ZERO);
    cos.writeInt64(3, 0L);

    // The identifiers message holds two zero int64 placeholders, the user id, and the session id
    // only when it is non-null.
    cos.writeTag(4, 2);
    cos.writeRawVarint32(sizeOfIdentifiers(userIdBytes, sessionIdBytes));
    cos.writeInt64(1, 0L);
    cos.writeInt64(2, 0L);
    cos.writeBytes(3, userIdBytes);
    if (sessionIdBytes != null) {
      cos.writeBytes(4, sessionIdBytes);
    }
  }

  /**
   * Each entry becomes its own repeated field 2 message with a key and a value. A null value is
   * sent as an empty string, matching sizeOfKeyValue.
   */
  private static void writeCustomKeys(CodedOutputStream cos, Map<String, String> customKeys)
      throws IOException {
    for (Map.Entry<String, String> entry : customKeys.entrySet()) {
      cos.writeTag(2, 2);
      cos.writeRawVarint32(sizeOfKeyValue(entry.getKey(), entry.getValue()));
      cos.writeBytes(1, ByteString.copyFromUtf8(entry.getKey()));
      String value = entry.getValue();
      if (value == null) {
        value = "";
      }
      cos.writeBytes(2, ByteString.copyFromUtf8(value));
    }
  }

  /**
   * The field number is 2 for the top exception and 6 for each nested cause.
   */
  private static void writeExceptionChain(
      CodedOutputStream cos,
      StackTraceException exception,
      int depth,
      int maxDepth,
      int fieldNumber)
      throws IOException {
    // The length comes from sizeOfException with the same depth, so its nesting decision matches
    // the one made below.
    cos.writeTag(fieldNumber, 2);
    cos.writeRawVarint32(sizeOfException(exception, depth, maxDepth));

    cos.writeBytes(1, ByteString.copyFromUtf8(exception.className));
    String message = exception.message;
    if (message != null) {
      cos.writeBytes(3, ByteString.copyFromUtf8(message));
    }
    // Every frame of an exception is written as field 4 and flagged as crashing.
    for (StackTraceElement frame : exception.stackTrace) {
      writeStackFrame(cos, 4, frame, true);
    }
    StackTraceException cause = exception.cause;
    if (cause != null) {
      // Causes are nested while depth is below maxDepth. Past that limit only the number of
      // remaining causes goes into field 7.
      if (depth < maxDepth) {
        writeExceptionChain(cos, cause, depth + 1, maxDepth, 6);
      } else {
        // Counts this cause and every one after it. For example, with maxDepth 8 and ten
        // throwables, the eighth sits at depth 8 and nests no further, so field 7 records 2 for
        // the ninth and tenth.
        int accum = 0;
        while (cause != null) {
          ++accum;
          cause = cause.cause;
        }
        cos.writeInt32(7, accum);
      }
    }
  }

  /**
   * Writes one field 1 thread message: the name, the importance, and each frame as field 3.
   */
  private static void writeThread(
      CodedOutputStream cos,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      int importance,
      boolean crashing)
      throws IOException {
    int payloadSize = sizeOfThread(thread, stackTraceArray, importance, crashing);

    cos.writeTag(1, 2);
    cos.writeRawVarint32(payloadSize);

    cos.writeBytes(1, ByteString.copyFromUtf8(thread.getName()));
    cos.writeInt32(2, importance);
    for (StackTraceElement element : stackTraceArray) {
      writeStackFrame(cos, 3, element, crashing);
    }
  }

  /**
   * Writes one frame message under the given field number. Field 1 is the line number for native
   * methods, with negatives clamped to 0, and 0 otherwise. Field 2 is the class and method joined
   * by a dot. Field 3 is the file name if known. Field 4 is the line number, only for non-native
   * frames with a positive line. Field 5 is a crash flag.
   */
  private static void writeStackFrame(
      CodedOutputStream cos, int tag, StackTraceElement element, boolean crashing)
      throws IOException {
    cos.writeTag(tag, 2);
    cos.writeRawVarint32(sizeOfStackFrame(element, crashing));

    if (element.isNativeMethod()) {
      cos.writeInt64(1, Math.max(element.getLineNumber(), 0));
    } else {
      cos.writeInt64(1, 0L);
    }

    // For example, class a.B with method run gives "a.B.run".
    cos.writeBytes(2, ByteString.copyFromUtf8(element.getClassName() + "." + element.getMethodName()));
    if (element.getFileName() != null) {
      cos.writeBytes(3, ByteString.copyFromUtf8(element.getFileName()));
    }
    if (!element.isNativeMethod() && element.getLineNumber() > 0) {
      cos.writeInt64(4, element.getLineNumber());
    }
    cos.writeInt32(5, crashing ? 4 : 0);
  }

  /**
   * Writes the field 5 device state message. Brightness is optional; battery status uses zigzag
   * sint32, so -1 encodes as 1 and takes one byte. The remaining fields are always written.
   */
  private static void writeDeviceState(
      CodedOutputStream cos,
      Float screenBrightness,
      int batteryStatus,
      boolean isCharging,
      int start_orientation,
      long memAvailable,
      long storage)
      throws IOException {
    int payloadSize =
        sizeOfDeviceState(
            screenBrightness,
            batteryStatus,
            isCharging,
            start_orientation,
            memAvailable,
            storage);

    cos.writeTag(5, 2);
    cos.writeRawVarint32(payloadSize);

    if (screenBrightness != null) {
      cos.writeFloat(1, screenBrightness.floatValue());
    }
    cos.writeSInt32(2, batteryStatus);
    cos.writeBool(3, isCharging);
    cos.writeInt32(4, start_orientation);
    cos.writeInt64(5, memAvailable);
    cos.writeInt64(6, storage);
  }

  /**
   * Writes nothing when there are no log bytes. Otherwise it writes a field 6 message wrapping
   * them as field 1, which sizeOfEvent counts under the same null test.
   */
  private static void writeLogData(CodedOutputStream cos, ByteString logDataBytes)
      throws IOException {
    if (logDataBytes != null) {
      cos.writeTag(6, 2);
      cos.writeRawVarint32(sizeOfLogData(logDataBytes));
      cos.writeBytes(1, logDataBytes);
    }
  }

  /**
   * Mirrors writeApplicationInfo field by field, counting the nested field 5 message as its tag,
   * its length varint and its body.
   */
  private static int sizeOfApplicationInfo(
      ByteString identifierBytes,
      ByteString versionCodeBytes,
      ByteString versionNameBytes,
      ByteString installUuidBytes,
      ByteString deliveryMechanismBytes,
      int development,
      ByteString unityVersionBytes) {
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, identifierBytes);
    size += CodedOutputStream.computeBytesSize(2, versionNameBytes);
    size += CodedOutputStream.computeBytesSize(3, installUuidBytes);
    size +=
        CodedOutputStream.computeTagSize(5)
            + CodedOutputStream.computeUInt32SizeNoTag(sizeOfStringField(versionCodeBytes))
            + sizeOfStringField(versionCodeBytes);
    size += CodedOutputStream.computeBytesSize(6, deliveryMechanismBytes);
    if (unityVersionBytes != null) {
      size += CodedOutputStream.computeBytesSize(8, UNITY);
      size += CodedOutputStream.computeBytesSize(9, unityVersionBytes);
    }
    size += CodedOutputStream.computeInt32Size(10, development);
    return size;
  }

  /**
   * The full size of one field 1 bytes value: tag, length varint and bytes. A 3-byte string gives
   * 1 + 1 + 3 = 5.
   */
  private static int sizeOfStringField(ByteString bytes) {
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, bytes);
    return size;
  }

  /**
   * Counts the same constant 3 in field 1 that writeBooleanEntry writes.
   */
  private static int sizeOfBooleanEntry(ByteString keyBytes, ByteString boolTypeBytes, boolean boolAnswer) {
    int size = 0;
    size += CodedOutputStream.computeInt32Size(1, 3);
    size += CodedOutputStream.computeBytesSize(2, keyBytes);
    size += CodedOutputStream.computeBytesSize(3, boolTypeBytes);
    size += CodedOutputStream.computeBoolSize(4, boolAnswer);
    return size;
  }

  /**
   * Counts only the body of one device id message; the caller adds the tag and length.
   */
  private static int sizeOfDeviceIdentifier(DeviceIdentifierType key, String value) {
    int size = 0;
    size += CodedOutputStream.computeInt32Size(1, key.protobufIndex);
    size += CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(value));
    return size;
  }

  /**
   * Adds up the field sizes of writeSessionEvent's body. Each device id costs its tag, its length
   * varint and its body, and null optional strings add nothing.
   */
  private static int sizeOfSessionEvent(
      int eventType,
      ByteString sessionIdBytes,
      int sessionStartedAt,
      long adsMemUsed,
      long assetsDiskUsed,
      boolean trueThat,
      Map<DeviceIdentifierType, String> deviceIds,
      int orientation,
      ByteString idfaBytes,
      ByteString updatedAtBytes) {
    int size = 0;
    size += CodedOutputStream.computeInt32Size(3, eventType);
    size += sessionIdBytes == null ? 0 : CodedOutputStream.computeBytesSize(4, sessionIdBytes);
    size += CodedOutputStream.computeUInt32Size(5, sessionStartedAt);
    size += CodedOutputStream.computeUInt64Size(6, adsMemUsed);
    size += CodedOutputStream.computeUInt64Size(7, assetsDiskUsed);
    size += CodedOutputStream.computeBoolSize(10, trueThat);
    if (deviceIds != null) {
      for (Map.Entry<DeviceIdentifierType, String> element : deviceIds.entrySet()) {
        final int subsize = sizeOfDeviceIdentifier(element.getKey(), element.getValue());
        size += CodedOutputStream.computeTagSize(11);
        size += CodedOutputStream.computeUInt32SizeNoTag(subsize) + subsize;
      }
    }
    size += CodedOutputStream.computeUInt32Size(12, orientation);
    size += idfaBytes == null ? 0 : CodedOutputStream.computeBytesSize(13, idfaBytes);
    size += updatedAtBytes == null ? 0 : CodedOutputStream.computeBytesSize(14, updatedAtBytes);
    return size;
  }

  /**
   * Counts the identifiers body; each zero placeholder costs 2 bytes, one for the tag and one for
   * the varint.
   */
  private static int sizeOfIdentifiers(ByteString userIdBytes, ByteString sessionIdBytes) {
    int size = 0;
    size += CodedOutputStream.computeUInt64Size(1, 0L); // just a 0 for placeholder
    size += CodedOutputStream.computeUInt64Size(2, 0L); // just a 0 for placeholder
    size += CodedOutputStream.computeBytesSize(3, userIdBytes);
    if (sessionIdBytes != null) {
      size += CodedOutputStream.computeBytesSize(4, sessionIdBytes);
    }
    return size;
  }

  /**
   * Sums the event body: the timestamp, the payload, and each nested message as tag plus length
   * varint plus body. For example, a 300-byte details body adds 1 + 2 + 300 = 303.
   */
  private static int sizeOfEvent(
      long eventTime,
      String payloadString,
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      int maxDepth,
      Map<String, String> customKeys,
      ActivityManager.RunningAppProcessInfo appProcessInfo,
      int orientation,
      ByteString userIdBytes,
      ByteString sessionIdBytes,
      Float screenBrightness,
      int batteryStatus,
      boolean isCharging,
      long memAvailable,
      long storage,
      ByteString logDataBytes) {
    int size = 0;
    size += CodedOutputStream.computeUInt64Size(1, eventTime);
    size += CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(payloadString));
    int payload_sz =
        sizeOfEventDetails(
            exception,
            thread,
            stackTraceArray,
            threads,
            stackTraces,
            maxDepth,
            userIdBytes,
            sessionIdBytes,
            customKeys,
            appProcessInfo,
            orientation);
    size +=
        CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    payload_sz =
        sizeOfDeviceState(
            screenBrightness,
            batteryStatus,
            isCharging,
            orientation,
            memAvailable,
            storage);
    size +=
        CodedOutputStream.computeTagSize(5) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    if (logDataBytes != null) {
      payload_sz = sizeOfLogData(logDataBytes);
      size +=
          CodedOutputStream.computeTagSize(6)
              + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
      size += payload_sz;
    }
    return size;
  }

  /**
   * Counts the details body in writeEventDetails order. Custom keys are counted for any non-null
   * map, which adds nothing when the map is empty.
   */
  private static int sizeOfEventDetails(
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      int maxDepth,
      ByteString userIdBytes,
      ByteString sessionIdBytes,
      Map<String, String> customKeys,
      ActivityManager.RunningAppProcessInfo appProcessInfo,
      int orientation) {
    int size = 0;
    int payload_sz =
        sizeOfThreadsAndStacks(
            exception,
            thread,
            stackTraceArray,
            threads,
            stackTraces,
            maxDepth,
            userIdBytes,
            sessionIdBytes);
    size +=
        CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    if (customKeys != null) {
      for (Map.Entry<String, String> entry : customKeys.entrySet()) {
        payload_sz = sizeOfKeyValue(entry.getKey(), entry.getValue());
        size +=
            CodedOutputStream.computeTagSize(2)
                + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
        size += payload_sz;
      }
    }
    if (appProcessInfo != null) {
      size +=
          CodedOutputStream.computeBoolSize(
              3,
              appProcessInfo.importance
                  != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }
    size += CodedOutputStream.computeUInt32Size(4, orientation);
    return size;
  }

  /**
   * Counts the crashing thread with importance 4, each other thread with 0, and the exception from
   * depth 1, then the default fields and the identifiers. Each part is wrapped in a tag and a
   * length.
   */
  private static int sizeOfThreadsAndStacks(
      StackTraceException exception,
      Thread thread,
      StackTraceElement[] stackTraceArray,
      Thread[] threads,
      List<StackTraceElement[]> stackTraces,
      int maxDepth,
      ByteString userIdBytes,
      ByteString sessionIdBytes) {
    int size = 0;
    int payload_sz = sizeOfThread(thread, stackTraceArray, 4, true);
    size +=
        CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    for (int i = 0, len = threads.length; i < len; i++) {
      Thread thr = threads[i];
      payload_sz = sizeOfThread(thr, stackTraces.get(i), 0, false);
      size +=
          CodedOutputStream.computeTagSize(1)
              + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
      size += payload_sz;
    }
    payload_sz = sizeOfException(exception, 1, maxDepth);
    size +=
        CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    payload_sz = sizeOfDefaultFields();
    size +=
        CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    payload_sz = sizeOfIdentifiers(userIdBytes, sessionIdBytes);
    size +=
        CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeUInt32SizeNoTag(payload_sz);
    size += payload_sz;
    return size;
  }

  /**
   * A null value counts as an empty string, matching writeCustomKeys.
   */
  private static int sizeOfKeyValue(String key, String value) {
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(key));
    size +=
        CodedOutputStream.computeBytesSize(2, ByteString.copyFromUtf8(value == null ? "" : value));
    return size;
  }

  /**
   * Brightness is counted only when it is non-null; the other five fields are always counted.
   */
  private static int sizeOfDeviceState(
      Float screenBrightness,
      int batteryStatus,
      boolean isCharging,
      int start_orientation,
      long memAvailable,
      long storage) {
    int size = 0;
    if (screenBrightness != null) {
      size += CodedOutputStream.computeFloatSize(1, screenBrightness.floatValue());
    }
    size += CodedOutputStream.computeSInt32Size(2, batteryStatus);
    size += CodedOutputStream.computeBoolSize(3, isCharging);
    size += CodedOutputStream.computeUInt32Size(4, start_orientation);
    size += CodedOutputStream.computeUInt64Size(5, memAvailable);
    size += CodedOutputStream.computeUInt64Size(6, storage);
    return size;
  }

  /**
   * Counts only the body: tag 1, the length varint and the log bytes.
   */
  private static int sizeOfLogData(ByteString logDataBytes) {
    return CodedOutputStream.computeBytesSize(1, logDataBytes);
  }

  /**
   * Uses the same depth rule as writeExceptionChain, nesting causes below maxDepth and counting
   * the rest in field 7.
   */
  private static int sizeOfException(StackTraceException exception, int depth, int maxDepth) {
    // Follows the same order as writeExceptionChain: class name, optional message, frames, then
    // either a nested cause or a tail count.
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(exception.className));
    final String message = exception.message;
    if (message != null) {
      size += CodedOutputStream.computeBytesSize(3, ByteString.copyFromUtf8(message));
    }
    for (StackTraceElement element : exception.stackTrace) {
      final int subsub = sizeOfStackFrame(element, true);
      size += CodedOutputStream.computeTagSize(4);
      size += CodedOutputStream.computeUInt32SizeNoTag(subsub) + subsub;
    }
    StackTraceException cause = exception.cause;
    if (cause != null) {
      if (depth < maxDepth) {
        // A nested cause costs the field 6 tag, its length varint and its own recursively computed
        // size.
        final int subsize = sizeOfException(cause, depth + 1, maxDepth);
        size += CodedOutputStream.computeTagSize(6);
        size += CodedOutputStream.computeUInt32SizeNoTag(subsize) + subsize;
      } else {
        int accum = 0;
        while (cause != null) {
          ++accum;
          cause = cause.cause;
        }
        // The same tail count that writeExceptionChain writes, counted as a single field 7 varint.
        size += CodedOutputStream.computeUInt32Size(7, accum);
      }
    }
    return size;
  }

  /**
   * Two "0" strings at 3 bytes each plus a zero int64 at 2 bytes give a constant 8.
   */
  private static int sizeOfDefaultFields() {
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, ZERO);
    size += CodedOutputStream.computeBytesSize(2, ZERO);
    size += CodedOutputStream.computeUInt64Size(3, 0L); // just a 0 for placeholder
    return size;
  }

  /**
   * Mirrors writeStackFrame's field choices for native and non-native frames and for known or
   * missing file names.
   */
  private static int sizeOfStackFrame(StackTraceElement element, boolean crashing) {
    int size = 0;
    if (element.isNativeMethod()) {
      size += CodedOutputStream.computeUInt64Size(1, Math.max(element.getLineNumber(), 0));
    } else {
      size += CodedOutputStream.computeUInt64Size(1, 0L); // Zero signifies a non-native method.
    }
    size +=
        CodedOutputStream.computeBytesSize(
            2, ByteString.copyFromUtf8(element.getClassName() + "." + element.getMethodName()));
    if (element.getFileName() != null) {
      size += CodedOutputStream.computeBytesSize(3, ByteString.copyFromUtf8(element.getFileName()));
    }
    if (!element.isNativeMethod() && element.getLineNumber() > 0) {
      size += CodedOutputStream.computeUInt64Size(4, element.getLineNumber());
    }
    size += CodedOutputStream.computeUInt32Size(5, crashing ? 2 : 0);
    return size;
  }

  /**
   * Counts the name, the importance, and each frame as tag, length varint and body, as writeThread
   * emits them.
   */
  private static int sizeOfThread(
      Thread thread, StackTraceElement[] stackTraceArray, int importance, boolean crashing) {
    int size = 0;
    size += CodedOutputStream.computeBytesSize(1, ByteString.copyFromUtf8(thread.getName()));
    size += CodedOutputStream.computeUInt32Size(2, importance);
    for (StackTraceElement element : stackTraceArray) {
      final int subsub = sizeOfStackFrame(element, crashing);
      size += CodedOutputStream.computeTagSize(3);
      size += CodedOutputStream.computeUInt32SizeNoTag(subsub) + subsub;
    }
    return size;
  }

  /**
   * Maps null to null so callers can test for absent optional fields.
   */
  private static ByteString toByteString(String s) {
    return (s == null) ? null : ByteString.copyFromUtf8(s);
  }
}
