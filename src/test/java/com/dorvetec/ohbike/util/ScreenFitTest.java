/*
 * Checks how the main screen fits the display. By default the window is full screen, and the page
 * and root are as tall as the display; a keyboard that shrinks the visible display then resizes
 * the root. When the device reports the screen heteromorphism feature and property, the window
 * draws under a transparent status bar instead. The content view then stops at the notch's bottom
 * edge.
 */
package com.dorvetec.ohbike.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemProperties;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ScreenFitTest {

    @Test
    public void startIsFullScreenAndTheKeyboardShrinksTheContent() throws Exception {
        Activity main = Host.start();
        int screen = main.getResources().getDisplayMetrics().heightPixels;
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View root = main.findViewById(R.id.root_layout);
        assertEquals(screen, main.findViewById(R.id.main_webview).getHeight());
        assertEquals(screen, root.getHeight());

        // A keyboard covering more than a quarter of the screen leaves only the rest visible.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen / 2);
        // The root resizes from its global-layout listener, so the event must be fired by hand
        // after the display height changes. Half the screen is hidden, which is more than a
        // quarter.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(screen / 2, root.getLayoutParams().height);
    }

    @Test
    public void anOppoNotchGivesATranslucentStatusBarAndTheMapEndsAboveTheNotch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // Both the feature and the property are set; the 80 in this value is the amount the
        // content height is expected to lose below.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "324,0:756,80");
        Activity main = Host.start();
        int screen = main.getResources().getDisplayMetrics().heightPixels;
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without the fullscreen window flag, the layout-fullscreen UI flag still lets content
        // draw behind the status bar.
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertEquals(Color.TRANSPARENT, main.getWindow().getStatusBarColor());
        assertEquals(screen - 80, main.findViewById(R.id.viewContent).getHeight());
        // AutoFrameLayout keeps the page itself at the full screen height.
        assertEquals(screen, main.findViewById(R.id.main_webview).getHeight());
    }
}
