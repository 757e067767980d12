/*
 * Builds a javascript: URL that calls the named page function with each parameter as a
 * single-quoted string, and loads it into the XWalkView on the UI thread of the context, which
 * must be an Activity. A null or empty array gives a call with no arguments.
 */
package com.dorvetec.ohbike.ohbikewebview;

import android.app.Activity;
import android.content.Context;

import org.xwalk.core.XWalkView;

public class JsInvoker {

    public static void callJavascript(final Context cx,
                                      final XWalkView webview,
                                      final String functionName,
                                      final String[] params) {
        Activity act = (Activity) cx;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuffer js = new StringBuffer();
                js.append("javascript:");
                js.append(functionName + "(");
                int len = params == null ? 0 : params.length;
                for (int i = 0; i < len; i++) {
                    // escape the value so it stays inside the single-quoted JS literal
                    String param = String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // Only the first argument skips the leading comma, so name f with {"a","b"}
                    // gives javascript:f('a','b'), and a null element arrives as 'null'.
                    if (i == 0) {
                        js.append("'" + param + "'");
                    } else {
                        js.append(",'" + param + "'");
                    }
                }
                js.append(")");
                webview.load(js.toString(), null);
            }
        });
    }

}
