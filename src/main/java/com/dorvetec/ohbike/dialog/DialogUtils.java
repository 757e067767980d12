/*
 * Shows a one- or two-button alert dialog and always builds it on the UI thread of the Activity
 * passed in.
 */
package com.dorvetec.ohbike.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    public static void showAlertDialog(final Context context, final String message, final String okText,
                        final DialogInterface.OnClickListener okFunc, final String cancelText, final DialogInterface.OnClickListener cancelFunc){
        // A null or non-Activity context is ignored silently, because runOnUiThread needs an
        // Activity.
        if (context == null || !(context instanceof Activity))
            return;

        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // The check runs inside the posted Runnable, so a missing okFunc throws on the UI
                // thread rather than back to the caller.
                if(okFunc == null)
                    throw new Error("alert dialog can not init without ok Func");

                // Without a cancel listener the dialog has only the positive button, and
                // cancelText is unused.
                if(null == cancelFunc){
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(okText, okFunc).show();
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage(message)
                            .setPositiveButton(okText, okFunc)
                            .setNegativeButton(cancelText, cancelFunc).show();
                }
            }
        });
    }
}
