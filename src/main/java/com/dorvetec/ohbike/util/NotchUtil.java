/*
 * Detects a display notch through device-specific reflection and reports its size, and sets up
 * status-bar and fullscreen window modes. getNotchSizes first asks HwNotchSizeUtil for a size. If
 * that class or method cannot be loaded or invoked, it falls back to hasOppoNotch with
 * getOppoNotchSize, then to hasFtNotch. If every path fails, it returns {0, 0}.
 * getHeightWithoutNotch subtracts the resulting height, index 1, from the default display height.
 */
package com.dorvetec.ohbike.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NotchUtil {

    public static boolean hasOppoNotch(Context context) {
        // True only when the package manager reports this system feature; no reflection is
        // involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Reads the hidden SystemProperties.get by reflection and parses the value as "x1,y1:x2,y2",
     * taking right minus left per axis; for example "100,0:300,80" gives {200, 80}. An empty
     * property leaves no second part after splitting, so indexing throws and both stay 0.
     */
    public static int[] getOppoNotchSize() {
        int notchWidth = 0;
        int notchHeight = 0;
        try {
            @SuppressLint("PrivateApi")
            Class ftFeatureCls = Class.forName("android.os.SystemProperties");
            Object ft = ftFeatureCls.getMethod("get", String.class).invoke(null, "ro.oppo.screen.heteromorphism");
            String point = (String) ft;
            String[] leftAndRight = point.split(":");
            String[] leftPoints = leftAndRight[0].split(",");
            String[] rightPoints = leftAndRight[1].split(",");
            notchWidth = Integer.valueOf(rightPoints[0]) - Integer.valueOf(leftPoints[0]);
            notchHeight = Integer.valueOf(rightPoints[1]) - Integer.valueOf(leftPoints[1]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever was assigned before a failure, so a bad
            // height after a good width yields {width, 0}.
            return new int[]{notchWidth, notchHeight};
        }
    }

    /**
     * Loads android.util.FtFeature through the context's class loader and calls its static
     * isFeatureSupport with a flag argument; any Throwable, including a missing class, leaves
     * false.
     */
    public static boolean hasFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeatureCls = cl.loadClass("android.util.FtFeature");
            Method get = ftFeatureCls.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(ftFeatureCls, 0x00000020);

        } catch (Throwable e) {
        }
        return ret;

    }

    /**
     * Enable the content to be full screen
     */
    public static void setTranslucentStatus(Activity activity) {
        // From Lollipop on, content is laid out under the status bar with stable insets and a
        // transparent bar; the bar-background flag is what lets setStatusBarColor apply. Older
        // releases fall back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= bits;
            window.setAttributes(attributes);
        }
    }

    /**
     * Set the window to fullscreen
     */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature throws once content has been set, so this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //Hide the status bar
    }

    public static int[] getNotchSizes(Context context) {
        int[] ret = new int[] { 0, 0 };
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                // The vendor method's return value is cast directly to {width, height}.
                ret = (int[])get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                if (hasOppoNotch(context)) {
                    ret = NotchUtil.getOppoNotchSize();
                } if (NotchUtil.hasFtNotch(context)) {
                    ret = new int[] {0, 0x00000041};
                }
                e.printStackTrace();
            }
        } catch (Throwable e) {
            
        }
        return ret;
    }

    public static int getHeightWithoutNotch(Context context) {
        // For example, a 2340 px screen with an 80 px notch gives 2260; with no notch found the
        // full height is returned.
        return getScreenHeight(context) - getNotchSizes(context)[1];
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
