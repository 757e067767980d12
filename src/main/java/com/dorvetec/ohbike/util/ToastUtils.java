/*
 * Reuses one static Toast so repeated calls replace its text instead of stacking toasts;
 * cancelToast hides and clears it, so the next call builds a new one.
 */
package com.dorvetec.ohbike.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast;

	public static void showToast(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void cancelToast()
	{
		if(toast !=null){
			toast.cancel();
			toast =null;
		}
	}
	
}
