/*
 * Tag-based logger that puts a bracketed name prefix on every message. The tag's lowest loggable
 * level is fixed once at construction, and debug output is filtered against it.
 */
package com.google.android.gms.common.a;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class Logger {
    private final GmsLogger gmsLogger;
    private final int minLevel;
    private final String mTag;
    private final String prefix;

    /**
     * The varargs names become the prefix once, here, rather than on each log call.
     */
    public Logger(String tag, String... strArr) {
        this(tag, buildMessagePrefix(strArr));
    }

    /**
     * ("A", "B") gives "[A,B] "; no names gives "". A leading empty name gets no comma after it.
     */
    private static String buildMessagePrefix(String... strArr) {
        if (strArr.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[');
        for (String str : strArr) {
            // A length above 1 means something follows "[", so a comma goes only between names.
            if (stringBuilder.length() > 1) {
                stringBuilder.append(",");
            }
            stringBuilder.append(str);
        }
        // The trailing space separates the prefix from the message text.
        stringBuilder.append(']').append(' ');
        return stringBuilder.toString();
    }

    private Logger(String tag, String prefix) {
        this.prefix = prefix;
        this.mTag = tag;
        this.gmsLogger = new GmsLogger(this.mTag);
        // Lowest priority the tag is loggable at, 8 if none.
        int i = Log.VERBOSE;
        // VERBOSE is 2 and ASSERT is 7. If the tag is first loggable at INFO (4), the loop stops
        // at 4, and debug (3) is then filtered out.
        while (Log.ASSERT >= i && !Log.isLoggable(this.mTag, i)) {
            i++;
        }
        // Fixed at construction, so a later change to the tag's log level has no effect on this
        // logger.
        this.minLevel = i;
    }

    public boolean isLoggable(int i) {
        // True when priority i is at or above the lowest loggable level.
        return this.minLevel <= i;
    }

    public void debug(String str, @Nullable Object... objArr) {
        if (isLoggable(Log.DEBUG)) {
            // The level check runs before format, so filtered calls skip the formatting work.
            Log.d(this.mTag, format(str, objArr));
        }
    }

    public void error(String str, @Nullable Object... objArr) {
        // Error messages are logged without the level check.
        Log.e(this.mTag, format(str, objArr));
    }

    private final String format(String str, @Nullable Object... objArr) {
        // With no arguments the text is used as is, so any '%' is not parsed. Locale.US keeps
        // number formatting stable.
        String format = (objArr == null || objArr.length <= 0) ? str : String.format(Locale.US, str, objArr);
        // Example: prefix "[A,B] " with format("took %d ms", 5) gives "[A,B] took 5 ms".
        return this.prefix.concat(format);
    }
}
