/*
 * Tests what a user sees around the main screen: the splash picture and its two-second hand-off,
 * the first-start guide, and the ad dialog. A picture is identified by drawing the view and
 * comparing its centre pixel with the centre pixel of the expected drawable. A downloaded picture
 * is identified by its width, which downloaded() sets. Native graphics mode makes drawing produce
 * real pixels to compare.
 */
package com.dorvetec.ohbike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvetec.ohbike.GUI.AdDialog;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstStartTest {

    /** The colour drawn at the centre of the view as laid out on screen. */
    static int centre(View view) {
        // Sized to the laid-out view, so the view must already be measured and laid out; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting back by the scroll offset puts the content a scrolled view shows, such as the
        // pager's current page, at the bitmap's origin. The centre pixel is then taken from what
        // is on screen.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Centre pixel of a drawable resource as decoded, for comparison with centre(). The resource
     * must decode to a bitmap.
     */
    static int colour(int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A picture as ApiRequester keeps a downloaded one: a file whose path is stored under the key. */
    static void downloaded(String key, int width) throws Exception {
        // The file is named after the key in the app's files directory, so calling again with the
        // same key overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), key + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A width-by-8 PNG. The width is the only mark the tests read back, through the bitmap
            // the view ends up showing.
            Bitmap.createBitmap(new int[width * 8], width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screens look up the stored path under this key; removing the key brings back the
        // bundled picture, as the ad test shows.
        PreferenceStore.put(RuntimeEnvironment.getApplication(), key, file.getPath());
    }

    @Test
    public void splashShowsTheBundledOrTheDownloadedPictureAndOpensTheMainScreenAfterTwoSeconds() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With nothing downloaded yet, the splash shows the bundled screen picture.
        assertEquals(colour(R.drawable.screen), centre(splash.findViewById(R.id.splashImg)));

        downloaded("screen_picture_url", 6);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Within the first half second the downloaded picture, 6 pixels wide, is shown, and the
        // main screen has not yet been started.
        Host.settle(500);
        ImageView image = splash.findViewById(R.id.splashImg);
        assertEquals(6, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);

        // A further two seconds takes the splash past its timer: the main screen is started and
        // the splash finishes.
        Host.settle(2000);
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothingAndLeavesTheBundledPictureWhole() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        BitmapDrawable bundled = (BitmapDrawable) splash.get().getResources().getDrawable(R.drawable.screen);   // as another view shows it
        // Leaves with back and tears the splash down before its timer fires.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Well past the two seconds, no main screen may be started once the splash is gone.
        Host.settle(2500);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Another holder of the bundled drawable must find its bitmap still usable after the
        // splash is destroyed.
        assertFalse(bundled.getBitmap().isRecycled());
    }

    @Test
    public void firstStartShowsTheGuideOnceAndOpenTutorialShowsItAgain() throws Exception {
        // On a first start the guide dialog opens together with the main screen.
        Activity main = Host.start();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        ViewGroup dots = guide.findViewById(R.id.doll_LinearLayout);
        View start = guide.findViewById(R.id.guideButton);
        // Seven pages with one dot each; the start button stays hidden until the last page is
        // reached.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        assertEquals(colour(R.drawable.guide1), centre(pager));
        assertEquals(View.GONE, start.getVisibility());

        // Jumps straight to the last page, index 6, without animation.
        pager.setCurrentItem(6, false);
        Host.settle(100);
        assertEquals(colour(R.drawable.guide7), centre(pager));
        assertEquals(View.VISIBLE, start.getVisibility());
        // The current page's dot uses the selected drawable, and the other dots use the unselected
        // one.
        assertEquals(colour(R.drawable.guide_doll_select), centre(dots.getChildAt(6)));
        assertEquals(colour(R.drawable.guide_doll_unselect), centre(dots.getChildAt(0)));

        guide.findViewById(R.id.skipButton).performClick();
        assertFalse(guide.isShowing());
        // Skip stores the first-start flag as false. The default of true means a missing key would
        // also fail this check.
        assertFalse((Boolean) PreferenceStore.get(main, "isFirstEnter1", true));

        // The page can still show the guide again afterwards.
        Host.call("callSystemFunction openTutorial []");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adShowsTheDownloadedPictureThenTheGuideAfter15SecondsAndAtMostThreeTimes() throws Exception {
        Activity main = Host.start();
        // Dismisses the first-start guide so it cannot be mistaken for the guide the ad opens.
        ShadowDialog.getLatestDialog().dismiss();
        downloaded("ad_picture_url", 5);

        // With true, the ad leads on to the guide when its time runs out.
        AdDialog ad = new AdDialog(main, true);
        ad.show();
        Host.settle(500);
        assertTrue(ad.isShowing());
        ImageView image = ad.findViewById(R.id.adPageImg);
        assertEquals(5, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.adSkipButton).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.adLeftSkipButton).getVisibility());

        // Runs the main looper 15 seconds ahead: the ad closes itself and the guide follows.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(ad.isShowing());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        guide.dismiss();

        // With the downloaded picture's key gone, the ad falls back to the bundled picture.
        PreferenceStore.remove(main, "ad_picture_url");
        AdDialog second = new AdDialog(main, false);
        second.show();
        Host.settle(100);
        assertEquals(colour(R.drawable.ad_page_image), centre(second.findViewById(R.id.adPageImg)));
        BitmapDrawable bundled = (BitmapDrawable) main.getResources().getDrawable(R.drawable.ad_page_image);   // as another view shows it
        // Skipping this ad, built with false, closes it without opening the guide and leaves the
        // bundled bitmap usable for other holders.
        second.findViewById(R.id.adSkipButton).performClick();
        assertFalse(second.isShowing());
        assertFalse(bundled.getBitmap().isRecycled());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GuideDialog);

        // A third ad is shown; the fourth stays hidden, so at most three are shown.
        new AdDialog(main, false).show();
        AdDialog fourth = new AdDialog(main, false);
        fourth.show();
        assertFalse(fourth.isShowing());
    }
}
