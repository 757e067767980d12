/*
 * Hosts the app's whole user interface as a Crosswalk web page loaded from the bundled assets, and
 * backs it with native map, QR and photo camera, Bluetooth lock, login, push, sharing and report
 * features. The page calls in through the methods exposed as indexPlugin, and many of its requests
 * go through callSystemFunction, which decodes a Base64 JSON array and switches on a name; answers
 * go back to the page through WebBridge. HTTP outcomes from ApiRequester return as numbered events
 * to handleRequestError or dispatchRequestResult, and permission grants arrive at
 * onGrantedSuccessful or onGrantedFailed. The flows share static state in Globals, Session and
 * StatusCodes.currentPage; page-entry calls set currentPage, and it later decides where photo,
 * pick, scan and upload results go. onCreate builds the managers, and the page's indexready call
 * must arrive before user info, the region request and push content are sent to it.
 */
package com.dorvetec.ohbike.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ShareActionProvider;

import bee.beeapp.android.R;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.dorvetec.ohbike.GUI.AdDialog;
import com.dorvetec.ohbike.GUI.CameraPreview;
import com.dorvetec.ohbike.GUI.ScanQRCodeView;
import com.dorvetec.ohbike.GUI.ScanResultCallback;
import com.dorvetec.ohbike.activity.GuideDialog;
import com.dorvetec.ohbike.activity.SplashActivity;
import com.dorvetec.ohbike.ble.BluetoothLockManager;
import com.dorvetec.ohbike.permission.PayConstants;
import com.dorvetec.ohbike.permission.StatusCodes;
import com.dorvetec.ohbike.permission.callback.ProgressListener;
import com.dorvetec.ohbike.config.ApiConfig;
import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.ReportInfo;
import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.bike.BikeInfo;
import com.dorvetec.ohbike.model.zendesk.ZendeskHelper;
import com.dorvetec.ohbike.dialog.ApiRequester;
import com.dorvetec.ohbike.push.OnPushResultListener;
import com.dorvetec.ohbike.push.PushHolder;
import com.dorvetec.ohbike.push.OnPushMessageListener;
import com.dorvetec.ohbike.login.FacebookLogin;
import com.dorvetec.ohbike.login.GoogleLogin;
import com.dorvetec.ohbike.login.OnGoogleLoginListener;
import com.dorvetec.ohbike.map.MapManager;
import com.dorvetec.ohbike.session.SessionHolder;
import com.dorvetec.ohbike.util.AnalyticsReporter;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.FileUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.NotchUtil;
import com.dorvetec.ohbike.util.PermissionCallback;
import com.dorvetec.ohbike.util.PermissionHelper;
import com.dorvetec.ohbike.util.LocaleHelper;
import com.dorvetec.ohbike.util.PhotoHelper;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.util.SensorFocusController;
import com.dorvetec.ohbike.util.ToastUtils;
import com.dorvetec.ohbike.ohbikewebview.DorvetecXWalkView;
import com.dorvetec.ohbike.ohbikewebview.RectRegistry;
import com.dorvetec.ohbike.ohbikewebview.JsBridge;
import com.dorvetec.ohbike.ohbikewebview.KeyboardResizer;
import com.dorvetec.ohbike.ohbikewebview.bridge.WebBridge;
import com.dorvetec.ohbike.service.LocationService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.camera.CameraCallback;
import com.zbar.lib.camera.PictureCapture;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.support.SupportActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * Registered as the receiver of Facebook login results, QR scan results, push messages, Google
 * login results and permission outcomes, and handed to helpers as an AppContext that exposes the
 * web bridge, the HTTP requester and the map manager.
 */
public class WXEntryActivity extends FragmentActivity implements FacebookCallback<LoginResult>, ScanResultCallback, OnPushMessageListener, OnGoogleLoginListener, PermissionCallback, AppContext {

    private static final String TAG = "WXEntryActivity";

    /**
     * Parent of the web view and of the scan and camera preview views, which are inserted at the
     * web view's child index.
     */
    public FrameLayout rootLayout;
    private DorvetecXWalkView mainWebView;

    /**
     * Built once in onCreate and reused for every QR scan; onDestroy releases it.
     */
    private ScanQRCodeView scanView;
    /**
     * Created on first use by createCameraPreview and kept for later photo flows; until then it is
     * null, and the photo and flash calls from the page skip their work.
     */
    public CameraPreview cameraPreview;

    private ShareActionProvider shareActionProvider;
    /**
     * Set by startQrScan and cleared when a scan is closed or delivers a result; onPause and
     * onResume forward to scanView only while it is true.
     */
    private Boolean isScanning = false;//判断是否在进行扫码

    /**
     * Key sent by the page before an upload or scan. It is echoed back with uploaded images (event
     * 18), certification images (event 23) and scan results that fill a field.
     */
    private String uploadKey;//对应网页要上传的图片名称

    // photo path -> Zendesk upload token, sent as the report's attachments
    private ArrayMap<String, String> attachmentTokens;

    /**
     * Filled from a picked image in onActivityResult request 4 and reset to null after every
     * camera result of request 3.
     */
    public String selectedImagePath;

    // 保存从网页获取的搜索历史。由于需要全量保存到SharedPreferences，每次都从本地个webView读取太过频繁。
    // 在第一步，从本地个SharedPreferences读取到内存中。然后搜索记录增删时，都先修改本地，然后再同步写入到sp
    private JSONArray searchHistory;
    /**
     * Created on the first Facebook login or logout and reused; its loginPending flag decides
     * whether onActivityResult forwards results to it.
     */
    private FacebookLogin facebookHelper;
    private GoogleLogin googleLogin;

    public WebBridge webDelegate;
    private MapManager mapManager;

    /**
     * Starts with the stored user token; updateUserKey swaps the token after a web login.
     */
    public ApiRequester httpManager;
    /**
     * Null until initBluetoothManager runs, which onResume and several page calls invoke; it is
     * built only once.
     */
    public BluetoothLockManager bluetoothManager;
    /**
     * Becomes true when the page reports through indexready that it has loaded.
     */
    public boolean webPageReady = false;
    /**
     * Registered once in onResume and unregistered in onDestroy.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * Set when the location permission request 1008 is refused.
     */
    private boolean locationPermissionPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window mode is chosen before super.onCreate and setContentView, so the notch-aware
        // translucent-status or full-screen flags are applied before the content view is set.
        if(NotchUtil.hasOppoNotch(this)){
            NotchUtil.setTranslucentStatus(this);
        }else{
            NotchUtil.setFullScreen(this);
        }

        super.onCreate(savedInstanceState);

        // A launch that only brings the existing task forward finishes this new instance at once;
        // mapManager then stays null, so onDestroy leaves the process running.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main_layout);

        // When the static user data is missing, SplashActivity is started and this instance
        // finishes before any manager exists; the null checks in the lifecycle methods below cover
        // that case.
        if (isLoggedOutState())
            return;

        rootLayout = findViewById(R.id.root_layout);

        // From here on mapManager is non-null, which onDestroy uses to tell a fully built instance
        // from one that finished early.
        this.mapManager = MapManager.getInstance(this, savedInstanceState);

        // Static hooks: permission results and push messages go to whichever instance set them
        // last.
        PermissionHelper.callback = this;
        PushHolder.pushListener = this;

        // A failure of the keyboard resizer is only printed, so the page still loads without it.
        try {
            KeyboardResizer.install(this);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        //弹出广告或者引导页面
        boolean isFirstInstall = (boolean) PreferenceStore.get(this,"isFirstEnter1",true);
        // With the ad page resource off, the guide dialog shows only on a first install; with it
        // on, the ad dialog shows on every launch and is told whether this is the first one. The
        // stored flag defaults to true, so a fresh install counts as first.
        if(!AppUtils.getBooleanResource(this, R.string.ad_page_show)){
            //第一次安装显示
            if (isFirstInstall){
                new GuideDialog(this,isFirstInstall).show();
            }
        }else{
            new AdDialog(this, isFirstInstall).show();
        }
        //get webview and set something up
        mainWebView = findViewById(R.id.main_webview);

        // The content view and the web view both get the screen height without the notch, so they
        // cover the same area.
        int height = NotchUtil.getHeightWithoutNotch(this);
        findViewById(R.id.viewContent).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        mainWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        // The registry receives the element rectangles the page reports through initHtmlNodes,
        // addHtmlNode, modifyHtmlNode and removeHtmlNode.
        mainWebView.htmlNodes = new RectRegistry();

        mainWebView.setUIClient(new XWalkUIClient(mainWebView));
        mainWebView.setResourceClient(new XWalkResourceClient(mainWebView){
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                // Links carrying _target=_blank open in the external browser and are not loaded in
                // the web view; every other URL follows the default handling.
                if (url.contains("_target=_blank")){
                   AppUtils.openBrowser(WXEntryActivity.this,url);
                   return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mainWebView.setBackgroundColor(Color.TRANSPARENT);
        // Exposes this activity's methods marked @JavascriptInterface to page script under the
        // name indexPlugin.
        mainWebView.addJavascriptInterface(this, "indexPlugin");
        String language = LocaleHelper.getLanguage(this);
        //load the index file
        mainWebView.load("file:///android_asset/www/Assets/index.html" + "?languageName=" + language, null);
        mainWebView.setZOrderOnTop(true);
        // The web view follows the activity lifecycle as an observer.
        getLifecycle().addObserver(mainWebView);
        //init related managers
        this.webDelegate = new WebBridge(this, this.mainWebView);
        this.mapManager.setWebDelegate(this.webDelegate);
        BikeInfo mobileInfo = Globals.appInfo;
        // All HTTP outcomes come back as an event number: failures go to handleRequestError and
        // successes to dispatchRequestResult. The token given here is replaced later through
        // updateUserKey when the user logs in.
        this.httpManager = new ApiRequester(new OnPushResultListener() {
            @Override
            public void onPushError(int event, String message) {
                handleRequestError(event, message);
            }

            @Override
            public void onPushAction(int event, String results) {
                dispatchRequestResult(event, results);
            }
        }, Globals.user.userToken, mobileInfo.deviceId, mobileInfo.appVersion, mobileInfo.osVersion);
        this.httpManager.mContext = this;
        // The scan view is inserted at the web view's index in rootLayout, so it comes before the
        // web view in child order.
        this.scanView = new ScanQRCodeView(this, this.rootLayout, this.rootLayout.indexOfChild(this.mainWebView));
        // Scan results come back to onScanResult.
        scanView.scanResultCallback = this;
        // Search history loads off the main thread. Until it finishes, searchHistory is null and
        // getSearchHistory answers nothing. A stored empty string, or text that fails to parse,
        // yields an empty array.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                loadSearchHistory();
            }
        });
    }

    /**
     * Reads the stored search history once; addSearchHistory also calls it when the background
     * load has not run yet, so a word added early is kept together with the stored ones.
     */
    private synchronized void loadSearchHistory() {
        // Once the array exists, whether loaded, added to or cleared, it is not read again, so a
        // later disk read never overwrites in-memory changes.
        if (searchHistory != null) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(getString(R.string.key_user_search_history), Context.MODE_PRIVATE);
        String historyStr = sp.getString(getString(R.string.key_word_user_search_history), "");
        if (historyStr.equals("")) {
            searchHistory = new JSONArray();
        } else {
            try {
                searchHistory = new JSONArray(sp.getString(getString(R.string.key_word_user_search_history), "[]"));
            } catch (JSONException e) {
                e.printStackTrace();
                searchHistory = new JSONArray();
            }
        }
    }

    //对权限请求的结果做处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are handed to PermissionHelper, whose static callback onCreate set to this
        // activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //权限获取失败，弹出指示权限信息的dialog
    public void showPermissionDialog() {
        LocaleHelper.getLanguage(this);
        // For app names containing one particular marker, the map is first moved to the default
        // location when no position is known yet, using a resource holding two comma-separated
        // numbers, and then the app's own permission dialog opens; any other app name gets the
        // settings dialog.
        if (Globals.appInfo.appName.contains("Indigo")){
            if (mapManager != null){
                if (mapManager.location == null){
                    String location = getResources().getString(R.string.default_location);
                    String[] temp = location.split(",");
                    GeoPoint gp = new GeoPoint(Double.valueOf(temp[0]),Double.valueOf(temp[1]));
                    mapManager.moveToLocation(gp);
                }
            }
            AppUtils.showPermissionDialog(WXEntryActivity.this);
        }else{
            PermissionHelper.showSettingsDialog(WXEntryActivity.this, getString(R.string.android_location_permissions),
                    getString(R.string.cancel), getString(R.string.settings), false);
        }
    }

    //all the listeners from the web...
    private void searchLocation(String keyword){
        // An empty keyword is ignored, so no search is started.
        if(keyword.equals("")){
            return;
        }

        mapManager.searchByKeyword(keyword);
    }

    /**
     * Called by the page once it has loaded; the native side waits for this before sending user
     * info, telling the map the page is ready and opening push content.
     */
    @JavascriptInterface
    public void indexready() {
        this.webPageReady = true;

        SharedPreferences sp = this.getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
        // The stored order id is read before syncUserInfoToWeb, which wipes the stored user info
        // when nobody is logged in; the value sent below is the one read here.
        String orderId = sp.getString("orderId", "");
        Globals.user.orderId = orderId;
        syncUserInfoToWeb();

        BikeInfo deviceInfo = Globals.appInfo;
        // Sends the full user and device record each time the page becomes ready, including a
        // label made of the app name and version.
        this.webDelegate.setUserInfo(Globals.user.userToken, Globals.user.getNickName(),
                deviceInfo.deviceId, deviceInfo.appVersion, deviceInfo.osVersion, ApiConfig.loginType, LocaleHelper.getLanguage(this),
                orderId, String.valueOf(Globals.user.isCheckBox), getResources().getString(com.zendesk.sdk.R.string.app_name) + " " +Globals.appInfo.appVersion,
                String.valueOf(Globals.user.userId),Globals.user.account,Globals.user.userChooseArea);
        // The map, the region request and the update-info request start only after the page has
        // acknowledged readiness.
        this.webDelegate.onPageReady();

        this.mapManager.onWebReady();
        this.webDelegate.requestUserRegion();
        this.webDelegate.requestAppUpdateInfo();

        // 处理intent push data
        handlePushIntent();

    }

    /**
     * Runs on a worker thread: it polls every two seconds until a Firebase token exists, then
     * subscribes to the clientId topic and to clientId_regionId and passes the token to the page
     * with type 3. For clientId c7 and regionId 12 the topics are c7 and c7_12. With no clientId
     * nothing is subscribed, but the wait for the token still happens first.
     */
    private void subscribePushTopics() {
        try {
            ExecutorUtils.runOnCachedThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                    if (firebaseMessaging == null) {
                        return;
                    }
                    // The loop ends only once the token is available; an interrupted sleep is
                    // printed and the loop goes on.
                    while (true) {
                        if (FirebaseInstanceId.getInstance().getToken() != null) {
                            break;
                        } else {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(Globals.user.clientId)) {
                        String topic_name = Globals.user.clientId + "_" + Globals.user.regionId;
                        firebaseMessaging.subscribeToTopic(Globals.user.clientId);
                        firebaseMessaging.subscribeToTopic(topic_name);
                        LogBuffer.logDebug("efrgt",FirebaseInstanceId.getInstance().getToken()+"=="+topic_name);
                        webDelegate.registerPushToken(FirebaseInstanceId.getInstance().getToken(),String.valueOf(Globals.user.userId),"3");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * skipToken false, used at logout, waits for the token, registers it with the page and leaves
     * clientId_regionId; skipToken true, used when a region other than 0 is found, leaves
     * clientId_0 at once. With clientId c7, true leaves c7_0, and false with regionId 12 leaves
     * c7_12.
     */
    private void updatePushSubscription(final boolean skipToken) {
        try {
            ExecutorUtils.runOnCachedThread(new Runnable() {
                @Override
                public void run() {
                    FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
                    if (firebaseMessaging == null) {
                        return;
                    }

                    String oldChannel = null;
                    if (!skipToken ) {
                        while (true) {
                            if (FirebaseInstanceId.getInstance().getToken() != null) {
                                break;
                            } else {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        oldChannel = Globals.user.clientId + "_" + Globals.user.regionId;
                        webDelegate.registerPushToken(FirebaseInstanceId.getInstance().getToken(),
                                String.valueOf(Globals.user.userId),"3");
                    } else
                        oldChannel = Globals.user.clientId + "_0";

                    // Nothing is unsubscribed while clientId is empty.
                    if (!TextUtils.isEmpty(Globals.user.clientId)) {
                        firebaseMessaging.unsubscribeFromTopic(oldChannel);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 处理从push通知进入app时的intent数据
     */
    private void handlePushIntent() {
        // onNewIntent replaces the activity intent, so the extras read here are those of the
        // latest intent at the time the page becomes ready.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null != bundle)  {
            String custom = bundle.getString("custom");
            // Only a non-empty custom extra is passed to the page as push content.
            if (TextUtils.isEmpty(custom)) {
                return;
            }
            this.webDelegate.openPushContent(custom);
        }
    }

    @JavascriptInterface
    public void getNowPhoneLocation() {
        this.mapManager.getNowPhoneLocation();
    }

    /**
     * Parses groups of five fields: a name, then four numbers handed to putRect in the same order;
     * a|1|2|3|4 stores a with 1, 2, 3 and 4. A length that is not a multiple of five throws Error
     * before any rectangle is stored; a field that is not a number throws NumberFormatException
     * after the earlier groups are stored.
     */
    private void applyHtmlNodes(String[] elements) {
        if (elements.length % 5 != 0) {
            throw new Error("elements length not correct");
        }
        for (int i = 0; i < elements.length; i += 5) {
            mainWebView.htmlNodes.putRect(
                    elements[i],
                    Float.valueOf(elements[i + 1]),
                    Float.valueOf(elements[i + 2]),
                    Float.valueOf(elements[i + 3]),
                    Float.valueOf(elements[i + 4])
            );
        }
    }

    @JavascriptInterface
    public void initHtmlNodes(String data) {
        // initHtmlNodes, addHtmlNode and modifyHtmlNode run the same parser; how a repeated name
        // is treated is up to RectRegistry.putRect.
        applyHtmlNodes(data.split("\\|"));
    }

    @JavascriptInterface
    public void addHtmlNode(String data) {
        applyHtmlNodes(data.split("\\|"));
    }

    @JavascriptInterface
    public void removeHtmlNode(String data) {
        // Uses the same five-field layout but reads only the names at positions 0, 5, 10 and so
        // on; no length check is made, so a|1|2|3|4|b removes a and b.
        String[] elements = data.split("\\|");
        for (int i = 0; i < elements.length; i += 5) {
            mainWebView.htmlNodes.removeRect(elements[i]);
        }
    }

    @JavascriptInterface
    public void modifyHtmlNode(String data) {
        applyHtmlNodes(data.split("\\|"));
    }

    @Override
    protected void onStart() {
        LogBuffer.logDebug("dewfrfrg","onStart");
        // mapManager is null when onCreate finished early, hence the checks in the lifecycle
        // methods.
        if (mapManager != null){
            mapManager.onStart();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        LogBuffer.logDebug("dewfrfrg","onStop==");
            if (mapManager !=null){
                mapManager.onStop();
            }

        super.onStop();
    }

    /**
     * userData is Base64 of a JSON array whose layout depends on funcName. Only JSONException is
     * caught here, so a bad Base64 string or a number that fails to parse reaches the caller.
     * Cases that touch views post to the UI thread themselves.
     */
    @JavascriptInterface
    public void callSystemFunction(String funcName, String userData){
        try {
            JSONArray jsonArray = new JSONArray(new String(Base64.decode(userData, Base64.DEFAULT)));
            switch (funcName){
                case "checkBluetoothDevice": {
                    // Layout: lock data, lock version, bike number and close type, or five
                    // elements with the lock model before the close type. A four-element array
                    // leaves lockModel unchanged.
                    Globals.lockInfo.parseLockData(jsonArray.getString(0));
                    Globals.lockInfo.lockVersion = jsonArray.getInt(1);
                    Globals.user.bikeNumber = jsonArray.getString(2);
                    int closeType;
                    if (jsonArray.length() == 4) {
                        closeType = jsonArray.getInt(3);
                    } else {
                        Globals.user.lockModel = jsonArray.getString(3);
                        closeType = jsonArray.getInt(4);
                    }
                    // 不把蓝牙锁的key和密码写入日志
                    JSONObject lockData = new JSONObject();
                    lockData.put("bleMacAddress", Globals.lockInfo.bleMacAddress);
                    LogBuffer.uploadRecord(this,"NativeBLE.parseLockDetailData",lockData.toString());
                    // The manager is built before the location check, so it exists even when the
                    // check ends this call.
                    initBluetoothManager();
                    if(isLocationUnavailable()) return;
                    // checkReady is given 1009, the request code that onActivityResult handles by
                    // starting the same close-lock connection, or by clearing the uploading state
                    // when cancelled.
                    if (bluetoothManager != null && bluetoothManager.checkReady(1009)) {
                        bluetoothManager.closingLock = true;
                        // closeType 0 clears ignoreBeaconFilter; any other value sets it.
                        if (closeType == 0) {
                            bluetoothManager.ignoreBeaconFilter = false;
                        } else {
                            bluetoothManager.ignoreBeaconFilter = true;
                        }
                        JSONObject startData = new JSONObject();
                        startData.put("des", "Start close lock");
                        LogBuffer.uploadRecord(this,"NativeBLE.startCloseLock",startData.toString());
                        bluetoothManager.startConnect(Globals.lockInfo.bleMacAddress);
                        LogBuffer.appendLog(10029);
                    }
                    break;
                }
                case "searchBluetoothDevice": {
                    // The location check comes before any parsing, and here the page is told
                    // through onLocationUnavailable as well as the permission dialog.
                    if (isLocationUnavailable()) {
                        webDelegate.onLocationUnavailable();
                        return;
                    }
                    // Layout: lock data, lock version, bike number and an optional lock model as
                    // the fourth element.
                    Globals.lockInfo.parseLockData(jsonArray.getString(0));
                    Globals.lockInfo.lockVersion = jsonArray.getInt(1);
                    // 不把蓝牙锁的key和密码写入日志
                    JSONObject lockData = new JSONObject();
                    lockData.put("bleMacAddress", Globals.lockInfo.bleMacAddress);
                    LogBuffer.uploadRecord(this,"NativeBLE.parseLockDetailData",lockData.toString());
                    Globals.user.bikeNumber = jsonArray.getString(2);
                    if (jsonArray.length() == 4) {
                        Globals.user.lockModel = jsonArray.getString(3);
                    }
                    // Unlike the close-lock path, no checkReady is done before connecting.
                    initBluetoothManager();
                    // closingLock false makes this connection the open-lock path.
                    bluetoothManager.closingLock = false;
                    JSONObject startData = new JSONObject();
                    startData.put("des", "Start open lock");
                    LogBuffer.uploadRecord(this,"NativeBLE.startOpenLock",startData.toString());
                    bluetoothManager.startConnect(Globals.lockInfo.bleMacAddress);
                    LogBuffer.appendLog(10000);
                    break;
                }
                case "setSignature": {
                    // Element 0 is Base64 content and element 1 the signature; any exception from
                    // JsBridge is printed and swallowed.
                    String signature = jsonArray.getString(1);
                    String content = new String(Base64.decode(jsonArray.getString(0), Base64.DEFAULT));
                    try {
                        JsBridge.getInstance(this).dispatchCommand(signature, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Both names submit a report; any exception shows the upload-failed toast and
                // clears the page's uploading state.
                case "reportBikeIssueSubmit":
                case "ReportIssueByTypeSubmit":
                    try {
                        submitBikeReport(jsonArray);
                    } catch(Exception e) {
                        ToastUtils.showToast(this,getString(R.string.upload_failed));
                        webDelegate.setUploading("0");
                        e.printStackTrace();
                    }
                    break;
                case "joinReportPage":
                    // currentPage tells later callbacks which page is active. onActivityResult uploads
                    // a camera result as a report image for 6, 12, 13, 14 and 17, as a
                    // certification image for 7 and as an avatar for 2 or 21. A scan result goes
                    // to the main handler only when currentPage is 1.
                    StatusCodes.currentPage = 6;
                    break;
                case "joinCampusCertificationPage":
                    StatusCodes.currentPage = 7;
                    break;
                case "leaveCertificationPage":
                    StatusCodes.currentPage = 2;
                    break;
                case "leaveReportPage":
                    // Leaving the report page drops the photo-path-to-upload-token mapping built
                    // by event 18.
                    if (attachmentTokens != null) {
                        attachmentTokens.clear();
                        attachmentTokens = null;
                    }
                    StatusCodes.currentPage = 1;
                    break;
                case "getBikeId":
                    // Only records the key; a later scan result on a page other than the main one
                    // fills the field it names.
                    uploadKey = jsonArray.getString(0);
                    break;
                case "getUploadImageUrl":
                    // The key is echoed back with the uploaded image; the photo itself is taken
                    // only after the camera permission is granted.
                    uploadKey = jsonArray.getString(0);
                    openAvatarCamera();
                    break;
                case "getUploadCertificationImageUrl":
                    // With currentPage 7, set by joinCampusCertificationPage, onActivityResult
                    // uploads the photo as a certification image.
                    uploadKey = jsonArray.getString(0);
                    openAvatarCamera();
                    break;
                case "facebooklogin":
                    if(facebookHelper == null){
                        facebookHelper = new FacebookLogin(this);
                    }
                    // This activity is passed as the callback; its onSuccess, onCancel and onError
                    // clear loginPending.
                    facebookHelper.login(this);
                    break;
                case "googlelogin":
                    if(googleLogin == null){
                        googleLogin = GoogleLogin.getInstance(this);
                    }
                    // Results come back through onGoogleLoginSuccess or onGoogleLoginFailed.
                    googleLogin.signIn(this);
                    break;
                case "setOrderId":
                    // The order id is kept in memory and in the user-info preferences; commit
                    // writes it synchronously, so onRestart, indexready and submitBikeReport find
                    // it.
                    String orderNumber = jsonArray.getString(0);
                    Globals.user.orderId = orderNumber;
                    SharedPreferences sp = this.getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("orderId",orderNumber);
                    ed.commit();
                    break;
                case "setOrderStatus":
                    // An idle status drops the Bluetooth connection, reloads the bikes and stops
                    // the location service; any other status clears the bike markers and the route
                    // and starts the service.
                    Globals.appInfo.orderStatus = jsonArray.getInt(0);
                    Intent service = new Intent(WXEntryActivity.this,LocationService.class);
                    if (Globals.appInfo.isIdle()){
                        if (bluetoothManager != null) {
                            bluetoothManager.resetState();
                            bluetoothManager.disconnect();
                        }
                        refreshbikelist();
                        stopService(service);
                    }else{
                        mapManager.clearBikeMarkers();
                        mapManager.clearRoute();
                        startLocationService(service);
                    }
                    break;
                case "AppExit":
                    // Ends the whole process at once.
                    System.exit(0);
                    break;
                case "clickReportButton":
                    // Read from preferences, so it is empty when no order was stored; the Zendesk
                    // custom fields are set only when the map manager exists, and the map location
                    // passed may be null.
                    String orderId = getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE).getString("orderId", "");
                    if (mapManager != null) {
                        ZendeskConfig.INSTANCE.setCustomFields(ZendeskHelper.buildCustomFields(orderId, mapManager.location));
                    }
                    ZendeskHelper.setupIdentity(this);
                    new SupportActivity.Builder()
                            .withCategoriesCollapsed(false)
                            .show(this);
                    break;
                case "createOrderComplete":
                    // Layout: order number, then type. Nothing happens without a Bluetooth
                    // manager. The text null means type 0; any other value must parse as an
                    // integer, or NumberFormatException leaves this method.
                    if(bluetoothManager != null){
                        String type = jsonArray.getString(1);
                        String orderNo = jsonArray.getString(0);
                        Globals.user.orderId = orderNo;
                        String str = "{\"orderId\":\"" + orderNo+"\"}";
                        LogBuffer.uploadRecord(this,"NativeBLE.createOrderSuccessful",str);
                        if (type.equals("null")){
                            bluetoothManager.startOrder(0);
                        }else{
                            bluetoothManager.startOrder(Integer.parseInt(type));
                        }
                        LogBuffer.appendLog(10030);
                        mapManager.moveCameraToMyLocation();
                    }
                    break;
                case "setAkAndUkToNative":
                    // Both values are stored together as a JSON object under zendeskJwtIdentity
                    // and passed on to enable Zendesk push.
                    final String ak = jsonArray.getString(0);
                    final String uk = jsonArray.getString(1);
                    JSONObject obj = new JSONObject();
                    obj.put("ak",ak);
                    obj.put("uk",uk);
                    PreferenceStore.put(this, "zendeskJwtIdentity", obj.toString());
                    ZendeskHelper.enablePush(obj.toString());
                    break;
                case "shareInvitingCodePage":
                    // Element 0 is not read. Element 2 is Base64 of a JSON object with title and
                    // text; the shared message is the title, the nick name and the text on three
                    // lines.
                    String nickName = jsonArray.getString(1);
                    byte[] shareText = jsonArray.getString(2).getBytes();
                    JSONObject jsonObject = new JSONObject(new String(Base64.decode(shareText, Base64.DEFAULT)));
                    shareText(jsonObject.getString("title") +"\n"+ nickName +"\n"+jsonObject.getString("text"));
                    break;
                case "shareToSNS":
                    // All elements are joined with newlines, so the elements a and b give a, a
                    // newline, then b; an empty array shares an empty string.
                    StringBuilder sb = new StringBuilder();

                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        if (i == 0) {
                            sb.append(jsonArray.get(i));
                        } else {
                            sb.append("\n");
                            sb.append(jsonArray.get(i));
                        }
                    }

                    shareText(sb.toString());
                    break;
                case "needcheckbluetoothbeforescan":
                     // The page gets onBluetoothChecked only when location is available and
                     // checkReady(1006) succeeds; otherwise nothing is sent from here.
                     initBluetoothManager();
                    if(isLocationUnavailable()) return;
                    if (bluetoothManager != null){
                        if (bluetoothManager.checkReady(1006)){
                            this.webDelegate.onBluetoothChecked();
                        }
                    }
                    break;
                case "reconnectBlueTooth":
                    // Only during an active order does it reconnect to the stored lock address in
                    // close-lock mode.
                    if (!Globals.appInfo.isIdle()){
                        bluetoothManager.closingLock = true;
                        bluetoothManager.startConnect(Globals.lockInfo.bleMacAddress);
                    }
                    break;
                // Returns nothing until the background load in onCreate has finished. The reply is
                // Base64 (DEFAULT) of {"words":[…]}.
                case "getSearchHistory":
                    if (searchHistory == null) {
                        return;
                    }
                    JSONObject data = new JSONObject();
                    data.put("words", searchHistory);
                    String encodedData = Base64.encodeToString(data.toString().getBytes(), Base64.DEFAULT);
                    this.webDelegate.onSearchHistory(encodedData);
                    break;
                case "addSearchHistory":
                    // Loads the stored list first in case the background load has not run, so the
                    // new word joins the stored ones.
                    loadSearchHistory();
                    if (jsonArray.length() > 0 && searchHistory != null) {
                        // Element 0 is the Base64 word. A word already in the list returns without
                        // reordering or saving.
                        byte[] decode = Base64.decode(jsonArray.getString(0), Base64.DEFAULT);
                        String word = new String(decode);

                        if (searchHistory != null) {
                            for (int i = 0; i < searchHistory.length(); i++) {
                                if (searchHistory.getString(i).equals(word)) {
                                    return;
                                }
                            }
                        }

                        // At five or more entries the oldest, at index 0, is dropped before
                        // appending; before KitKat JSONArray has no remove, so the array is
                        // rebuilt without its first element. For example a, b, c, d, e plus f
                        // becomes b, c, d, e, f.
                        if (searchHistory.length() >= 5) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                searchHistory.remove(0);
                            } else {
                                JSONArray recentSearchHistory = searchHistory;
                                searchHistory = new JSONArray();

                                for (int i = 1; i < recentSearchHistory.length(); i++) {
                                    searchHistory.put(recentSearchHistory.get(i));
                                }
                            }
                        }

                        searchHistory.put(word);

                        // The whole list is written back synchronously as JSON text.
                        SharedPreferences sp1 = getSharedPreferences(getString(R.string.key_user_search_history), Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed1 = sp1.edit();
                        ed1.putString(getString(R.string.key_word_user_search_history), searchHistory.toString());
                        ed1.commit();
                    }
                    break;
                case "clearSearchHistory":
                    // Clears the entire search-history preferences file, not only the history key,
                    // and starts a fresh in-memory list.
                    searchHistory = new JSONArray();
                    SharedPreferences sp1 = getSharedPreferences(getString(R.string.key_user_search_history), Context.MODE_PRIVATE);
                    sp1.edit().clear().commit();
                    break;
                // These names are accepted and ignored so they never reach JsBridge.
                case "twitterlogin":
                    break;
                case "pickerClosed":
                    break;
                case "clickEndOrderButton":
                    // Sets beaconMatched, then asks the manager to confirm the beacon lock;
                    // nothing happens without a manager.
                    if(bluetoothManager != null){
                        bluetoothManager.beaconMatched = true;
                        bluetoothManager.confirmBeaconLock();
                    }
                    break;
                case "IntoReportPagePlus":
                    mapManager.updateReportAddress();
                    break;
                case "submitIssueContent":
                    ContactZendeskActivity.startActivity(this,null);
                    break;
                case "sendEmailPact": {
                    // Element 0 is Base64 text passed to the mail helper.
                    String str =  new String(Base64.decode(jsonArray.getString(0), Base64.DEFAULT));
                    AppUtils.sendEmail(this, str);
                    break;
                }
                case "uploadOver":
                    if(mapManager != null){
                        mapManager.onMapClosed();
                    }
                    break;
                case "cancelForceEndTrip":
                    // Cancels the forced end of trip and clears the uploading state, only when a
                    // manager exists.
                    if (bluetoothManager != null){
                        bluetoothManager.cancelForceEnd();
                        webDelegate.setUploading("0");
                    }
                    break;
                case "setResource":
                    // Layout: key, value, user type and an optional message id that defaults to 0.
                    // A new key is always stored and answered with 1; an existing key is
                    // overwritten and answered with 1 only when the user type is 1, and is
                    // otherwise left as is and answered with 0.
                    String resourceName = jsonArray.getString(0);
                    String resourceValue = jsonArray.getString(1);
                    String userType = jsonArray.getString(2);
                    String messageId = "0";
                    if (jsonArray.length() == 4) {
                        messageId = jsonArray.getString(3);
                    }
                    LogBuffer.logDebug("dadef",resourceName + "==" + resourceValue+"=="+messageId);
                    boolean contains = PreferenceStore.contains(this, resourceName);
                    if (contains){
                        if (userType.equals("1")){
                            PreferenceStore.put(this, resourceName, resourceValue);
                            webDelegate.onSetResourceResult(resourceName,"1",messageId);
                        }else{
                            webDelegate.onSetResourceResult(resourceName,"0", messageId);
                        }
                    }else{
                        PreferenceStore.put(this, resourceName, resourceValue);
                        webDelegate.onSetResourceResult(resourceName,"1", messageId);
                    }
                    break;
                case "getResource":
                    // Layout: key and an optional message id defaulting to 0; a missing key is
                    // answered with an empty string.
                    String resourceKey = jsonArray.getString(0);
                    String mId = "0";
                    if (jsonArray.length() == 2) {
                        mId = jsonArray.getString(1);
                    }
                    LogBuffer.logDebug("dadef",resourceKey + "==" + mId);

                    String value = (String) PreferenceStore.get(this, resourceKey, "");
                    webDelegate.onGetResourceResult(resourceKey,value, mId);
                    break;
                case "deleteResource":
                    // Answers 1 when the key existed and was removed, and 0 when it was absent.
                    String resourceKey1 = jsonArray.getString(0);
                    String mId1 = "0";
                    if (jsonArray.length() == 2) {
                        mId1 = jsonArray.getString(1);
                    }
                    LogBuffer.logDebug("dadef",resourceKey1 + "==" + mId1);
                    boolean contains1 = PreferenceStore.contains(this, resourceKey1);
                    if (contains1){
                        PreferenceStore.remove(this, resourceKey1);
                        webDelegate.onDeleteResourceResult(resourceKey1,"1", mId1);
                    }else{
                        webDelegate.onDeleteResourceResult(resourceKey1,"0", mId1);
                    }
                    break;
                case "scanLicensePhoto":
                    // Each photo and flash case does nothing without a camera preview.
                    if (cameraPreview != null){
                        cameraPreview.takePicture();
                    }
                    break;
                case "openFlashLightV2":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("torch");
                        webDelegate.setLicenseFlashState(1);
                    }
                    break;
                case "closeFlashLightV2":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("off");
                        webDelegate.setLicenseFlashState(0);
                        // Turning the torch off also sets SensorFocusController.sLightSuppressed;
                        // turning it on leaves that flag alone.
                        SensorFocusController.sLightSuppressed = true;
                    }
                    break;
                case "recallLicensePreview":
                    cancelPicture();
                    break;
                case "scanLicenseRearPhoto":
                    switchCamera();
                    // The page is told the V3 flash is off after the switch.
                    webDelegate.setLicenseV3FlashState(0);
                    break;
                case "scanSwitchJourney":
                    switchCamera();
                    webDelegate.setJourneyFlashState(0);
                    break;
                case "scanCloseJourney":
                    LogBuffer.logDebug("dwfregtet","SCAN_CLOSE_JOURNEY");
                    // removeCameraPreview posts its work to the UI thread, so the page may hear
                    // onJourneyScanClosed before the preview is gone.
                    removeCameraPreview();
                    webDelegate.onJourneyScanClosed();
                    break;
                case "closeFlashLight":
                    // Runs on the UI thread; turning the torch off here also sets
                    // sLightSuppressed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanView.setFlashMode("off");
                            webDelegate.setScanFlashState(0);
                            SensorFocusController.sLightSuppressed = true;
                        }
                    });
                    break;
                case "openFlashLight":
                    scanView.setFlashMode("torch");
                    webDelegate.setScanFlashState(1);
                    break;
                case "scanQrCodeClose":
                    // Ends a scan without a result: clears isScanning, removes the preview, shows
                    // the map again and tells the page.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isScanning = false;
                            scanView.removePreview();
                            mapManager.setMapVisibility(rootLayout,View.VISIBLE);
                            webDelegate.onScanClosed();
                        }
                    });
                    break;
                case "confirmIdentity":
                    // Clears the identity session state on the UI thread when a SessionHolder
                    // exists.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SessionHolder.getInstance() != null) {
                                SessionHolder.getInstance().clearState();
                            }
                        }
                    });
                    break;
                case "scanSuccessJourney":
                    takePictureSuccessful();
                    break;
                case "scanLicenseSuccess":
                    takePictureSuccessful();
                    break;
                case "uploadPictureConfirm":
                    // The bitmap held by capture slot 0 is recycled before the page is asked to
                    // upload the end-of-trip picture.
                    if (cameraPreview != null){
                        CameraCallback captureHandler = cameraPreview.getCapture(0);
                        if (captureHandler != null){
                            captureHandler.recycleBitmap();
                        }
                    }
                    String str1 = "{\"des\":\"uploadPictureConfirm\"}";
                    LogBuffer.uploadRecord(this,"NativeBLE.uploadEndTripPicture",str1);
                    webDelegate.requestEndPictureUpload();
                    break;
                case "scanQrCodeCloseV2":
                    removeCameraPreview();
                    webDelegate.onLicenseScanClosed();
                    break;
                case "scanLicenseReady":
                    // Hides the map, asks for the license camera with false and records element 0
                    // as Session.imageType.
                    LogBuffer.logDebug("dwfewfe",jsonArray.getString(0));
                    mapManager.setMapVisibility(rootLayout,View.INVISIBLE);
                    PermissionHelper.requestLicenseCamera(this,false);
                    Session.imageType = jsonArray.getInt(0);
                    break;
                case "scanPhotoJourney":
                    if (cameraPreview != null){
                        cameraPreview.takePicture();
                    }
                    break;
                // Clearing PictureCapture.isMotorTrip makes the 1011 grant path report journey-camera
                // readiness rather than end-order readiness.
                case "scanJourneyReady":
                    PictureCapture.isMotorTrip = false;
                    mapManager.setMapVisibility(rootLayout,View.INVISIBLE);
                    PermissionHelper.requestCameraOnly(this);

                    break;
                case "scanLicenseReadyV3":
                    mapManager.setMapVisibility(rootLayout,View.INVISIBLE);
                    PermissionHelper.requestLicenseCamera(this,true);
                    break;
                case "openFlashLightV3":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("torch");
                        webDelegate.setLicenseV3FlashState(1);
                    }
                    break;
                case "openFlashLightJourney":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("torch");
                        webDelegate.setJourneyFlashState(1);
                    }
                    break;
                case "closeFlashLightV3":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("off");
                        webDelegate.setLicenseV3FlashState(0);
                        SensorFocusController.sLightSuppressed = true;
                    }
                    break;
                case "closeFlashLightJourney":
                    if (cameraPreview != null){
                        cameraPreview.setFlashMode("off");
                        webDelegate.setJourneyFlashState(0);
                        SensorFocusController.sLightSuppressed = true;
                    }
                    break;
                case "recallLicensePreviewV3":
                    cancelPicture();
                    break;
                case "recallPreviewJourney":
                    cancelPicture();
                    break;
                case "scanQrCodeCloseV3":
                    LogBuffer.logDebug("dwfregtet","SCAN_QRCODE_CLOSE_V3");
                    removeCameraPreview();
                    LogBuffer.logDebug("dwfregtet","removeCameraFromDriving");
                    webDelegate.onLicenseV3ScanClosed();
                    break;
                case "scanLicensePhotoV3":
                    if (cameraPreview != null){
                        cameraPreview.takePicture();
                    }
                    break;
                case "scanLicenseRearPhotoV3":
                    switchCamera();
                    webDelegate.setLicenseV3FlashState(0);
                    break;
                case "confirmIdentityV3":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SessionHolder.getInstance() != null) {
                                SessionHolder.getInstance().clearState();
                            }
                        }
                    });
                    break;
                case "scanLicenseSuccessV3":
                    LogBuffer.logDebug("dewfefwf","SCAN_LICENSE_SUCCESS_V3");
                  if (PushHolder.pictureListener != null){
                      PushHolder.pictureListener.onTakePictureSuccessful();
                      LogBuffer.logDebug("dewfefwf","sTakePictureCallback");
                  }
                    break;
                case "scanLicenseTypeV3":
                    // Element 0 becomes the image type; type 6 with a live CameraManager stops the
                    // preview, reports the V3 flash off and reports the V3 camera ready again.
                    LogBuffer.logDebug("dewfefwf",jsonArray.getInt(0)+"");
                    Session.imageType = jsonArray.getInt(0);
                    if (Session.imageType == 6 && CameraManager.getInstance() != null){
                        CameraManager.getInstance().stopPreview();
                        webDelegate.setLicenseV3FlashState(0);
                        webDelegate.onLicenseV3CameraReady();
                    }

                    break;
                case "cardOrPassportType":
                    // Element 0 is Base64 of a JSON object. identity_type is optional;
                    // phone_number, address, zip_code and city are copied in this order into
                    // token, userId, phone and nickName, so a missing key throws JSONException
                    // after the earlier fields were set, and the outer catch ends the call.
                    JSONObject jsonObject1 = new JSONObject(new String(Base64.decode(jsonArray.getString(0), Base64.DEFAULT)));
                    if (Session.getCurrent() != null){
                        if (jsonObject1.has("identity_type")){
                            Session.getCurrent().identityType = jsonObject1.getString("identity_type");
                        }
                        Session.getCurrent().token = jsonObject1.getString("phone_number");
                        Session.getCurrent().userId = jsonObject1.getString("address");
                        Session.getCurrent().phone = jsonObject1.getString("zip_code");
                        Session.getCurrent().nickName = jsonObject1.getString("city");
                    }

                    LogBuffer.logDebug("dewfefwf2222",new String(Base64.decode(jsonArray.getString(0), Base64.DEFAULT)));
                    break;
                case "getGpsLocation":
                    // Element 0 is echoed to the page; with no known location the coordinates are
                    // sent as 0 and 0.
                    String isSuccess = jsonArray.getString(0);
                    if (mapManager.location != null){
                        this.webDelegate.onGpsLocation(String.valueOf(mapManager.location.latitude),String.valueOf(mapManager.location.longitude),isSuccess);
                    }else{
                        this.webDelegate.onGpsLocation("0","0",isSuccess);
                    }
                    break;
                case "reUploadImage":
                    LogBuffer.uploadRecord(this,"NativeUploadDriving.uploadDrivingPicture","{\"des\":\"reUploadImage\"}");
                    webDelegate.reuploadDrivingPicture();
                    break;
                case "needchecklocationbeforescan":
                    // When location is unavailable only the permission dialog shows and the page
                    // gets no answer; otherwise it gets onLocationChecked.
                    if (isLocationUnavailable()) return;
                    webDelegate.onLocationChecked();
                    break;
                case "recallUploadImage":
                    // Drops the upload session and deletes the jpg files in ShareImage on a worker
                    // thread, so the main thread does not wait on disk work.
                    if (SessionHolder.getInstance() != null) {
                        SessionHolder.getInstance().cleanup();
                        SessionHolder.getInstance().refreshState();
                    }
                    if (Session.getCurrent() != null) {
                        Session.getCurrent().clear();
                    }
                    ExecutorUtils.runOnCachedThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteFiles(getApplicationInfo().dataDir + "/ShareImage/", "jpg", null);
                        }
                    });
                    break;
                default:
                    // 其他函数交给JsBridge处理
                    JsBridge.getInstance(this).handleNativeCall(funcName, jsonArray);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by the journey and license success cases; nothing happens when no picture listener is
     * set.
     */
    public void takePictureSuccessful(){
        if (PushHolder.pictureListener != null){
            PushHolder.pictureListener.onTakePictureSuccessful();
        }
    }

    private void switchCamera(){
        if (cameraPreview != null){
            cameraPreview.switchCamera();
        }
    }

    /**
     * The picture listener is told of the cancel before the preview restarts. Both steps are
     * skipped when no preview exists.
     */
    public void cancelPicture(){
        if (cameraPreview != null){
            if (PushHolder.pictureListener != null){
                PushHolder.pictureListener.discardCurrentPicture();
            }
            cameraPreview.restartPreview();
        }
    }

    /**
     * captureType 1 is used for both license flows; the end-order flow sets 0.
     */
    private void initCameraWithLicense(){
        createCameraPreview();
        cameraPreview.captureType = 1;
        webDelegate.onLicenseCameraReady();
    }

    public void initCameraWithLicenseV3(){
        createCameraPreview();
        cameraPreview.captureType = 1;
        webDelegate.onLicenseV3CameraReady();
    }

    public void createCameraPreview(){
        // Creates the preview once at the web view's index, then adds and restarts it on every
        // call; adding the same lifecycle observer again has no effect.
        if (cameraPreview == null){
            cameraPreview = new CameraPreview(this,rootLayout,rootLayout.indexOfChild(mainWebView));
        }
        getLifecycle().addObserver(cameraPreview);
        cameraPreview.addPreview();
        cameraPreview.restartPreview();
    }

    public void initCameraWithEndOrder(){
        // Posted to the UI thread; captureType 0 marks the end-order flow.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createCameraPreview();
                cameraPreview.captureType = 0;
            }
        });
    }

    public void removeCameraPreview(){
        // The map is made visible again even when no preview was ever created.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cameraPreview != null){
                    LogBuffer.logDebug("dwfregtet","removeCameraPreview");
                    cameraPreview.removePreview();
                    getLifecycle().removeObserver(cameraPreview);
                }
                mapManager.setMapVisibility(rootLayout,View.VISIBLE);
            }
        });

    }

    /**
     * Returns true and shows the permission dialog when the map has no location permission, reports
     * its location unavailable, has no location or sits at exactly (0,0). A null mapManager counts
     * as available.
     */
    private boolean isLocationUnavailable() {
        //地图没有处于追踪模式 或者 地图处于追踪模式但是没有坐标 显示位置权限坐标
        if (mapManager != null && (!mapManager.hasLocationPermission() || mapManager.isLocationUnavailable() || mapManager.location == null ||
                (mapManager.location != null && mapManager.location.longitude == 0 && mapManager.location.latitude == 0))) {
            showPermissionDialog();
            return true;
        }
        return false;
    }

    /**
     * urlList holds local photo paths, turned into Zendesk upload tokens through attachmentTokens
     * (filled by event 18, "path;token"). A path never uploaded becomes null in the list. Uploading is set to "1"
     * before the fields are read, and the caller resets it if reading fails.
     */
    private void submitBikeReport(JSONArray jsonArray) throws JSONException {
        // The array's own JSON text is Base64-decoded into the report object.
        JSONObject obj = new JSONObject(new String(Base64.decode(jsonArray.toString(), Base64.DEFAULT)));

        JSONArray imageArray = obj.getJSONArray("urlList");
        webDelegate.setUploading("1");
        ArrayList<String> imageList = new ArrayList<>();

        if (attachmentTokens == null) {
            attachmentTokens = new ArrayMap<>();
        }

        for (int i = 0, length = imageArray.length(); i < length; i++) {
            // Each photo path is looked up in attachmentTokens; with path p1 mapped to t1, the
            // list p1, p2 becomes t1 and null.
            imageList.add(attachmentTokens.get(imageArray.getString(i)));
        }

        GeoPoint reportLocation = null;

        // The report location stays null when the map has no position.
        if (this.mapManager != null && this.mapManager.location != null) {
            reportLocation = this.mapManager.location;
        }

        SharedPreferences sp = this.getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
        String orderId = sp.getString("orderId", "");

        ReportInfo report = new ReportInfo();
        report.orderId = orderId;
        report.bikeId = obj.getString("qrCode");
        report.region = obj.getString("regionName");
        report.bikeModel = obj.getString("plateNo");
        report.description = obj.getString("remark");
        report.attachments = imageList;
        report.location = reportLocation;
        report.reportType = obj.getString("type");
        report.reportContent = obj.getJSONArray("errorList");
        report.extraItems = obj.getJSONArray("errorListNumber");
        report.contactEmail = obj.getString("firstName");
        report.contactPhone = obj.getString("lastName");
        this.httpManager.createZendeskTicket(this,report);
    }

    private void syncUserInfoToWeb() {
        if (Globals.user.userId == 0) { // 未登录
            // 清理本地用户信息
            try {
                // Clears the stored user data and signs out of the social logins; a failure is
                // printed and the empty user info is still sent.
                clearUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 同步用户信息到web
            this.webDelegate.setUserInfo(Globals.user.userToken, Globals.user.getNickName(), Globals.appInfo.deviceId,
                    Globals.appInfo.appVersion, Globals.appInfo.osVersion, ApiConfig.loginType,LocaleHelper.getLanguage(this),
                    "", String.valueOf(Globals.user.isCheckBox), getResources().getString(com.zendesk.sdk.R.string.app_name) +" "+
                            Globals.appInfo.appVersion,
                    String.valueOf(Globals.user.userId),Globals.user.account
                    ,Globals.user.userChooseArea);
        }
    }

    /**
     * Only requests the camera permission with false; the rest continues in the permission
     * callbacks.
     */
    private void openAvatarCamera() {
        //检查是否有获取相机权限
        PermissionHelper.requestCameraPermissions(this, false);
    }

    private void shareText(String textContent) {
        // Sends plain text through the system chooser with an empty title.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textContent);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    public void initBluetoothManager() {
        // Built once; the beacon status and the RSSI threshold are fetched into it at once, and
        // its progress codes are mapped to page calls below.
        if (this.bluetoothManager == null) {
            this.bluetoothManager = new BluetoothLockManager(this);
            this.httpManager.fetchBeaconStatus(this.bluetoothManager);
            this.httpManager.fetchRssiThreshold(this.bluetoothManager);

            // 设置回调函数，接收给个请求回调
            this.bluetoothManager.callback = new ProgressListener() {
                @Override
                public void onProgress(int code, int status) {
                    LogBuffer.logDebug("order111",code+"==protocolId+code=="+status);
                    switch (code) {
                        // Code 1282 tells the page the lock opened, with the device address and
                        // lock type, ends the page's lock action, logs an analytics event and
                        // reloads the bikes.
                        case 1282:
                            webDelegate.callH5Function(new String[]{"openBluetoothDevice", bluetoothManager.deviceAddress, String.valueOf(Globals.appInfo.lockType)});
                            LogBuffer.appendLog(10031);
                            webDelegate.onLockActionFinished();
                            ArrayMap<String,String> events = new ArrayMap<>();
                            events.put("flurryBluetoothOpenLockSuccess","true");
                            AnalyticsReporter.reportEvent("openLock", events);
                            refreshbikelist();
                            LogBuffer.logDebug("TAG11","Open Lock Successful");
                            LogBuffer.logDebug("dwefregtg4tt",code + "===" + status);
                            break;
                        // Code 65021 shows the beacon tip with the status value, but only during
                        // an active order.
                        case 65021:
                            if (!Globals.appInfo.isIdle()){
                                webDelegate.showTipsBeacon(String.valueOf(status));
                                LogBuffer.appendLog(10033);
                                webDelegate.onLockActionFinished();
                            }
                            break;
                        // Code 65278 reports the connection complete together with the beam id.
                        case 65278:
                            webDelegate.callH5Function(new String[]{"connectBluetoothDeviceComplete", bluetoothManager.deviceAddress, String.valueOf(Globals.appInfo.lockType),
                                    String.valueOf(code), Globals.lockInfo.beamId});
                            break;
                        // Code 65535 ends the lock action as failed and switches the page to its
                        // unlock-failed state.
                        case 65535:
                            LogBuffer.appendLog(10000);
                            LogBuffer.appendLog(10032);
                            webDelegate.onLockActionFinished();
                            webDelegate.callH5Function(new String[]{"unlockChangeToFail"});
                            break;
                        case 0:
                        case 1:
                            // For codes 0 and 1, status 1 reports a forced end of order carrying
                            // the code, and code 0 records that the lock was still open; any other
                            // status reports the connection complete, and code 0 records that the
                            // lock was already open.
                            if(status==1){
                                webDelegate.callH5Function(new String[]{"forcedEndOfOrder", String.valueOf(code), String.valueOf(Globals.appInfo.lockType), Globals.lockInfo.beamId});
                                if(code==0){
                                    com.flurry.android.FlurryAgent.logEvent("flurryUserEndOrderBeforeLockTheLocker");
                                    LogBuffer.appendLog(10034);
                                    LogBuffer.logDebug("TAG11","User Forget Close Lock");
                                    LogBuffer.putExtra("errorMessage","Closing lock but the lock status is opened,Close lock failed");
                                }else{
                                    LogBuffer.appendLog(10035);
                                    LogBuffer.logDebug("TAG11","Close Lock Successful");
                                }
                                webDelegate.onLockActionFinished();
                                break;
                            }
                            webDelegate.callH5Function(new String[]{"connectBluetoothDeviceComplete", bluetoothManager.deviceAddress,
                                    String.valueOf(Globals.appInfo.lockType), String.valueOf(code), Globals.lockInfo.beamId});
                            if(code==0){
                                LogBuffer.putExtra("errorMessage","Opening lock but the lock device status has opened,Open lock failed");
                            }
                            break;
                        case 2:
                            // Code 2 marks the unlock as stuck on the page.
                            webDelegate.setUnlockStuck(2);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        // Locate Share Action Provider
        shareActionProvider = (ShareActionProvider) menu.findItem(R.id.menu_item_share).getActionProvider();

        return true;
    }

    private void startQrScan() {
        // The flag is set before the preview is added, so lifecycle forwarding covers the whole
        // scan.
        isScanning = true;
        scanView.addPreview();
        webDelegate.onQrScanStarted();
    }

    // Web methods

    @JavascriptInterface
    public void relocmyposition() {
        // Nothing moves when location is unavailable; the permission dialog shows instead.
        if(isLocationUnavailable()) return;
        mapManager.moveToMyLocation();
    }

    @JavascriptInterface
    public void refreshbikelist() {
        mapManager.refreshBikeList();
    }



    @JavascriptInterface
    public void redicttoalertpage() {
        // The redirect methods only record the page number later read by onActivityResult and
        // onScanResult: 5 alert, 1 main, 3 login, 4 search, 2 profile.
        StatusCodes.currentPage = 5;
    }

    @JavascriptInterface
    public void redicttomainpage() {
        StatusCodes.currentPage = 1;
    }

    @JavascriptInterface
    public void locationsearchwithword(String value) {
        searchLocation(value);
    }

    @JavascriptInterface
    public void redicttologinpage() {
        StatusCodes.currentPage = 3;
    }

    @JavascriptInterface
    public void userdatacallback(String userToken, String nickName, String userEmailAddressOrPhoneNumber,
                                 String isCheckBox,String userId,String loginType,String userChooseArea) {
        // Token and nick name are set first; a loginType, userId or isCheckBox that is not an
        // integer throws before commit, so nothing is saved while those two are already changed.
        Globals.user.userToken = userToken;
        Globals.user.setNickName(nickName);
        SharedPreferences sp = this.getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("userToken",Globals.user.userToken);
        ed.putString("nickName",Globals.user.getNickName());
        ed.putString("userEmailAddressOrPhoneNumber",userEmailAddressOrPhoneNumber);
        ed.putString("isCheckBox", isCheckBox);
        ed.putInt("loginType", Integer.valueOf(loginType));
        ed.putInt("userId", Integer.valueOf(userId));
        ed.putString("userChooseArea",userChooseArea);

        Globals.user.account = userEmailAddressOrPhoneNumber;
        Globals.user.isCheckBox = Integer.valueOf(isCheckBox);
        Globals.user.userId = Integer.valueOf(userId);
        Globals.user.userChooseArea = userChooseArea;
        // clearUserData resets the login type to 0.
        ApiConfig.loginType = Integer.valueOf(loginType);
        // Reads the stored order id; the pending edits do not touch it, so the value is the one
        // saved earlier.
        String orderId = sp.getString("orderId","");
        ed.commit();
        Globals.user.orderId = orderId;
        // Later HTTP requests use the new token.
        this.httpManager.updateUserKey(Globals.user.userToken);
        this.webDelegate.setUserInfo(Globals.user.userToken, Globals.user.getNickName(),
                Globals.appInfo.deviceId, Globals.appInfo.appVersion, Globals.appInfo.osVersion,
                ApiConfig.loginType, LocaleHelper.getLanguage(this),
                orderId, String.valueOf(Globals.user.isCheckBox),getResources().getString(com.zendesk.sdk.R.string.app_name) +" "+
                Globals.appInfo.appVersion, String.valueOf(Globals.user.userId),Globals.user.account,
                userChooseArea);
        // The user returns to the main page, and the page is asked for the region and told the
        // login succeeded.
        StatusCodes.currentPage = 1;
        this.webDelegate.requestUserRegion();
        this.webDelegate.onLoginSuccess();
    }

    @JavascriptInterface
    public void redicttosearchpage() {
        StatusCodes.currentPage = 4;
        this.mapManager.updateSearchAddress();
    }

    /**
     * Page sizes are converted to window pixels. For example a page height of 667, a top bar of 64
     * and a window of 1334 give topHeight = 128 and bottomHeight = 1334 − (int)(1334·114/667) =
     * 1106. Globals.appInfo.heightScale is then 667/1334 = 0.5.
     */
    @JavascriptInterface
    public void topbarheight(String pageHeight,String topBarHeight,String pageWidth) {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int winHeight = windowManager.getDefaultDisplay().getHeight();
        float percent =  Float.valueOf(topBarHeight)/Float.valueOf(pageHeight);
        int topHeight = (int)(winHeight * percent);
        float percent1 = 114/Float.valueOf(pageHeight);
        int bottomHeight = winHeight - ((int)(winHeight * percent1));
        this.mainWebView.updateHeightRegion(topHeight, bottomHeight);
        BikeInfo mobileInfo = Globals.appInfo;
        mobileInfo.topBarHeight = topHeight;
        mobileInfo.heightScale = Float.valueOf(pageHeight)/windowManager.getDefaultDisplay().getHeight();
        // With a page width of 375 and a window width of 750, widthScale is 0.5.
        mobileInfo.widthScale = Float.valueOf(pageWidth)/windowManager.getDefaultDisplay().getWidth();
    }

    @JavascriptInterface
    public void userrecharge(String channel,String amount) {
        // amount must be an integer string.
        this.webDelegate.recharge(channel,Integer.valueOf(amount), PayConstants.normalType);
    }

    @JavascriptInterface
    public void redicttoprofilepage() {
        StatusCodes.currentPage = 2;
    }

    @JavascriptInterface
    public void changeAvatarFromPhoto() {
        // Only asks for storage access; the rest happens in the permission callbacks.
        PermissionHelper.requestStorage(this);
    }

    @JavascriptInterface
    public void changeAvatarFromCamara() {
        openAvatarCamera();
    }


    @JavascriptInterface
    public void logoutcompelete() {
        // Clearing the stored user and signing out run on a worker thread; the Zendesk push
        // disable, the push topic update and the page reset happen at once on this thread.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                clearUserData();
                logout();
            }
        });

        ZendeskHelper.disablePush(this);

        // false waits for a token, registers it and leaves the clientId_regionId topic.
        updatePushSubscription(false);

        StatusCodes.currentPage = 1;
    }

    private void logout() {
        // Helpers are created on demand, so the sign-out runs even when no social login happened
        // in this session.
        if (facebookHelper == null) {
            facebookHelper = new FacebookLogin(this);
        }
        facebookHelper.logout();

        // 如果本地缓存了google登录信息，则需要注销google登录状态
        if (googleLogin == null) {
            googleLogin = GoogleLogin.getInstance(this);
        }
        googleLogin.signOut(this);
    }

    private void clearUserData() {
            SharedPreferences sp = this.getSharedPreferences(getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
        // The whole user-info file is cleared, including the saved order id; regionId and clientId
        // in Globals are not reset here.
        sp.edit().clear().commit();
        Globals.user.userToken = "";
        Globals.user.setNickName("");
        Globals.user.userId = 0;
        ApiConfig.loginType = 0;
        Globals.user.account = "";
        logout();
    }

    @JavascriptInterface
    public void setsearchlocationfinaldata(String data) {
        this.mapManager.fetchPlaceById(data);
    }

    // end of web methods

    public void showRefreshButtonAnimation() {
        // Timeline: show and start at once, hide and stop after three seconds, then show again
        // three seconds later.
        this.webDelegate.showRefreshButton();
        this.webDelegate.beginRefreshButton();

        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    runRefreshButtonCycle();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void runRefreshButtonCycle() {
            this.webDelegate.hideRefreshButton();
            this.webDelegate.stopRefreshButton();

            ExecutorUtils.runOnCachedThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        webDelegate.showRefreshButton();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    private void startLocationService(Intent service){
        // From Android O a service started in the background must use startForegroundService, and
        // the service then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundService(service);
        }else{
            startService(service);
        }
    }
    //页面不显示时/跳转页面
    @Override
    protected void onPause() {
        LogBuffer.logDebug("dewfrfrg","onPause==");
        // Scanner pause is forwarded only during an active scan.
        if (this.scanView != null && isScanning) {
            this.scanView.onPause();
        }

        if (this.mapManager != null) {
            this.mapManager.onPause();
        }
        super.onPause();
    }

    //重新进入页面
    @Override
    protected void onRestart() {
        LogBuffer.logDebug("dewfrfrg","onRestart==");
        if (this.webDelegate != null) {
            // On return to the activity the page is told, and a stored order id triggers a refresh
            // of that order.
            this.webDelegate.onAppRestart();
            SharedPreferences sp = this.getSharedPreferences(
                    getString(R.string.key_ohbike_user_info), Context.MODE_PRIVATE);
            String orderID = sp.getString("orderId", "");

            if(!orderID.isEmpty()){
                this.webDelegate.refreshOrder(orderID);
            }
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        LogBuffer.logDebug("dewfrfrg","onResume==");
        if (this.scanView != null && isScanning) {
            this.scanView.onResume();
        }
        if (mapManager != null) {
            this.mapManager.onResume();
        }

        // The network receiver is registered once; the Bluetooth manager is built on the first
        // resume if no page call has built it yet.
        registerNetworkReceiver();
        initBluetoothManager();
        super.onResume();
    }

    private void registerNetworkReceiver() {
        if (this.networkReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.networkReceiver = new NetworkChangeReceiver();
            // The receiver is handed the web bridge before it is registered.
            this.networkReceiver.webDelegate = this.webDelegate;
            registerReceiver(this.networkReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(scanView != null){
            scanView.onDestroy();
        }
        if(mapManager != null){
            mapManager.onDestroy();
        }
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
        // Ends the process, so static state such as Globals does not survive into the next launch.
        // An instance that finished in onCreate (brought to front, logged out) built no manager
        // and a configuration change recreates the screen: neither ends the app.
        if (mapManager != null && !isChangingConfigurations()) System.exit(0);
    }

    // 当调用者完成后会调用此方法
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        //当授权或Facebook登陆时，因为第三方应用转到Facebook登陆的外部Activity来完成登陆，然后再回到此处
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to Facebook only while loginPending is set; the login callbacks below clear it.
        if (facebookHelper != null && facebookHelper.loginPending) {
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (googleLogin != null) {
            googleLogin.onActivityResult(requestCode, data);
        }

        // The chosen image path comes from the _data column of the returned URI; a null cursor
        // falls back to the URI path.
        if (requestCode == 4) { // 选择图片
            if (data != null) {
                Uri uri = data.getData();
                String[] proj = {"_data"};
                Cursor cur = this.getContentResolver().query(uri, proj, null, null, null);

                if (cur != null) {
                    int column_index = cur.getColumnIndexOrThrow("_data");
                    // Move to first row; an empty result falls back to the URI path as well.
                    selectedImagePath = cur.moveToFirst() ? cur.getString(column_index) : uri.getPath();
                    cur.close();
                } else {
                    selectedImagePath = uri.getPath();
                }

                // currentPage 2 uploads a profile avatar and 21 a driving avatar; other pages ignore
                // the pick.
                if (StatusCodes.currentPage == 2) {
                    this.webDelegate.uploadAvatar("uploadAvatarImage");
                } else if (StatusCodes.currentPage == 21) {
                    this.webDelegate.uploadAvatar("uploadDrivingAvatarImage");
                }
            }
        } else if (requestCode == 3) { // 拍照
            // A cancelled photo uploads nothing.
            if (resultCode != RESULT_CANCELED) {
                if (StatusCodes.currentPage == 6
                        || StatusCodes.currentPage == 12
                        || StatusCodes.currentPage == 13
                        || StatusCodes.currentPage == 14
                        || StatusCodes.currentPage == 17) {
                    this.webDelegate.uploadReportImage("uploadNormalImage");
                } else if (StatusCodes.currentPage == 2) {
                    this.webDelegate.uploadAvatar("uploadAvatarImage");
                } else if (StatusCodes.currentPage == 7) {
                    this.webDelegate.uploadCertificationImage("uploadCertificationNormalImage");
                } else if (StatusCodes.currentPage == 21) {
                    this.webDelegate.uploadAvatar("uploadDrivingAvatarImage");
                }
            }
            // Cleared after every camera result, cancelled or not.
            selectedImagePath = null;
        } else if (requestCode == 1009) {
            // 返回1009蓝牙检查
            if (resultCode != RESULT_CANCELED) {
                if (this.bluetoothManager != null) {
                    bluetoothManager.closingLock = true;
                    this.bluetoothManager.startConnect(Globals.lockInfo.bleMacAddress);
                }
            } else {
                // A cancelled Bluetooth check clears the page's uploading state.
                this.webDelegate.setUploading("0");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this intent, so its push extras are seen by handlePushIntent the
        // next time indexready runs.
        setIntent(intent);
    }

    /**
     * Failure events from httpManager: 24 toasts and clears uploading; 28, 30 and 32 report the
     * picture upload failure to the page and upload a log record, and 28 also removes the camera
     * preview; 9 reports a failed recharge; 20 and 21 only clear uploading. Other events are
     * ignored.
     */
    private void handleRequestError(int event, String errorMessage){
        switch (event){
            case 24:
                ToastUtils.showToast(this,getString(R.string.upload_failed));
                this.webDelegate.setUploading("0");
                break;
            case 28:
                this.webDelegate.onDrivingLicenseUploadFailed();
                JSONObject object = new JSONObject();
                try {
                    object.put("des","uploadDrivingPictureFailed:"+errorMessage);
                    LogBuffer.logDebug("dwdewfrffgr","uploadDrivingPictureFailed:"+errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogBuffer.uploadRecord(this,"NativeUploadDriving.uploadDrivingPictureFailed", object.toString());
                removeCameraPreview();
                break;
            case 30:
                this.webDelegate.onEndTripPictureFailed();
                String str = "{\"des\":\"uploadEndTripPictureFaild\",\"errorinfo\":\"" +errorMessage+"\"}";
                LogBuffer.uploadRecord(this,"NativeBLE.uploadEndTripPictureFailed",str);
                break;
            case 32:
                this.webDelegate.onMotorEndTripPictureFailed();
                String obj = "{\"des\":\"uploadMotorEndTripPictureFailed\",\"errorinfo\":\"" +errorMessage+"\"}";
                LogBuffer.uploadRecord(this,"NativeBLE.uploadMotorEndTripPictureFailed",obj);
                break;
            case 9:
                this.webDelegate.onRechargeResult(PayConstants.failResult, errorMessage);
                break;
            case 20:
                this.webDelegate.setUploading("0");
                break;
            case 21:
                this.webDelegate.setUploading("0");
                break;
            default:
                break;
        }
    }

    /**
     * Success events from httpManager, matched by number; event 9 here is the success side of the
     * recharge whose failure reaches handleRequestError. Unlisted events are ignored.
     */
    private void dispatchRequestResult(int event, String results){
        switch (event){
            case 8:
                this.mapManager.showBikeMarker(results);
                break;
            case 9:
                this.webDelegate.onRechargeResult(PayConstants.successResult, results);
                break;
            case 10:
                // A result holding & is progress as sent&total: 512&2048 gives 512 × 1.0 / 2048 ×
                // 100 = 25.0, shown as 25%...
                if (results.indexOf("&") != -1) {
                    String[] progress = results.split("&");
                    float percent = Integer.valueOf(progress[0]) * 1.0F / Integer.valueOf(progress[1]) * 100.0F;
                    Log.d("uploadAvatar", "upload image:" + String.valueOf(percent));
                    this.webDelegate.setUploadProgress(String.valueOf((int) percent) + "%...");
                    break;
                }
                try {
                    // Otherwise the result is JSON; errcode 0 is success, and any other code shows
                    // the server message with the failure toast.
                    JSONObject jsonObject = new JSONObject(results);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) { // 成功
                        // currentPage 21 marks a driving-licence avatar; every other page is treated as
                        // a profile avatar.
                        if (StatusCodes.currentPage == 21){
                            this.webDelegate.onDrivingAvatarUploaded();
                            this.webDelegate.onUploadFinished();

                        }else{
                            this.webDelegate.onAvatarUploaded();
                            this.webDelegate.onUploadFinished();
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtils.showToast(WXEntryActivity.this,getString(R.string.upload_failed)+":"+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                this.mapManager.showRoute(results);
                break;
            case 13:
                LogBuffer.logDebug("fwfrgrg3r","addBack");
                // Events 13 and 34 are handled the same way.
                this.mapManager.showParkingData(results);
                break;
            case 14:
                ToastUtils.showToast(WXEntryActivity.this,getString(R.string.upload_failed));
                break;
            case 18: {
                if (attachmentTokens == null) {
                    attachmentTokens = new ArrayMap<>();
                }
                // Result format is "path;token". The Zendesk upload token is stored under the photo
                // path for submitBikeReport, and the page gets the path together with uploadKey.
                String[] imageInfo = results.split(";");
                attachmentTokens.put(imageInfo[0], imageInfo[1]);
                this.webDelegate.onImageUploaded(imageInfo[0], uploadKey);
                this.webDelegate.setUploading("0");
                break;
            }
            case 19:
                // Report accepted: uploading is cleared and the attachment tokens are dropped, so
                // the next report starts empty.
                this.webDelegate.setUploading("0");
                if (attachmentTokens != null) {
                    attachmentTokens.clear();
                    attachmentTokens = null;
                }
                this.webDelegate.onReportSubmitted();
                break;
            case 22:
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    boolean isMotorData = jsonObject.getBoolean("isMotorData");
                    // A reply for the other bike type than the one now requested is stale and
                    // dropped. It and an empty list both clear AppState.flagC.
                    if (AppState.isScooter != isMotorData) {
                        AppState.flagC = false;
                        return;
                    }
                    JSONArray bikeArray = jsonObject.getJSONArray("data");
                    if (bikeArray.length() == 0) {
                        AppState.flagC = false;
                        return;
                    }
                    int length = bikeArray.length();
                    this.mapManager.drawDistrictPolygons(bikeArray, length, isMotorData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                try {
                    // The uploaded URL comes from data and is echoed with uploadKey.
                    JSONObject jsonObject = new JSONObject(results);
                    String imageUrl =  jsonObject.getString("data");
                    this.webDelegate.onCertificationImageUploaded(imageUrl, uploadKey);
                    this.webDelegate.setUploading("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 25:
                try {
                    JSONObject responseJson = new JSONObject(results);
                    // data is a JSON array in text form. Each entry becomes address (display_name
                    // without apostrophes), title (the text before the first comma) and location
                    // as lon,lat; display_name Main St, Town with lon 1.5 and lat 2.5 gives title
                    // Main St and location 1.5,2.5. An entry missing a field is still added with
                    // what was filled.
                    String geoStr = responseJson.getString("data");
                    JSONArray geoArray = new JSONArray(geoStr);
                    JSONArray jsonArray = new JSONArray();
                    for(int i = 0, length = geoArray.length(); i < length; i++) {
                        JSONObject obj = new JSONObject();
                        try {
                            JSONObject jsonObject = geoArray.getJSONObject(i);
                            String addresStr = jsonObject.getString("display_name");
                            String newAddress = addresStr.replace("'","");
                            String[] array = addresStr.split(",");
                            obj.put("address", newAddress );
                            obj.put("title", array[0]);
                            obj.put("location", jsonObject.getString("lon") + "," + jsonObject.getString("lat"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(obj);
                    }
                    this.webDelegate.setLocationSearchResult(jsonArray.toString());
                    LogBuffer.logDebug("dhewfiow",jsonArray.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 26:
            try {
                JSONObject json = new JSONObject(results);
                JSONObject regionInfo = json.getJSONObject("data");
                //获取用户当前所在城市的id，并存储起来
                Globals.user.regionId = regionInfo.getString("region_id");
                Globals.user.clientId = regionInfo.getString("client_id");
                // A region other than 0 first leaves the clientId_0 topic, then the subscriptions
                // run; with region 0 the user subscribes to clientId_0 itself.
                if (!Globals.user.regionId.equals("0")){
                    updatePushSubscription(true);
                }
                subscribePushTopics();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
            case 27:
                try {
                    JSONObject jsonObj = new JSONObject(results);
                    // Driving picture upload: success tells the page and clears the cached camera
                    // images and the session; failure logs the response. The camera preview is
                    // removed in both cases.
                    int errCode = jsonObj.getInt("errcode");
                    if (errCode == 0) {
                        LogBuffer.logDebug("dwfregtet","UPLOAD_DRIVING_IMAGE_SUCCESSFUL");
                        LogBuffer.logDebug("dwdewfrffgr","uploadDrivingPictureSuccessful");
                        LogBuffer.uploadRecord(this,"NativeUploadDriving.uploadDrivingPictureSuccessful","{\"des\":\"uploadDrivingPictureSuccessful\"}");
                        this.webDelegate.onDrivingPictureUploaded();
                        this.webDelegate.onDrivingInfoComplete();
                        clearCameraImageCache();
                        if (Session.getCurrent() != null){
                            Session.getCurrent().clear();
                        }
                    }else{
                        this.webDelegate.onDrivingLicenseUploadFailed();
                        JSONObject object = new JSONObject();
                        object.put("des","uploadDrivingPictureFailed :"+jsonObj.toString());
                        LogBuffer.logDebug("dwdewfrffgr","uploadDrivingPictureFailed :"+jsonObj.toString());
                        LogBuffer.uploadRecord(this,"NativeUploadDriving.uploadDrivingPictureFailed", object.toString());
                    }
                    removeCameraPreview();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 29:
                    try {
                        JSONObject jsonObj = new JSONObject(results);
                        // End-of-trip picture upload; message is optional and used only in the
                        // failure log. Event 31 does the same for motor trips.
                        int errCode = jsonObj.getInt("errcode");
                        String message = "";
                        if (jsonObj.has("message")) {
                            message = jsonObj.getString("message");
                        }
                        if (errCode == 0) {
                            this.webDelegate.onEndTripPictureSuccess();
                            String str = "{\"des\":\"uploadEndTripPictureSuccess\"}";
                            LogBuffer.uploadRecord(this, "NativeBLE.uploadEndTripPictureSuccess", str);
                            clearCameraImageCache();
                        } else {
                            this.webDelegate.onEndTripPictureFailed();
                            JSONObject object = new JSONObject();
                                object.put("des", "http failed,message:" + message);
                            LogBuffer.uploadRecord(this, "NativeBLE.uploadEndTripPictureFailed", object.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case 31:
                try {
                    JSONObject jsonObj = new JSONObject(results);
                    int errCode = jsonObj.getInt("errcode");
                    String message = "";
                    if (jsonObj.has("message")) {
                        message = jsonObj.getString("message");
                    }
                    if (errCode == 0){
                        this.webDelegate.onMotorEndTripPictureSuccess();
                        String str = "{\"des\":\"uploadMotorEndTripPictureSuccess\"}";
                        LogBuffer.uploadRecord(this,"NativeBLE.uploadMotorEndTripPictureSuccess",str);
                        clearCameraImageCache();
                    }else {
                        this.webDelegate.onMotorEndTripPictureFailed();
                        JSONObject object = new JSONObject();
                        object.put("des", "uploadMotorEndTripPictureFailed:httpfailed,message:" + message);
                        LogBuffer.uploadRecord(this, "NativeBLE.uploadMotorEndTripPictureFailed", object.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                try {
                    JSONObject obj = new JSONObject(results);
                    JSONObject result = obj.getJSONObject("data");
                    // update_type 0 means no update dialog; any other value is passed on with
                    // update_msg.
                    int update_type = result.getInt("update_type");
                    if (update_type != 0){
                        AppUtils.showUpdateDialog(this,update_type,result.getString("update_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 34:
                LogBuffer.logDebug("fwfrgrg3r","addBack");
                this.mapManager.showParkingData(results);
                break;
            default:
                break;
        }
    }

    private void clearCameraImageCache() {
        // Deletes the jpg files in CameraImage on a worker thread after a picture upload has
        // succeeded.
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFiles(getApplicationInfo().dataDir + "/CameraImage/", "jpg", null);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            //这是改变系统默认的返回实现
            this.webDelegate.onBackKey();
        }
        // Every key is reported as handled, so the system default never runs, back included; only
        // the first down event of a back press reaches the page, so held-key repeats do nothing.
        return true;
    }

    /***********   scan method **********/
    @Override
    public void onScanResult(String result) {
        // The scan view is removed before the result is delivered. currentPage 1 means the main page
        // and gets onScanResult; any other page gets the value for the field named by uploadKey.
        String scanValue = extractScanResultValue(result);
        isScanning = false;
        scanView.removePreview();
        mapManager.setMapVisibility(rootLayout, View.VISIBLE);
        if (StatusCodes.currentPage == 1){
            this.webDelegate.onScanResult(scanValue);
        }else {
            this.webDelegate.onScanResultForField(scanValue,uploadKey);
        }

    }

    //扫码后对结果进行裁剪
    private String extractScanResultValue(String result){
        // Only results containing https are trimmed: the part after the first ? is split on = and
        // its second field kept. A query id=123 gives 123, id=123&k=v gives 123&k, and a result
        // with no ? or no = is returned whole.
        String resultUrl = result;
        if (result.contains("https")){
            String[] temp1 = result.split("\\?");
            if (temp1.length == 1){
                resultUrl = result;
            }else {
                String[] temp2 = temp1[1].split("=");
                if (temp2.length == 1){
                    resultUrl = result;
                }else {
                    resultUrl = temp2[1];
                }
            }

        }
        return resultUrl;

    }


    /***********     facebook login     ***********/

    @Override
    public void onSuccess(LoginResult loginResult) {
        // loginPending is cleared on every outcome so onActivityResult stops forwarding to Facebook.
        String token = loginResult.getAccessToken().getToken();
        this.webDelegate.onFacebookLogin(token);
        facebookHelper.loginPending = false;
        com.flurry.android.FlurryAgent.logEvent("flurryFacebookLoginSuccess");
    }

    @Override
    public void onCancel() {
        this.webDelegate.onLoginFailed();
        facebookHelper.loginPending = false;
    }

    @Override
    public void onError(FacebookException error) {
        this.webDelegate.onLoginFailed();
        facebookHelper.loginPending = false;
        com.flurry.android.FlurryAgent.logEvent("flurryFacebookLoginFailed");
    }

    /**
     * A null Globals.user means the static data was not loaded; SplashActivity is started again
     * and this instance finishes.
     */
    private boolean isLoggedOutState() {
        //检测一下数据是否被加载了
        if (Globals.user == null) {
            //重启APP
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();

            return true;
        } else {
            return false;
        }
    }

    /**
     * 谷歌登录成功
     * @param googleSignInAccount 用户信息
     */
    @Override
    public void onGoogleLoginSuccess(GoogleSignInAccount googleSignInAccount) {
        // The page receives the ID token to complete the login; failures go to onLoginFailed.
        this.webDelegate.onGoogleLogin(googleSignInAccount.getIdToken());
        LogBuffer.logDebug("deffwfe",googleSignInAccount.getIdToken());
    }

    @Override
    public void onGoogleLoginFailed() {
        this.webDelegate.onLoginFailed();
    }

    public void onTokenRefresh(String token) {
        // A refreshed token is only logged here.
        LogBuffer.logDebug("efrgt",token);
    }

    @Override
    public void onPushCustomSuccess(String moveUrl) {
        // Push content is handed to the page to open.
        this.webDelegate.openPushContent(moveUrl);
    }

    @Override
    public void onPushToTicketPage(final String ticketId,final String[] ticketData) {
        // The ticket dialog is shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showTicketDialog(WXEntryActivity.this,ticketId,ticketData);
            }
        });
    }

    /**
     * Posted to the UI thread because every branch touches views. For 1011, PictureCapture.isMotorTrip picks
     * which ready callback the page gets.
     */
    @Override
    public void onGrantedSuccessful(final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (requestCode) {
                    // 开始扫码
                    case 1005 :
                        // 1005 starts the QR scan, 1001 picks an image, 1000 takes a photo, 1009
                        // and 1010 open the license cameras, and 1008 refreshes the location.
                        startQrScan();
                        break;
                    case 1001:
                        PhotoHelper.pickImage(WXEntryActivity.this);
                        break;
                    case 1000:
                        PhotoHelper.capturePhoto(WXEntryActivity.this);
                        break;
                    case 1011:
                        initCameraWithEndOrder();
                        if (PictureCapture.isMotorTrip){
                            webDelegate.onEndOrderCameraReady();
                        }else{
                            webDelegate.onJourneyCameraReady();
                        }
                        break;
                    case 1009:
                        initCameraWithLicense();
                        break;
                    case 1010:
                        initCameraWithLicenseV3();
                        break;
                    case 1008:
                        mapManager.refreshLocation();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onGrantedFailed(final int requestCode, ArrayList<String> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All camera request codes share one settings dialog; a refused location request
                // sets locationPermissionPending and shows the location dialog.
                switch(requestCode) {
                    case 1005:
                    case 1009:
                    case 1010:
                    case 1011:
                    case 1000:
                        LocaleHelper.getLanguage(WXEntryActivity.this);
                        PermissionHelper.showSettingsDialog(WXEntryActivity.this, getString(R.string.android_camera_permissions),
                                getString(R.string.cancel), getString(R.string.settings),true);
                        break;
                    case 1008:
                        //拒绝了地图权限
                        locationPermissionPending = true;
                        showPermissionDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public WebBridge getWebDelegate() {
        // These getters serve helpers that receive this activity as an AppContext; each field is
        // null until onCreate builds it.
        return webDelegate;
    }

    @Override
    public ApiRequester getHttpManager() {
        return httpManager;
    }

    @Override
    public MapManager getMapManager() {
        return mapManager;
    }

    public DorvetecXWalkView getWebView() {
        return mainWebView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state is saved first, guarded because an instance that finished early has no map
        // manager.
        if (mapManager != null) mapManager.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public Context getContext() {
        return WXEntryActivity.this;
    }

    @Override
    public WXEntryActivity getMainActivity() {
        return WXEntryActivity.this;
    }

}
