package com.dorvetec.ohbike;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class StartTest {
    @Before
    public void clearPage() {
        PageShadow.calls.clear();
    }

    @Test
    public void splashOpensThePageAndIndexReadySendsTheStoredUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE).edit()
                .putString("userToken", "tok-17").putString("nickName", "Ann")
                .putString("userEmailAddressOrPhoneNumber", "ann@mail.test").putInt("userId", 17).commit();

        Activity main = Host.start();

        assertTrue(main instanceof WXEntryActivity);
        String loaded = shadowOf(Host.page()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file:///android_asset/www/Assets/index.html?languageName="));
        Host.call("indexready");
        String init = PageShadow.calls.stream().filter(c -> c.startsWith("javascript:initUserInfo(")).findFirst().orElse("");
        assertTrue(init, init.contains("'tok-17'") && init.contains("'Ann'") && init.contains("'17'")
                && init.contains("'ann@mail.test'"));
    }
}
