/*
 * Drives WXEntryActivity through Host, sending the commands the page would send. Each test then
 * reads what the app did from PageShadow.calls, the JavaScript strings evaluated in the page, and
 * from preferences, Globals, started activities and services. Helpers build callSystemFunction
 * commands from JSON-array arguments, format the expected callH5Function strings, and filter
 * recorded calls by prefix. Preferences and Globals persist across start() calls within a test,
 * and several tests restart on purpose to check that data is kept, restored or wiped.
 */
package com.dorvetec.ohbike.wxapi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.ohbikewebview.DorvetecXWalkView;
import com.dorvetec.ohbike.permission.StatusCodes;
import com.dorvetec.ohbike.service.LocationService;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import bee.beeapp.android.R;
import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page's calls into the app, each through WXEntryActivity as the README start runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PageCallsTest {
    /**
     * This is the prefix of every call the app makes into the page's callH5Function; h5, calls and
     * last all build on it.
     */
    static final String H5 = "javascript:callH5Function(";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the activity from the latest start() and is replaced each time a test restarts.
     */
    WXEntryActivity main;

    @After
    public void systemZone() {
        // Some tests set a default time zone, and null restores the JVM's own zone so later tests
        // are unaffected.
        TimeZone.setDefault(null);
    }

    WXEntryActivity start() throws Exception {
        // Each getNextStartedActivity call removes the entry it returns, so the loop ends once the
        // queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what an earlier start opened (its permission request), or Host.start() takes it for the main screen
        }
        main = (WXEntryActivity) Host.start();
        // Clearing here means assertions count only calls made after the start, not those made
        // while it loaded.
        PageShadow.calls.clear();
        return main;
    }

    /**
     * For example, sys("getResource", "color", "m3") sends callSystemFunction getResource
     * ["color","m3"].
     */
    static void sys(String name, String... args) throws Exception {
        Host.call("callSystemFunction " + name + " " + new JSONArray(List.of(args)));
    }

    SharedPreferences user() {
        return app.getSharedPreferences(app.getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
    }

    /**
     * Uses standard Base64 over UTF-8, the form the bridge decodes for its encoded arguments, so
     * words like Töölö pass through intact.
     */
    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Quotes and joins each argument, so h5("a", "b") gives javascript:callH5Function('a','b').
     * Nothing is escaped, so arguments must not contain quotes.
     */
    static String h5(String... args) {
        return H5 + "'" + String.join("','", args) + "')";
    }

    static List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        for (String call : PageShadow.calls) {
            if (call.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }

    /**
     * Returns null when nothing matched, which lets a test assert that a call never happened.
     */
    static String last(String prefix) {
        List<String> found = calls(prefix);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Test
    public void indexReadyWipesALoggedOutUserSendsTheUserAndStartUpRequestsThenThePush() throws Exception {
        // The zone the app reports must come out as GMT+02 in the user info.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        // Seeds a leftover token and order id. indexready must remove the token but still report
        // ord-1 in the second call.
        user().edit().putString("orderId", "ord-1").putString("userToken", "stale").commit();
        // The custom extra set here comes back as showExchangePanel with coupon-5, the last of the
        // six calls.
        start().setIntent(new Intent().putExtra("custom", "coupon-5"));
        Host.call("indexready");

        assertFalse(user().contains("userToken"));
        List<String> page = PageShadow.calls;
        // Expects exactly six calls in fixed order: user info, a call carrying the order id,
        // language, the region signature, the update-info signature, and the extra.
        assertEquals(6, page.size());
        // Fields are matched by position; the third is left open with [^']* and every other field
        // is pinned.
        assertTrue(page.get(0), page.get(0).matches("javascript:initUserInfo\\('','','[^']*','1.0','robolectric','0','en','','1','GMT\\+02','BeeApp 1.0','0','',''\\)"));
        assertTrue(page.get(1), page.get(1).contains(",'en','ord-1','1','GMT+02',"));
        assertEquals(h5("getNativeLanguage"), page.get(2));
        assertEquals(h5("createSignature", "{\"t\":\"get_account_client_and_region\"}", "getUserRegion"), page.get(3));
        assertTrue(page.get(4), page.get(4).endsWith("'getAppUpdateInfo')"));
        assertEquals(h5("showExchangePanel", "coupon-5"), page.get(5));
    }

    @Test
    public void touchesReachThePageOnlyInsideItsRegionsScaledToPagePixels() throws Exception {
        start();
        DorvetecXWalkView view = main.findViewById(R.id.main_webview);
        // The page is half the window's size: window pixel 2p is page pixel p.
        Host.call("topbarheight " + main.getWindowManager().getDefaultDisplay().getHeight() / 2 + " 20 "
                + main.getWindowManager().getDefaultDisplay().getWidth() / 2);
        // Each node is given as name|left|top|right|bottom in page pixels, so locate spans x 10 to
        // 60 and refresh spans x 70 to 120, both at y 10 to 40.
        Host.call("initHtmlNodes locate|10|10|60|40|refresh|70|10|120|40");
        List<Float> reached = new ArrayList<>();
        // Records the x of each touch that reaches the view's listener; touches outside every
        // region never get there.
        view.setOnTouchListener((v, e) -> reached.add(e.getX()));

        assertTrue(touch(view, 30, 50));     // page (15,25): locate
        assertFalse(touch(view, 130, 50));   // page (65,25): between the two, to the map
        Host.call("modifyHtmlNode locate|60|10|70|40");
        // Now that locate covers x 60 to 70, page x 65 falls inside it.
        assertTrue(touch(view, 130, 50));
        Host.call("removeHtmlNode refresh|0|0|0|0");
        // Window x 200 is page x 100, which lay inside refresh until it was removed.
        assertFalse(touch(view, 200, 50));
        // Only the two accepted touches arrived, and their window x values are unchanged: scaling
        // only decides the hit and is not applied to the event.
        assertEquals(List.of(30f, 130f), reached);
        try {
            Host.call("addHtmlNode map|0|0|500");   // four fields: refused, nothing kept
            fail();
        } catch (InvocationTargetException e) {
            assertEquals("elements length not correct", e.getCause().getMessage());
        }
        // Page (200,200) lies in no region, which shows that the refused node was not kept.
        assertFalse(touch(view, 400, 400));
    }

    static boolean touch(DorvetecXWalkView view, float x, float y) {
        // Builds a lone down event at window coordinates; the result tells whether the view
        // consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void loginDataIsKeptSentToThePageAndServerAndRestoredOnTheNextStart() throws Exception {
        start();
        // The name contains an apostrophe to test escaping, and the fourth to sixth fields here
        // are 0, 42 and 2.
        Host.call("userdatacallback [\"tok-42\",\"Ann O'Neil\",\"ann@mail.test\",\"0\",\"42\",\"2\",\"Kallio\"]");

        assertTrue(last("javascript:initUserInfo"), last("javascript:initUserInfo").matches(   // the quote stays in its string
                "javascript:initUserInfo\\('tok-42','Ann O\\\\'Neil','[^']*','1.0','robolectric','2','en','','0','[^']*','BeeApp 1.0','42','ann@mail.test','Kallio'\\)"));
        // A login asks the page for the region signature and then for the keys, and sends nothing
        // else.
        assertEquals(List.of(h5("createSignature", "{\"t\":\"get_account_client_and_region\"}", "getUserRegion"), h5("getAkAndUkFromH5")), calls(H5));
        assertEquals(1, StatusCodes.currentPage);
        // Answers the signature request as the page would, with Base64 JSON and the callback name,
        // which makes the app send a server request.
        sys("setSignature", b64("{\"t\":\"get_account_client_and_region\"}"), "getUserRegion");
        Host.settle(500);
        // The newest request sent to the server must carry the login token in header_uk.
        assertEquals("tok-42", Host.server.requests.get(Host.server.requests.size() - 1).getString("header_uk"));

        // The restart keeps the same preferences, so the saved login is read back from them.
        start();
        Host.call("indexready");   // kept, not wiped: one initUserInfo, and an e-mail account wins over the login type (1)
        // The whole list must match exactly one call, so no empty user info is sent beside it.
        assertTrue(PageShadow.calls.toString(), calls("javascript:initUserInfo").toString().matches(
                "\\[javascript:initUserInfo\\('tok-42','Ann O\\\\'Neil','[^']*','1.0','robolectric','1','en','','0','[^']*','BeeApp 1.0','42','ann@mail.test','Kallio'\\)]"));
    }

    @Test
    public void logoutWipesTheUserSignsOutAndRegistersThePushTokenAgain() throws Exception {
        start();
        // This login puts a phone number where the e-mail goes, with login type 1. Facebook,
        // Google and Zendesk state are seeded next so logout has something to clear.
        Host.call("userdatacallback [\"tok-7\",\"Bo\",\"0401234\",\"1\",\"7\",\"0\",\"Pasila\"]");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-7"));
        Storage.getInstance(main).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        PreferenceStore.put(main, "zendeskJwtIdentity", "{\"ak\":\"a\",\"uk\":\"u\"}");
        // The push identifiers live on a singleton shared by every test, so they are cleared first
        // and only the seeded entry can remain.
        ZendeskConfig.INSTANCE.getPushIdentifiers().clear();
        ZendeskConfig.INSTANCE.getPushIdentifiers().add("{\"ak\":\"a\",\"uk\":\"u\"}");
        Host.call("logoutcompelete");

        // Every user preference is removed, not just the token.
        assertTrue(user().getAll().isEmpty());
        assertEquals(0, Globals.user.userId);
        assertEquals("", Globals.user.userToken);
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(Storage.getInstance(main).getSavedDefaultGoogleSignInAccount());
        assertTrue(ZendeskConfig.INSTANCE.getPushIdentifiers().isEmpty());
        // The regex accepts user id 0 or 7, so the test does not fix whether the id is read before
        // or after the wipe; the last field is 3.
        assertTrue(last(H5), last(H5).matches("javascript:callH5Function\\('updateTokenKeyToServer','[^']+','(0|7)','3'\\)"));
    }

    @Test
    public void keyValueStoreOverwritesOnlyForUserTypeOneAndAnswersWithTheMessageId() throws Exception {
        start();
        // Arguments are key, value, user type and message id. With type 0 an existing key is kept,
        // so m1 stores red and answers 1, and m2 is refused and answers 0.
        sys("setResource", "color", "red", "0", "m1");
        sys("setResource", "color", "blue", "0", "m2");
        sys("getResource", "color", "m3");
        // Type 1 overwrites. With no message id given, the answer carries 0 in its place, and the
        // same goes for the final get.
        sys("setResource", "color", "blue", "1");
        sys("getResource", "color", "m4");
        sys("deleteResource", "color", "m5");
        // A second delete finds nothing and answers 0, and a get of the now missing key answers an
        // empty value.
        sys("deleteResource", "color", "m6");
        sys("getResource", "color");

        assertEquals(List.of(h5("setResourceCallback", "color", "1", "m1"), h5("setResourceCallback", "color", "0", "m2"),
                h5("getResourceCallback", "color", "red", "m3"), h5("setResourceCallback", "color", "1", "0"),
                h5("getResourceCallback", "color", "blue", "m4"), h5("deleteResourceCallback", "color", "1", "m5"),
                h5("deleteResourceCallback", "color", "0", "m6"), h5("getResourceCallback", "color", "", "0")), calls(H5));
    }

    @Test
    public void searchHistoryKeepsTheNewestFiveWordsOnceEachAcrossARestart() throws Exception {
        start();
        sys("clearSearchHistory");
        // A repeated word is not added again and keeps its first place, which leaves six words.
        // Only the newest five survive, so the first entry, Kamppi, falls out, and the answer
        // lists oldest first.
        for (String word : new String[] {"Kamppi", "Kallio", "Kamppi", "Pasila", "Töölö", "Vallila", "Sörnäinen"}) {
            sys("addSearchHistory", b64(word));
        }
        // Reading after a restart shows the history is stored, not held in memory.
        start();
        sys("getSearchHistory");
        assertEquals("{\"words\":[\"Kallio\",\"Pasila\",\"Töölö\",\"Vallila\",\"Sörnäinen\"]}", history());
        sys("clearSearchHistory");
        sys("getSearchHistory");
        assertEquals("{\"words\":[]}", history());

        // A stored value that is not a JSON array is dropped, so the next add starts a new list
        // holding only that word.
        app.getSharedPreferences(app.getString(R.string.key_user_search_history), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.key_word_user_search_history), "Kamppi").commit();   // not a JSON array
        start();
        sys("addSearchHistory", b64("Kallio"));
        sys("getSearchHistory");
        assertEquals("{\"words\":[\"Kallio\"]}", history());
    }

    static String history() {
        String call = last(H5 + "'setSearchHistory'");
        // Takes the text between the first ',' quote pair and the closing '), and removes escaped
        // newlines from the Base64 before decoding it.
        String data = call.substring(call.indexOf(",'") + 2, call.length() - 2).replace("\\n", "");
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }

    @Test
    public void orderStateRunsTheLocationServiceWhileRidingAndRefreshesTheOrderOnRestart() throws Exception {
        start();
        sys("setOrderId", "ord-9");
        assertEquals("ord-9", user().getString("orderId", ""));
        // Setting this status must make LocationService the next service the application starts.
        sys("setOrderStatus", "2");   // riding
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // The shadow only records the start, so the service is built and run here to check that it
        // posts a foreground notification.
        LocationService service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        sys("setOrderStatus", "1");   // ride over
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        PageShadow.calls.clear();
        // Restarting while an order id is stored sends payPalPageBack and then
        // showAlertByBlueTooth with that order id.
        main.onRestart();
        Host.settle(100);
        assertEquals(List.of(h5("payPalPageBack"), h5("showAlertByBlueTooth", "ord-9")), calls(H5));
    }

    @Test
    public void shareAndMailOpenTheSystemChooserAndMailApp() throws Exception {
        start();
        sys("shareToSNS", "Ride with me", "https://bike.test/i/12");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The message and the link are joined by a newline in the intent wrapped inside the
        // chooser.
        assertEquals("Ride with me\nhttps://bike.test/i/12", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The decoded title, the name and the text are joined by newlines in that order, and the
        // empty first argument adds nothing.
        sys("shareInvitingCodePage", "", "Ann", b64("{\"title\":\"Free ride\",\"text\":\"code 12\"}"));
        chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Free ride\nAnn\ncode 12", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The address arrives Base64-encoded and opens as a mailto SENDTO intent.
        sys("sendEmailPact", b64("help@bike.test"));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@bike.test", mail.getDataString());
    }

    @Test
    public void backKeyGoesToThePageAndBlankTargetLinksToTheBrowser() throws Exception {
        start();
        // Back is consumed and passed to the page as clickBackButton, so the activity does not
        // close.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Host.settle(100);
        assertEquals(List.of(h5("clickBackButton")), calls(H5));
        assertFalse(main.isFinishing());

        android.webkit.WebViewClient client = shadowOf(Host.page()).getWebViewClient();
        // A _target=_blank marker makes the client hand the link to an outside activity, while a
        // local asset file still loads in the page.
        assertTrue(client.shouldOverrideUrlLoading(Host.page(), "https://bike.test/terms?_target=_blank"));
        assertEquals("https://bike.test/terms?_target=_blank", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(Host.page(), "file:///android_asset/www/Assets/help.html"));
    }

    @Test
    public void pageNamesDecideWhereACameraOrScanResultGoes() throws Exception {
        start();
        Host.call("redicttoprofilepage");
        // Request code 3 results are routed by the page named last. The profile page uploads an
        // avatar, the report page a normal image, and userLicenseInfoV2 a driving avatar; the
        // cancelled one sends nothing.
        main.onActivityResult(3, Activity.RESULT_OK, null);
        sys("joinReportPage");
        main.onActivityResult(3, Activity.RESULT_CANCELED, null);   // a cancelled photo uploads nothing
        main.onActivityResult(3, Activity.RESULT_OK, null);
        sys("pushPageNameDetail", "joinPage", b64("{\"page\":\"userLicenseInfoV2\"}"));
        main.onActivityResult(3, Activity.RESULT_OK, null);
        sys("getBikeId", "bikeField");
        // While a bike field is pending, a scan fills it through setBikeId. After returning to the
        // main page, the same scan calls showOpenAction instead.
        main.onScanResult("B-1234");
        Host.call("redicttomainpage");
        main.onScanResult("B-1234");
        Host.settle(100);

        assertEquals(List.of(h5("createSignature", "{\"act\":\"avatar\",\"t\":\"update\"}", "uploadAvatarImage"),
                h5("createSignature", "{\"t\":\"upload\"}", "uploadNormalImage"),
                h5("createSignature", "{\"act\":\"avatar\",\"t\":\"update\"}", "uploadDrivingAvatarImage"),
                h5("setBikeId", "B-1234", "bikeField")), calls(H5));
        assertEquals("javascript:showOpenAction('B-1234')", PageShadow.calls.get(PageShadow.calls.size() - 1));
    }

    @Test
    public void namesHandedOnToTheBridgeDoWhatTheirCodeDoes() throws Exception {
        start();
        Host.call("indexready");
        sys("sendAppKey", "ak-77");
        sys("setNativeLanguage", b64("{\"ok\":\"Selvä\"}"));
        sys("joinRegionListPage");
        // sendAppKey and setNativeLanguage write into Globals.appInfo, the latter after decoding
        // its JSON, and joinRegionListPage sets the current page to 8.
        assertEquals("ak-77", Globals.appInfo.appKey);
        assertEquals("Selvä", Globals.appInfo.extras.get("ok"));
        assertEquals(8, StatusCodes.currentPage);
        sys("clickPhoneButton", "+358401234");
        assertEquals("tel:+358401234", shadowOf(app).getNextStartedActivity().getDataString());
        sys("setNotification", "Service", "Back at 6");
        // The title and the message are shown together in one alert, joined by a newline.
        assertEquals("Service\nBack at 6", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        PageShadow.calls.clear();
        // Registers a store handler for the app's market link, so that the rating dialog's OK has
        // an activity to open.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())).setPackage("com.android.vending");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = market.activityInfo.name = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, market);
        sys("showGiveMarksBox");
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals("Do you like BeeApp?", ((TextView) rating.findViewById(R.id.dialog_score_title)).getText().toString());
        rating.findViewById(R.id.btn_ok).performClick();
        Host.settle(100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // OK opens the market page in the store package, closes the dialog, and tells the page
        // userGiveMarksCompleted.
        assertEquals(store.getData() + " com.android.vending", opened.getData() + " " + opened.getPackage());
        assertFalse(rating.isShowing());
        assertEquals(List.of(h5("userGiveMarksCompleted")), calls(H5));
    }

    @Test
    public void connectivityChangesTellThePageOnlineOrOffline() throws Exception {
        start();
        for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED}) {
            // Each state becomes the active Wi-Fi network and is announced by the connectivity
            // broadcast; disconnected gives 0 and connected gives 1.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            Host.settle(100);
        }
        assertEquals(List.of(h5("networkChange", "0"), h5("networkChange", "1")), calls(H5 + "'networkChange'"));
    }

    @Test
    public void locationCheckBeforeScanAsksForLocationOrLetsTheScanBegin() throws Exception {
        start();
        sys("needchecklocationbeforescan");
        // Without location permission, the check shows the permission alert and never tells the
        // page to begin scanning.
        assertEquals(app.getString(R.string.android_location_permissions), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(last(H5 + "'beginToScan'"));

        // Permissions are granted and GPS enabled before the restart, so the new start and
        // indexready run with them in place before a fix is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start();
        Host.call("indexready");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(60.17);
        fix.setLongitude(24.94);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        Host.settle(200);
        sys("needchecklocationbeforescan");
        sys("getGpsLocation", "1");
        // With permission and a GPS fix, the check lets the scan begin, and getGpsLocation answers
        // with the fix's latitude and longitude and echoes the argument 1.
        assertEquals(h5("beginToScan"), last(H5 + "'beginToScan'"));
        assertEquals(h5("getGpsLocationCallback", "60.17", "24.94", "1"), last(H5 + "'getGpsLocationCallback'"));
    }
}
