/*
 * Checks the launch path. Host.start() must end on WXEntryActivity with the bundled page loaded,
 * and a second launch that only brings the task to front must not finish the screen already
 * running.
 */
package com.dorvetec.ohbike;

import android.app.Activity;
import android.content.Intent;

import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class StartTest {
    @Test
    public void splashOpensTheMainScreenWithThePage() throws Exception {
        Activity main = Host.start();

        assertTrue(main instanceof WXEntryActivity);
        String loaded = shadowOf(Host.page()).getLastLoadedUrl();
        // Only the prefix is checked, since the value after languageName= is not fixed by this
        // test.
        assertTrue(loaded, loaded.startsWith("file:///android_asset/www/Assets/index.html?languageName="));

        // A launch that only brings the task to front ends at once and leaves the app running.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().destroy();
        assertFalse(main.isFinishing());
    }
}
