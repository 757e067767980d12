package com.dorvetec.ohbike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvetec.ohbike.GUI.AdDialog;
import com.dorvetec.ohbike.push.PushMessagingService;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiProbeTest {
    static void png(View v, String name) throws Exception {
        int w = 540, h = 960;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/uiview/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    static void last(String name) throws Exception { png(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name); }

    @Test
    public void probe() throws Exception {
        try { Class.forName("android.os.SystemProperties").newInstance(); System.out.println("NEWINSTANCE ok"); } catch (Throwable t) { System.out.println("NEWINSTANCE " + t); }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        png(splash.getWindow().getDecorView(), "splash");
        Activity main = Host.start();
        Dialog g = ShadowDialog.getLatestDialog();
        ((ViewPager) g.findViewById(R.id.guide_viewpager)).setCurrentItem(3);
        Host.settle(100);
        last("guide_last");
        g.dismiss();
        new AdDialog(main, true).show();
        Host.settle(100);
        last("ad");
        AppUtils.showUpdateDialog(main, 1, "Version 1.1 is out");
        last("update1");
        AppUtils.showUpdateDialog(main, 2, "Version 2 is required");
        last("update2");
        AppUtils.showPermissionDialog(main);
        last("permission");
        main.onRequestPermissionsResult(1008, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{-1});
        Host.settle(100);
        last("settings");
        Bundle b = new Bundle(); b.putString("ticket_id", "42"); b.putString("message", "Your ticket was answered");
        new PushMessagingService().onMessageReceived(new RemoteMessage(b));
        Host.settle(100);
        last("ticket");
        ((WXEntryActivity) main).bluetoothManager.showRetryDialog(main);
        Host.settle(100);
        last("bleretry");
    }
}
