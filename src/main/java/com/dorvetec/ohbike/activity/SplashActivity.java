package com.dorvetec.ohbike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.config.ApiConfig;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.ToastUtils;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import bee.beeapp.android.BuildConfig;
import com.crashlytics.android.Crashlytics;

import kit.core.Fabric;

public class SplashActivity extends Activity {

    private RelativeLayout rootLayout;
    private ImageView splashImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Crash reporting starts only in builds that enable it, as in SdkInitializer.
        if (BuildConfig.REPORT_ENABLED) {
            Fabric.with(getApplicationContext(), new Crashlytics());
        }

        // 防止App重复开启
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // When an existing task is only brought to the front, this instance ends immediately
            // so no second splash flow runs.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.relative);
        splashImage = (ImageView) findViewById(R.id.splashImg);


        // An empty stored URL means no custom image, and the bundled drawable is shown.
        String url = (String) PreferenceStore.get(this, "screen_picture_url", "");
        LogBuffer.logDebug("dwefrgt3g3",url);

        if ("".equals(url)) {
            // 设置启动页图片, decoded anew rather than taken from the resources' drawable cache,
            // since onStop recycles the bitmap shown.
            splashImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.screen));
        } else {
            loadScreenPicture(url);
        }

        // initAll runs before initDeviceData and initCacheData, which write into Globals.appInfo
        // and Globals.user.
        Globals.initAll();
        initDeviceData();
        initCacheData();
        ToastUtils.showToast(getApplicationContext(), Globals.appInfo.appVersion);
        // Waits 2 s on a worker thread and then opens WXEntryActivity, unless the splash was
        // finished meanwhile (back pressed). An interrupt during the wait skips navigation and
        // leaves the splash open.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    if (!isFinishing()) startWXEntry();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Restores login fields from the user-info preferences. Missing keys give empty strings or 0.
     */
    public void initCacheData() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
        Globals.user.userToken = sp.getString("userToken", "");
        Globals.user.setNickName(sp.getString("nickName", ""));
        Globals.user.account = sp.getString("userEmailAddressOrPhoneNumber", "");
        Globals.user.userId = sp.getInt("userId", 0);
        Globals.user.userChooseArea = sp.getString("userChooseArea", "");
        ApiConfig.loginType = sp.getInt("loginType", 0);
        // A stored email or phone overrides loginType: one containing "@" sets it to 1, anything
        // else to 0.
        if (!Globals.user.account.isEmpty()){
            if (Globals.user.account.contains("@")) {
                ApiConfig.loginType = 1 ;
            }else {
                ApiConfig.loginType = 0 ;
            }
        }
        // Stored as a string and parsed to an int; an absent key means 1.
        Globals.user.isCheckBox = Integer.valueOf(sp.getString("isCheckBox", "1"));
    }

    /**
     * If the package lookup fails, appVersion and appName keep their earlier values.
     */
    public void initDeviceData() {
        String packageName = getPackageName();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    packageName, 0);
            Globals.appInfo.appVersion = packageInfo.versionName;
            Globals.appInfo.appName = getResources().getString(com.zendesk.sdk.R.string.app_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Spaces in the model become hyphens, so "ABC 12 Pro" becomes "ABC-12-Pro".
        Globals.appInfo.osVersion = Build.MODEL.replace(" ", "-");
        // The device id goes to the server as the "sk" header and to the page.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Globals.appInfo.deviceId = androidId == null ? "" : androidId;
        ApiConfig.urls = new ApiConfig(getApplication());
    }

    private void startWXEntry() {
        Intent intent = new Intent(SplashActivity.this, WXEntryActivity.class);
        // A tapped push notification starts the app with its data as extras; the page reads them.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 清理资源
     */
    @Override
    protected void onStop() {
        try {
            if (splashImage != null) {
                if (splashImage.getDrawable() != null) {
                    // The cast assumes a BitmapDrawable; any other drawable throws
                    // ClassCastException, which is caught below.
                    Bitmap bitmap = ((BitmapDrawable) splashImage.getDrawable())
                            .getBitmap();
                    splashImage.setImageDrawable(null);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ToastUtils.cancelToast();
        super.onDestroy();
    }

    /**
     * 加载启动页图片
     */
    private void loadScreenPicture(final String imagePath) {
        // Decodes off the UI thread, scaled to 1080x1920, and then sets the image on the UI
        // thread. A null result falls back to the bundled drawable.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = AppUtils.decodeFileScaled(imagePath, 1080, 1920);
                SplashActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        LogBuffer.logDebug("dwefrgt3g3==",bitmap+"");
                        if (bitmap != null) {
                            splashImage.setImageBitmap(bitmap);
                        } else {
                            // 设置启动页图片
                            splashImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.screen));
                        }
                    }
                });
            }
        });
    }

}
