package com.google.android.gms.common.a;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.Locale;

public class a_2 {
    private final GmsLogger agN;
    private final int zzex;
    private final String mTag;
    private final String afS;

    public a_2(String str, String... strArr) {
        this(str, buildMessagePrefix(strArr));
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
            if (stringBuilder.length() > 1) {
                stringBuilder.append(",");
            }
            stringBuilder.append(str);
        }
        stringBuilder.append(']').append(' ');
        return stringBuilder.toString();
    }

    private a_2(String str, String str2) {
        this.afS = str2;
        this.mTag = str;
        this.agN = new GmsLogger(this.mTag);
        // Lowest priority the tag is loggable at, 8 if none.
        int i = 2;
        while (7 >= i && !Log.isLoggable(this.mTag, i)) {
            i++;
        }
        this.zzex = i;
    }

    public boolean aR(int i) {
        // True when priority i is at or above the lowest loggable level.
        return this.zzex <= i;
    }

    public void if__2(String str, @Nullable Object... objArr) {
        if (aR(3)) {
            Log.d(this.mTag, format(str, objArr));
        }
    }

    public void for_(String str, @Nullable Object... objArr) {
        // Error messages are logged without the level check.
        Log.e(this.mTag, format(str, objArr));
    }

    private final String format(String str, @Nullable Object... objArr) {
        // With no arguments the text is used as is, so any '%' is not parsed. Locale.US keeps
        // number formatting stable.
        String format = (objArr == null || objArr.length <= 0) ? str : String.format(Locale.US, str, objArr);
        return this.afS.concat(format);
    }
}
