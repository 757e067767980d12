/*
 * Routes calls from the web page to native code through two entry points, each a switch on a name.
 * dispatchCommand takes a command and JSON text and mostly passes the parsed object to a request
 * on the host's HTTP manager, setting AppState flags before geofence, bike-list and rack requests.
 * handleNativeCall takes a method and a JSON array of arguments and drives camera, map, dialogs,
 * analytics and shared static state: AppState, StatusCodes.currentPage, Globals.appInfo and
 * SensorFocusController.sLightSuppressed. Several arguments arrive as Base64 text of a JSON
 * object, which is decoded and read key by key. Both entry points use the one host held by the
 * single instance.
 */
package com.dorvetec.ohbike.ohbikewebview;

import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.util.Base64;
import android.view.View;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.activity.GuideDialog;
import com.dorvetec.ohbike.config.ApiConfig;
import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.Report;
import com.dorvetec.ohbike.dialog.ApiRequester;
import com.dorvetec.ohbike.dialog.DialogUtils;
import com.dorvetec.ohbike.map.callback.MapListenerHolder;
import com.dorvetec.ohbike.permission.StatusCodes;
import com.dorvetec.ohbike.task.WaitTask;
import com.dorvetec.ohbike.util.AnalyticsReporter;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PermissionHelper;
import com.dorvetec.ohbike.util.PhotoHelper;
import com.dorvetec.ohbike.util.SensorFocusController;
import com.dorvetec.ohbike.wxapi.AppContext;
import com.zbar.lib.camera.CameraCallback;
import com.zbar.lib.camera.PictureCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Supplies the HTTP manager, web delegate, map manager, main activity and context for every
     * call. It is fixed when the instance is first created.
     */
    private AppContext bridgeHost;
    /**
     * Created on the first accepted cyclingSwitch and reused afterwards. Its running flag keeps a
     * second run from starting while one is in progress.
     */
    private WaitTask cyclingSwitchTask;

    private JsBridge(AppContext host){

        bridgeHost =host;

    }

    private static JsBridge instance;

    /**
     * Only the host passed on the first call is kept. Later calls return the same instance with
     * that host, whatever host they pass.
     */
    public static JsBridge getInstance(AppContext host){
        if(instance==null){
            instance=new JsBridge(host);
        }
        return instance;
    }

    /**
     * Malformed jsonData makes new JSONObject throw JSONException to the caller. The two end-order
     * picture cases are the exception, because they catch everything themselves. An unknown
     * command does nothing.
     */
    public void dispatchCommand(String command,String jsonData) throws JSONException{
        //处理签名
        switch (command){

            // Both route commands, this one and the next, go to the same fetchRoute request.
            case "createGoogleRouteSigntrue":{
                bridgeHost.getHttpManager().fetchRoute(new JSONObject(jsonData));
            }
            break;
            case "createMapquestRouteSigntrue":{
                bridgeHost.getHttpManager().fetchRoute(new JSONObject(jsonData));
            }
            break;
            case "createMapquestPoiSigntrue":{
                bridgeHost.getHttpManager().searchPlaces(new JSONObject(jsonData));
            }
            break;
            case "recharge":{
                bridgeHost.getHttpManager().recharge(new JSONObject(jsonData));
            }
            break;
            case "uploadNormalImage": {
                // jsonData is not read here. When PhotoHelper.photoPath is empty, nothing is sent
                // and the uploading state is left unchanged.
                if (!PhotoHelper.photoPath.isEmpty()){
                    bridgeHost.getWebDelegate().setUploading("1");
                    bridgeHost.getHttpManager().uploadZendeskAttachment(bridgeHost.getMainActivity(),PhotoHelper.photoPath);
                }
            }
            break;
            case "uploadCertificationNormalImage":{
                bridgeHost.getWebDelegate().setUploading("1");
                // The image at the main activity's selectedImagePath is compressed first. The
                // request receives the compressed result together with the parsed JSON.
                bridgeHost.getHttpManager().uploadCertificationPicture(PhotoHelper.compressPhoto(bridgeHost.getMainActivity().selectedImagePath,bridgeHost.getMainActivity()),new JSONObject(jsonData));
            }
            break;
            case "uploadAvatarImage":{
                bridgeHost.getHttpManager().uploadAvatar(PhotoHelper.compressPhoto(bridgeHost.getMainActivity().selectedImagePath,bridgeHost.getMainActivity()),new JSONObject(jsonData));
            }
            break;
            // Uses the same uploadAvatar request as uploadAvatarImage.
            case "uploadDrivingAvatarImage":{
                bridgeHost.getHttpManager().uploadAvatar(PhotoHelper.compressPhoto(bridgeHost.getMainActivity().selectedImagePath,bridgeHost.getMainActivity()),new JSONObject(jsonData));
            }
            break;
            case "getScreenImgUrl": {
                // The boolean selects the request kind: true for the screen image here, false for
                // the ad page image below.
                bridgeHost.getHttpManager().postPictureRequest(true, new JSONObject(jsonData));
            }
            break;
            case "getAdpageImgUrl": {
                bridgeHost.getHttpManager().postPictureRequest(false, new JSONObject(jsonData));
            }
            break;
            case "uploadLogSignature": {
                bridgeHost.getHttpManager().postLog(new JSONObject(jsonData));
            }
            break;
            case "getGeofenceSignature": {
                // When ApiRequester.motorDataSent is true, the whole method returns at once, so
                // neither flagC nor the request happens. The motor variant differs only in passing
                // true to fetchGeofences.
                if(ApiRequester.motorDataSent)return;
                AppState.flagC=true;
                LogBuffer.logDebug("dwfrwdwfrgr",AppState.isScooter+"==http");
                bridgeHost.getHttpManager().fetchGeofences(new JSONObject(jsonData),false);
            }
            break;
            case "getMotorGeofenceSignature": {
                if(ApiRequester.motorDataSent)return;
                AppState.flagC=true;
                LogBuffer.logDebug("dwfrwdwfrgr",AppState.isScooter+"==http");
                bridgeHost.getHttpManager().fetchGeofences(new JSONObject(jsonData),true);
            }
            break;
            case "getBikeListSignature": {
                AppState.flagB=true;
                // AppState.isScooter is changed by the cyclingSwitch call in handleNativeCall, so
                // the list requested here follows the last mode switch.
                if(AppState.isScooter){
                    bridgeHost.getHttpManager().fetchMotorBikeList(new JSONObject(jsonData));
                }else {
                    bridgeHost.getHttpManager().fetchBikeList(new JSONObject(jsonData));
                }
            }
            break;
            // Sets flagA before every rack request. The Vpt variant below sends the same request
            // as this one, with false; only the motor variant passes true.
            case "getBikeBackRackList": {
                AppState.flagA=true;
                bridgeHost.getHttpManager().fetchRackList(new JSONObject(jsonData),false);
            }break;
            case "getMotorBikeBackRackList": {
                AppState.flagA=true;
                bridgeHost.getHttpManager().fetchRackList(new JSONObject(jsonData),true);
            }break;
            case "getVptBikeBackRackList": {
                AppState.flagA=true;
                bridgeHost.getHttpManager().fetchRackList(new JSONObject(jsonData),false);
            }break;
            case "getWheelchairList": {
                bridgeHost.getHttpManager().fetchWheelchairList(new JSONObject(jsonData));
            }break;

            case "uploadMotorEndOrderImage": {
                // The photo comes from capture 0 of the camera preview, and only when that capture
                // is a PictureCapture; in every other case a null file is sent. Any exception in
                // this case, including bad JSON, is reported to the web delegate and uploaded as a
                // record carrying the exception text.
                try {
                    File endPictureFile = null;
                    PictureCapture pictureCapture = null;
                    if (bridgeHost.getMainActivity().cameraPreview != null) {
                        CameraCallback callback = bridgeHost.getMainActivity().cameraPreview.getCapture(0);
                        if(callback!=null&&callback instanceof PictureCapture){
                            LogBuffer.logDebug("dwfregtet","pictureCallback!=null");
                            pictureCapture= (PictureCapture) callback;
                        }

                    }
                    if(pictureCapture!=null){
                        LogBuffer.logDebug("dwfregtet","endOrderJpegCallback!=null");
                        endPictureFile=pictureCapture.mFile;
                    }
                    bridgeHost.getHttpManager().uploadMotorEndPicture(new JSONObject(jsonData),endPictureFile);
                } catch (Exception e) {
                    //发生异常
                    bridgeHost.getWebDelegate().onMotorEndPictureUploadFailed();
                    String msg = "{\"des\":\"websignature uploadMotorEndOrderImage exception\",\"exception\":\"" + e.toString() + "\"}";
                    LogBuffer.uploadRecord(bridgeHost, "NativeBLE.uploadMotorEndTripPicture", msg);
                }

            }break;
            case "uploadEndOrderImage": {
                // Same photo lookup and failure handling as the motor case above, but with the
                // non-motor upload, failure callback and record name.
                try {
                    File endPictureFile = null;
                    PictureCapture pictureCapture = null;
                    if (bridgeHost.getMainActivity().cameraPreview != null) {
                        CameraCallback callback = bridgeHost.getMainActivity().cameraPreview.getCapture(0);
                        if(callback!=null&&callback instanceof PictureCapture){
                            LogBuffer.logDebug("dwfregtet","pictureCallback!=null");
                            pictureCapture= (PictureCapture) callback;
                        }
                    }
                    if(pictureCapture!=null){
                        LogBuffer.logDebug("dwfregtet","endOrderJpegCallback!=null");
                        endPictureFile=pictureCapture.mFile;
                    }
                    bridgeHost.getHttpManager().uploadEndPicture(new JSONObject(jsonData),endPictureFile);
                } catch (Exception e) {
                    //发生异常
                    bridgeHost.getWebDelegate().onEndPictureUploadFailed();
                    String msg = "{\"des\":\"websignature uploadEndOrderImage exception\",\"exception\":\"" + e.toString() + "\"}";
                    LogBuffer.uploadRecord(bridgeHost, "NativeBLE.uploadEndTripPicture", msg);
                }

            }break;
            case "getAppUpdateInfo": {
                bridgeHost.getHttpManager().fetchAppUpdateInfo(new JSONObject(jsonData));
            }break;
            case "getUserRegion": {
                bridgeHost.getHttpManager().fetchUserRegion(new JSONObject(jsonData));
            }break;

            case "uploadDrivingImage": {
                // A record is uploaded and the raw payload logged before the JSON is parsed, so
                // both happen even when parsing then throws.
                LogBuffer.uploadRecord(bridgeHost, "NativeUploadDriving.uploadDrivingPicture", "{\"des\":\"webuploadDrivingImageSingnature\"}");
                LogBuffer.logDebug("dwdewfrffgr","webuploadDrivingImageSingnature=="+jsonData);
                bridgeHost.getHttpManager().uploadDrivingLicense(new JSONObject(jsonData));
            }break;

        }

    }

    /**
     * Every exception, such as a missing argument or bad Base64 or JSON, is caught and printed.
     * Steps already taken in that case stay done. An unknown method does nothing.
     */
    public void handleNativeCall(String method,final  JSONArray args){
        try {
            switch (method) {
                //默认认参数必须在0位上

                case "sendAppKey": {

                    LogBuffer.logDebug("fregtgtrhy",args.getString(0));
                    Globals.appInfo.appKey=args.getString(0);

                }break;
                case "logToSystem": {

                    sendSystemLog(args);

                }break;
                case "pushPageNameDetail": {
                    // args[0] is a type name and args[1] is Base64 text of a JSON object. Each
                    // value is passed with the type name to handleJoinPageRoute; the keys are
                    // ignored. For example, type "joinPage" with a decoded {"p":"index"} sets
                    // currentPage to 1.
                    String eventTypeName = args.getString(0);
                    String eventJson  = args.getString(1);

                    byte[] data = Base64.decode(eventJson, Base64.DEFAULT);
                    eventJson = new String(data);
                    JSONObject json = new JSONObject(eventJson);

                    Iterator<String> it = json.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        String value =json.getString(key);
                        handleJoinPageRoute(eventTypeName, value);
                    }

                }break;
                case "pushFlurryPoint": {
                    String eventName = args.getString(0);
                    String eventJson  = args.getString(1);

                    byte[] data = Base64.decode(eventJson, Base64.DEFAULT);
                    eventJson = new String(data);
                    JSONObject json = new JSONObject(eventJson);

                    // The decoded object is flattened into a string-to-string map before it is
                    // reported under args[0].
                    ArrayMap<String,String>paramsMap = new ArrayMap<>();
                    Iterator<String> it = json.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        String value = json.getString(key);
                        paramsMap.put(key,value);
                    }
                    AnalyticsReporter.reportEvent(eventName,paramsMap);
                }break;
                case "setNativeLanguage": {

                    // Decodes the text of the whole args array, not one element of it. Each
                    // decoded key is written into Globals.appInfo.extras, replacing any earlier
                    // value under that key.
                    String eventJson  =  args.toString();
                    byte[] data = Base64.decode(eventJson, Base64.DEFAULT);
                    eventJson = new String(data);
                    JSONObject json = new JSONObject(eventJson);

                    Iterator<String> it = json.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        String value = json.getString(key);
                        Globals.appInfo.extras.put(key, value);
                    }
                }break;
                case "joinRegionListPage": {
                    StatusCodes.currentPage=8;
                }break;
                case "leaveRegionListPage": {
                    // Leaving sets the same code that handleJoinPageRoute uses for the login
                    // routes.
                    StatusCodes.currentPage=3;
                }break;

                case "openTutorial": {
                    GuideDialog guideDialog = new GuideDialog(bridgeHost.getContext(), false);
                    guideDialog.show();
                }break;
                case "clickPhoneButton": {
                    AppUtils.dialPhone(bridgeHost.getContext(),args.getString(0));
                }break;
                case "showGiveMarksBox": {
                    AppUtils.showScoreDialog(bridgeHost.getContext(),bridgeHost.getWebDelegate());
                }break;

                // This case and the next two each open args[0] in a browser.
                case "clickManualButton": {
                    AppUtils.openBrowser(bridgeHost.getContext(),args.getString(0));
                }break;
                case "advertisingJump": {
                    AppUtils.openBrowser(bridgeHost.getContext(),args.getString(0));
                }break;
                case "joinPayapalPage": {
                    AppUtils.openBrowser(bridgeHost.getContext(),args.getString(0));
                }break;
                case "changeToTestServer": {
                    ApiConfig.urls.usePreReleaseUrls();
                }break;
                case "setNotification": {
                    String title = args.getString(0);
                    String message = args.getString(1);
                    if (title==null){
                        title="";
                    }
                    if (message==null){
                        message="";
                    }
                    // Title and message are joined by a newline and shown with an OK button whose
                    // listener does nothing. The second button has an empty label and no listener.
                    String mess=title+"\n"+message;
                    DialogUtils.showAlertDialog(bridgeHost.getContext(), mess,bridgeHost.getContext().getResources() .getString(R.string.ok) ,new  DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, "", null);
                }break;
                case "scanQrCodeReady": {
                    // The map is removed from layout (GONE) before camera permission is requested.
                    // The motor scan below uses INVISIBLE instead, so the map keeps its space
                    // there.
                    bridgeHost.getMapManager() .setMapVisibility(bridgeHost.getMainActivity().rootLayout,View.GONE);
                    PermissionHelper.requestCameraPermissions(bridgeHost.getContext(),true);
                }break;
                case "videoAdClicked": {

                }break;
                case "setPanelHeight": {
                    // args[0] is a float in string form, args[1] is JSON text of an array of
                    // objects with latitude and longitude, and args[2] is an int. Nothing happens
                    // without a listener. For example,
                    // ["320.5","[{\"latitude\":1.0,\"longitude\":2.0}]",0] gives
                    // onLocationsLoaded(0, 320.5f, [GeoPoint(1.0, 2.0)]).
                    if (MapListenerHolder.listener!=null){
                        LogBuffer.logDebug("dwfrr",args.getString(0)+"=="+args.getString(1));
                        JSONArray jsonArray = new JSONArray(args.getString(1));
                        ArrayList<GeoPoint>geoList = new ArrayList<>();
                        int size = jsonArray.length();
                        for (int i=0;i<size;i++){
                            JSONObject jo = jsonArray.getJSONObject(i);
                            GeoPoint geoPoint = new GeoPoint(jo.getDouble("latitude"),jo.getDouble("longitude"));
                            geoList.add(geoPoint);
                        }
                        MapListenerHolder.listener.onLocationsLoaded(args.getInt(2),Float.parseFloat(args.getString(0)),geoList);
                    }

                }break;
                case "cyclingSwitch": {

                    // Switches are ignored until the main activity reports its web page ready.
                    if (!bridgeHost.getMainActivity().webPageReady){
                        return;
                    }
                    String type=args.getString(0);
                    LogBuffer.logDebug("dedweefwf",type);
                    // The two flags encode three modes: bike when isScooter and flagD are both
                    // false, wheelchair when flagD is true, and otherwise scooter. Each branch
                    // returns when that mode is already active. For example, isScooter = true with
                    // type "wheelchair" clears isScooter, sets flagD and carries on to start the
                    // task.
                    if ("bikeCycle".equals(type)){
                        if (!AppState.isScooter && !AppState.flagD) return;
                        AppState.flagD=false;
                        AppState.isScooter=false;
                    }else if ("wheelchair".equals(type)){
                        AppState.isScooter=false;
                        if (AppState.flagD) return;
                        AppState.flagD=true;
                    }else {
                        AppState.flagD=false;
                        if (AppState.isScooter) return;
                        AppState.isScooter=true;
                    }
                    LogBuffer.logDebug("dedweefwf",AppState.isScooter+"=="+type);
                    // The mode flags are already updated when this check runs. If it returns
                    // false, the uploading state is not set and no task starts.
                    if (!AppUtils.allowClick(300L))return;
                    LogBuffer.logDebug("dedweefwf","300");
                    bridgeHost.getWebDelegate().setUploading("1");
                    if (cyclingSwitchTask == null) {
                        LogBuffer.logDebug("dedweefwf","mSwitchCyclingRunnable");
                        cyclingSwitchTask = new WaitTask(bridgeHost);
                    }
                    // The shared task is submitted to a cached thread only while it is not
                    // running, so quick repeated switches do not queue extra runs.
                    if (!cyclingSwitchTask.running) {
                        LogBuffer.logDebug("dedweefwf","isRunning");
                        ExecutorUtils.runOnCachedThread(cyclingSwitchTask);
                    }
                }break;
                case "scanMotorReady": {
                    // The static motor-trip flag is set before camera permission is requested.
                    PictureCapture.isMotorTrip=true;
                    bridgeHost.getMapManager() .setMapVisibility(bridgeHost.getMainActivity().rootLayout, View.INVISIBLE);
                    PermissionHelper.requestCameraOnly(bridgeHost.getContext());
                }break;

                case "scanCloseMotor": {
                    // The preview is removed before the web side is told the camera closed.
                    bridgeHost.getMainActivity().removeCameraPreview();
                    bridgeHost.getWebDelegate().onCameraClosed();
                }break;

                case "scanPhotoMotor": {
                    if (bridgeHost.getMainActivity().cameraPreview != null) {
                        bridgeHost.getMainActivity().cameraPreview.takePicture();
                    }
                }break;
                case "scanSuccessMotor": {
                    bridgeHost.getMainActivity().takePictureSuccessful();
                }break;
                case "closeFlashLightMotor": {
                    if (bridgeHost.getMainActivity().cameraPreview != null) {
                        bridgeHost.getMainActivity().cameraPreview.setFlashMode("off");
                        bridgeHost.getWebDelegate().setFlashState(0);
                        // Turning the flash off also sets the light-suppressed flag. Turning it on
                        // does not clear it; handleJoinPageRoute clears it when the page joins
                        // scanQrCode or inputBikeCode.
                        SensorFocusController.sLightSuppressed = true;
                    }
                }break;
                case "recallPreviewMotor": {


                    bridgeHost.getMainActivity().cancelPicture();


                }break;
                case "openFlashLightMotor": {
                    if (bridgeHost.getMainActivity().cameraPreview != null) {
                        bridgeHost.getMainActivity().cameraPreview.setFlashMode("torch");
                        bridgeHost.getWebDelegate().setFlashState(1);
                    }
                }break;
                case "showParkSpot":{
                    // AppState.enabled is false while park spots are shown and true while bike
                    // spots are shown. Switching back to bike spots also refreshes the bike list.
                    AppState.enabled=false;
                    bridgeHost.getMapManager().hideBikeSpots();
                    bridgeHost.getMapManager().showParkSpots();
                }break;

                case "showBikeSpot":{
                    AppState.enabled=true;
                    bridgeHost.getMapManager().showBikeSpots();
                    bridgeHost.getMapManager().refreshBikeList();

                }break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees the bitmap of capture 0 when a preview and capture exist, uploads a record, then hands
     * over to the web delegate's motor end-picture upload request.
     */
    public void uploadMotorEndPicture(){
        if (bridgeHost.getMainActivity().cameraPreview != null) {
            CameraCallback callback = bridgeHost.getMainActivity().cameraPreview.getCapture(0);
            if (callback != null) {
                callback.recycleBitmap();
            }
        }
        LogBuffer.uploadRecord(bridgeHost, "NativeBLE.uploadMotorEndTripPicture", "{\"des\":\"uploadPictureWithMotorEndOrder\"}");

        bridgeHost.getWebDelegate().requestMotorEndPictureUpload();
    }

    /**
     * Builds a Report from the current timestamp, args[0] as the description, and args[1] as
     * Base64 JSON. The decoded object is copied key by key into a new object with every value read
     * as a string, and that object's text becomes the content.
     */
    private void sendSystemLog(JSONArray args) throws JSONException {
        Report log = new Report();

        log.time = AppUtils.currentTimestamp();
        String description = args.getString(0);
        String eventJson  = args.getString(1);
        byte[] data = Base64.decode(eventJson, Base64.DEFAULT);
        eventJson = new String(data);
        JSONObject json = new JSONObject(eventJson);
        Iterator<String> it = json.keys();
        JSONObject  outputJSON = new  JSONObject();
        while(it.hasNext()){
            String key = it.next();
            String value =json.getString(key);
            outputJSON.put(key,value);
        }
        log.content = outputJSON.toString();
        log.description = description;

        // Falls back to GeoPoint(0, 0) when there is no map manager or it has no location.
        // Otherwise the manager's own location object is used.
        log.location = bridgeHost .getMapManager()==null?new GeoPoint(0,0) :bridgeHost.getMapManager().location==null?new GeoPoint(0,0) :bridgeHost.getMapManager().location;

        bridgeHost.getHttpManager().sendLogEntry(log);
        LogBuffer.logDebug("fregtgtrhy",log.content);
    }

    /**
     * Only the tag "joinPage" changes state; other tags are just logged, and unknown routes change
     * nothing. userInfo and profile share one code, and the V2 login and register routes set the
     * same codes as their older names. scanQrCode and inputBikeCode re-enable the light instead of
     * setting a page code.
     */
    private void handleJoinPageRoute(String tag,final String routePage)  {
        LogBuffer.logDebug("order111",tag+"=="+routePage);
        switch (routePage){

            case "index":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=1;
                }
                break;
            case "loginFromMailOrPhoneEx":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=3;
                }
                break;
            case "registerFromMailOrPhoneEx1":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=9;
                }
                break;
            case "userInfo":
            case "profile":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=2;
                }
                break;
            case "scanQrCode":
                if (tag.equals("joinPage")){
                    SensorFocusController.sLightSuppressed=false;
                }

                break;
            case "inputBikeCode":
                if (tag.equals("joinPage")){
                    SensorFocusController.sLightSuppressed=false;
                }
                break;
            case "reportBikePoint":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=12;
                }
                break;
            case "reportBikeViolation":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=13;
                }
                break;
            case "reportBikeLock":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=14;
                }
                break;
            case "payPageV2":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=15;
                }
                break;
            case "memberShipV2":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=16;
                }
                break;
            case "unfoundBike":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=17;
                }
                break;
            case "replaceOldEmail":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=18;
                }
                break;
            case "replaceOldPhoneNumber":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=19;
                }
                break;
            case "addCreditCard":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=20;
                }
                break;
            case "userLicenseInfoV2":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=21;
                }
                break;
            //V2
            case "loginFromMailOrPhoneExV2":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=3;
                }
                break;
            case "registerFromMailOrPhoneEx1V2":
                if (tag.equals("joinPage")){
                    StatusCodes.currentPage=9;
                }
                break;

        }
    }

}
