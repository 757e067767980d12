/*
 * Turns native events and requests into JavaScript calls on the hosted page, each one dispatched
 * through JsInvoker on the UI thread. A few methods call a page function by name directly, such as
 * initUserInfo and setNowPhoneLocation. The rest go through callH5Function, whose first array
 * element names the page routine and whose remaining elements are its string arguments. Server
 * requests are built as a JSONObject whose "t" key names the action, then passed as
 * createSignature (or createSignatureBase64), the JSON text and a follow-up name. Several methods
 * read shared static state from Globals, Session, AppState and LogBuffer, and some upload progress
 * or failure records through LogBuffer.
 */
package com.dorvetec.ohbike.ohbikewebview.bridge;

import android.content.Context;
import android.util.Base64;

import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.GeoBounds;
import com.dorvetec.ohbike.config.GeoPoint;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.ohbikewebview.JsInvoker;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.wxapi.AppContext;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class WebBridge {

    /**
     * JsInvoker casts this to Activity on every call, and the methods that upload LogBuffer
     * records cast it to AppContext, so it must support both casts wherever those methods run.
     */
    private Context context;
    /**
     * Receives every javascript: URL built here; JsInvoker loads into it from the UI thread.
     */
    private XWalkView webView;

    /**
     * Only stores the two references; nothing is loaded until a method runs, and methods may be
     * called from any thread because the load is posted to the UI thread.
     */
    public WebBridge(Context cx, XWalkView webView) {
        this.context = cx;
        this.webView = webView;
    }

    public void setUserInfo(String userToken, String nickName,
                             String deviceId, String appVersion,
                             String osVersion, int loginType,
                             String language,
                             String orderId, String isCheckBox,
                             String appLabel, String userId,
                             String account, String userChooseArea) {
        TimeZone timeZone = TimeZone.getDefault();
        // The short, non-daylight display name of the default zone is cut at its first colon, so
        // "GMT+08:00" becomes "GMT+08"; a name with no colon, such as "UTC", is kept whole.
        String zone = timeZone.getDisplayName(false, TimeZone.SHORT).split(":")[0];
        // Element order is the argument order the page's initUserInfo reads. The zone sits tenth,
        // between isCheckBox and appLabel, not in the order of this method's parameters.
        String[] params = new String[]{userToken, nickName,
                deviceId, appVersion, osVersion,
                String.valueOf(loginType), language,
                orderId, isCheckBox,
                zone, appLabel, userId, account, userChooseArea};
        // Calls initUserInfo directly rather than through callH5Function; loginType goes as
        // decimal text, so 2 arrives as '2', and any null argument arrives as the text 'null'.
        JsInvoker.callJavascript(context, webView, "initUserInfo", params);
    }

    /**
     * update webview Location Search Result
     */
    public void setLocationSearchResult(String result) {
        // The result goes as one quoted string, so JSON text reaches the page as a string rather
        // than as an object literal.
        String[] params = new String[]{result};
        JsInvoker.callJavascript(context, webView, "setlocationsearchresult", params);
    }

    /**
     * update webview search location
     */
    public void setSearchLocation(String locationName) {
        String[] params = new String[]{locationName};
        JsInvoker.callJavascript(context, webView, "setSearchLocation", params);
    }

    /**
     * show the open action for a scanned code
     */
    public void onScanResult(String scanResult) {
        String[] params = new String[]{scanResult};
        JsInvoker.callJavascript(context, webView, "showOpenAction", params);
    }

    /**
     * show Refresh Button
     */
    public void showRefreshButton() {
        // An empty array yields showRefreshButton() with no arguments; the four refresh methods
        // differ only in the page function they name.
        String[] params = new String[]{};
        JsInvoker.callJavascript(context, webView, "showRefreshButton", params);

    }

    /**
     * hide Refresh Button
     */
    public void hideRefreshButton() {
        String[] params = new String[]{};
        JsInvoker.callJavascript(context, webView, "hideRefreshButton", params);
    }

    /**
     * begin Refresh Button
     */
    public void beginRefreshButton() {
        String[] params = new String[]{};
        JsInvoker.callJavascript(context, webView, "beginRefreshButton", params);
    }

    /**
     * stop Refresh Button
     */
    public void stopRefreshButton() {
        String[] params = new String[]{};
        JsInvoker.callJavascript(context, webView, "stopRefreshButton", params);

    }

    /**
     * user Change Avatar Completed
     */
    public void onAvatarUploaded() {
        String[] params = new String[]{};
        JsInvoker.callJavascript(context, webView, "userChangeAvatarCompleted", params);
    }

    /**
     * Each dispatch here becomes callH5Function('name', 'arg1', ...) on the page, with element 0
     * naming the routine. For example {"unlockRope"} loads
     * javascript:callH5Function('unlockRope'). A null array yields callH5Function() with no
     * arguments.
     */
    public void callH5Function(String[] params) {
        JsInvoker.callJavascript(context, webView, "callH5Function", params);
    }

    /**
     * Search For bicycle geosearch
     */
    public void requestBikeList(double lat, double lng, int distance,
                                int coordType, GeoBounds bounds, float zoom) {
        JSONObject params = new JSONObject();
        try {
            params.put("lat", lat);
            params.put("lng", lng);
            // distance and coordType are stored as JSON numbers, while zoom below is sent as text,
            // so 15.5f becomes "15.5".
            params.put("distance", distance);
            params.put("coordType", coordType);
            params.put("t", "geonear");
            // Bounds are joined as "lat1,lng1;lat2,lng2", so corners (48.1, 11.5) and (48.2, 11.6)
            // give "48.1,11.5;48.2,11.6". bounds and both corners must be non-null, since a
            // NullPointerException is not caught by the JSONException handler.
            String boundsStr = String.valueOf(bounds.corner1.latitude) + "," +
                    String.valueOf(bounds.corner1.longitude) + ";" +
                    String.valueOf(bounds.corner2.latitude) + "," +
                    String.valueOf(bounds.corner2.longitude);
            params.put("bounds", boundsStr);
            params.put("zoom", String.valueOf(zoom));
            // The three strings are the routine createSignature, the request JSON text and the
            // follow-up name getBikeListSignature, which requestBikeListByBounds uses as well.
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "getBikeListSignature"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get User Region
     */
    public void requestUserRegion() {
        JSONObject params = new JSONObject();
        try {
            // The action key is the only field; no user data is added on this side.
            params.put("t", "get_account_client_and_region");
            String[] jsParams = new String[]{"createSignature",
                    params.toString(), "getUserRegion"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get bike list
     */
    public void requestBikeListByBounds(GeoBounds geoBounds) {
        JSONObject params = new JSONObject();
        try {
            params.put("t", "geonear");
            // Unlike requestBikeList, the coordinate type is the fixed string "1" under
            // coord_type, and no position, distance or zoom is sent.
            params.put("coord_type", "1");
            // Same "lat1,lng1;lat2,lng2" form as requestBikeList; geoBounds and both corners must
            // be non-null.
            String boundsStr = String.valueOf(geoBounds.corner1.latitude) + "," +
                    String.valueOf(geoBounds.corner1.longitude) + ";" +
                    String.valueOf(geoBounds.corner2.latitude) + "," +
                    String.valueOf(geoBounds.corner2.longitude);
            params.put("bounds", boundsStr);
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "getBikeListSignature"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get Geo Boundary
     */
    public void requestGeofence() {
        JSONObject params = new JSONObject();
        try {
            // vehicle_type "0" here; requestMotorGeofence sends "1" with the follow-up name
            // getMotorGeofenceSignature, and the requests are otherwise the same.
            params.put("vehicle_type", "0");
            // Only writes the scooter flag to the debug log; AppState.isScooter does not change
            // the request.
            LogBuffer.logDebug("frwggtgrthy", AppState.isScooter+"");
            params.put("t", "fences");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "getGeofenceSignature"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get Geo Boundary
     */
    public void requestMotorGeofence() {
        JSONObject params = new JSONObject();
        try {
            params.put("vehicle_type", "1");
            LogBuffer.logDebug("frwggtgrthy", AppState.isScooter+"");
            params.put("t", "fences");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "getMotorGeofenceSignature"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * map routing
     *
     * @param map  1: mapquest, otherwise googlemaps
     * @param from start point
     * @param to   end point
     */
    public void requestRoute(int map, GeoPoint from, GeoPoint to) {
        JSONObject params = new JSONObject();
        // A missing endpoint ends the call silently, before any request reaches the page.
        if (from == null || to == null) {
            return;
        }
        // Points are written as "lat,lng" using Java's double text, so 52.52 and 13.40 give
        // "52.52,13.4".
        String fromText = from.latitude + "," + from.longitude;
        String toText = to.latitude + "," + to.longitude;
        String mapStr = "googlemaps";
        String funcName = "createGoogleRouteSigntrue";
        // The follow-up name passed to the page switches together with the provider.
        if (map == 1) {
            mapStr = "mapquest";
            funcName = "createMapquestRouteSigntrue";
        }
        try {
            params.put("t", "map.route");
            params.put("map", mapStr);
            params.put("from", fromText);
            params.put("to", toText);
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    funcName};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unlockRope() {
        // No request JSON or signature is involved; the page's unlockRope is called with no
        // arguments.
        String[] jsParams = new String[]{"unlockRope"};
        callH5Function(jsParams);
    }

    public void onLockActionFinished() {
        // The shared log is detached and the header flag reset before any check, so the next lock
        // action starts a fresh buffer even when this call returns early or fails.
        StringBuffer log = LogBuffer.logBuffer;
        LogBuffer.headerWritten = false;
        LogBuffer.logBuffer = null;
        if (log == null) {
            return;
        }
        String logStr = log.toString();
        // Only a log containing ",100" is uploaded; any other log, or an empty one, is dropped
        // with no request.
        if (!logStr.contains(",100")) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("t", "admin_oplog_needlogin");
            String label = "BlueTooth";
            params.put("label", label);
            // Globals.user must be set, or this throws outside the JSONException handler.
            params.put("account", Globals.user.account);
            // The whole captured log text goes in remark and is also written to the debug log.
            String remarkValue = log.toString();
            params.put("remark", remarkValue);
            LogBuffer.logDebug("dwefregtg4tt",remarkValue);
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "uploadLogSignature"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param amount  Recharge amount
     */
    public void recharge(String channel, int amount, String payType) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("amount", amount);
            // The pay type is sent under the key "type"; amount goes as a JSON number.
            params.put("type", payType);
            params.put("t", "charge");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "recharge"};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's answer to recharge: result is "success" with its reply, or "fail" with the
     * error text.
     */
    public void onRechargeResult(String result, String reply) {
        // Both strings follow the event name unchanged; a null reply arrives as 'null'.
        callH5Function(new String[]{"rechargeResult", result, reply});
    }

    /**
     * update user avatar
     */
    public void uploadAvatar(String funcName) {
        JSONObject params = new JSONObject();
        try {
            params.put("act", "avatar");
            params.put("t", "update");
            // funcName is passed through as the follow-up name, so the caller chooses it;
            // uploadReportImage and uploadCertificationImage work the same way.
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    funcName};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload Driving License Image
     */
    public void reuploadDrivingPicture() {

        // With no session, the failure is recorded and the page gets upLoadFilesFailed; no request
        // is built.
        if (Session.getCurrent() == null) {
            LogBuffer.uploadRecord((AppContext) context,"NativeUploadDriving.uploadDrivingPictureFailed",
                    "{\"des\":\"Singnature DrivingLicenseModel is null\"}");
            onDrivingLicenseUploadFailed();
            return;
        } else {
            LogBuffer.uploadRecord((AppContext) context,"NativeUploadDriving.uploadDrivingPicture",
                    "{\"des\":\"getUploadDrivingImageSingnature\"}");
            LogBuffer.logDebug("dwdewfrffgr", "getUploadDrivingImageSingnature");
        }
        JSONObject params = new JSONObject();
        try {
            params.put("t", "driver_verify");
            // Each field is read from Session.getCurrent() again, and the keys pair with session
            // fields exactly as written in these lines.
            params.put("identity_type", Session.getCurrent().identityType);
            params.put("address", Session.getCurrent().userId);
            params.put("address2", Session.getCurrent().email);
            params.put("city", Session.getCurrent().nickName);
            params.put("phone_number", Session.getCurrent().token);
            params.put("zip_code", Session.getCurrent().phone);
            // JSONObject.quote turns the request text into one escaped JSON string, so the record
            // stays valid JSON with the request nested as a string value.
            String dataMsg = "{\"des\":\"getUploadDrivingImageSingnature data\",\"data\":" + JSONObject.quote(params.toString()) + "}";
            LogBuffer.uploadRecord((AppContext) context,"NativeUploadDriving.uploadDrivingPicture", dataMsg);
            // Only this request goes to createSignatureBase64, as Base64 of the JSON text's bytes
            // in the platform default charset. Base64.DEFAULT breaks lines every 76 characters and
            // ends with a newline, which JsInvoker escapes as \n inside the quoted argument.
            String[] jsParams = new String[]{"createSignatureBase64",
                    Base64.encodeToString(params.toString().getBytes(), Base64.DEFAULT),
                    "uploadDrivingImage"};
            callH5Function(jsParams);
        } catch (Exception e) {
            LogBuffer.logDebug("dwdewfrffgr", "getUploadDrivingImageSingnature exception="+e.getMessage());
            String textMsg = "{\"des\":\"getUploadDrivingImageSingnatureException\",\"errorInfo\":\"" + e.getMessage() + "\"}";
            LogBuffer.uploadRecord((AppContext) context,"NativeUploadDriving.uploadDrivingPictureFailed", textMsg);
            onDrivingLicenseUploadFailed();
        }

    }

    public void requestEndPictureUpload() {
        JSONObject params = new JSONObject();
        // A start record is uploaded on every call, before the request is built.
        LogBuffer.uploadRecord((AppContext) context,"NativeBLE.uploadEndTripPicture",
                "{\"des\":\"getUploadImgWithEndOrderSingnature\"}");
        try {
            params.put("t", "order_picture_upload");
            // Globals.user must be set. An exception here is caught below, reported to the
            // page through uploadFailJourneyNativeError, and then recorded.
            params.put("serial_no", Globals.user.orderId);
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "uploadEndOrderImage"};
            callH5Function(jsParams);

        } catch (Exception e) {
            onEndPictureUploadFailed();
            String errorText = "{\"des\":\"getUploadImgWithEndOrderSingnature exception\",\"exception\":\"" + e.toString() + "\"}";
            LogBuffer.uploadRecord((AppContext) context,"NativeBLE.uploadEndTripPicture", errorText);
            e.printStackTrace();
        }
    }

    public void requestMotorEndPictureUpload() {
        JSONObject params = new JSONObject();
        LogBuffer.uploadRecord((AppContext) context,"NativeBLE.uploadMotorEndTripPicture",
                "{\"des\":\"getUploadImgWithMotorEndOrderSingnature\"}");
        try {
            // Same request as requestEndPictureUpload plus vehicle_type "1", with the follow-up
            // name uploadMotorEndOrderImage.
            params.put("t", "order_picture_upload");
            params.put("serial_no", Globals.user.orderId);
            params.put("vehicle_type", "1");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    "uploadMotorEndOrderImage"};
            callH5Function(jsParams);

        } catch (JSONException e) {
            onMotorEndPictureUploadFailed();
            String errorText = "{\"des\":\"getUploadImgWithMotorEndOrderSingnature exception\",\"exception\":\"" + e.toString() + "\"}";
            LogBuffer.uploadRecord((AppContext) context,"NativeBLE.uploadMotorEndTripPicture", errorText);
            e.printStackTrace();
        }
    }

    /**
     * upload file sign
     */
    public void uploadReportImage(String funcName) {
        JSONObject params = new JSONObject();
        try {
            // The action is "upload"; uploadCertificationImage differs only in sending
            // uploadauthenticationimage.
            params.put("t", "upload");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    funcName};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * upload Certification Image Signature
     */
    public void uploadCertificationImage(String funcName) {
        JSONObject params = new JSONObject();
        try {
            params.put("t", "uploadauthenticationimage");
            String[] jsParams = new String[]{"createSignature", params.toString(),
                    funcName};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * set the FlashLight Button type
     */
    public void setScanFlashState(int type) {
        // The int goes as decimal text, so 1 arrives as '1'; the five flash-state methods differ
        // only in the page routine they name.
        String[] params = new String[]{"setFlashLightButtonType", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * set the FlashLight ButtonV2 type
     */
    public void setLicenseFlashState(int type) {
        String[] params = new String[]{"setFlashLightButtonTypeV2", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * locationReadyComplete
     */
    public void locationReadyComplete() {
        String[] args = {"locationReadyComplete"};
        callH5Function(args);
    }

    /**
     * setUserAvatarV3
     */
    public void onDrivingAvatarUploaded() {
        String[] args = {"setUserAvatarV3"};
        callH5Function(args);
    }


    /**
     * set the FlashLight ButtonV3 type
     */
    public void setLicenseV3FlashState(int type) {
        String[] params = new String[]{"setFlashLightButtonTypeV3", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * set the FlashLight Journey type
     */
    public void setJourneyFlashState(int type) {
        String[] params = new String[]{"setFlashLightButtonTypeJourney", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * set the FlashLight Motor type
     */
    public void setFlashState(int type) {
        String[] params = new String[]{"setFlashLightButtonTypeMotor", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * BikeStuck
     */
    public void setUnlockStuck(int type) {
        // type follows unlockStuck as decimal text, so 0 arrives as '0'.
        String[] params = new String[]{"unlockStuck", String.valueOf(type)};
        callH5Function(params);
    }

    /**
     * upload journey success
     */
    public void onEndTripPictureSuccess() {
        String[] params = new String[]{"uploadSuccessJourney"};
        callH5Function(params);
    }


    /**
     * upload journey failed
     */
    public void onEndTripPictureFailed() {
        String[] params = new String[]{"uploadFailJourney"};
        callH5Function(params);
    }

    /**
     * Sent when the end-trip picture request could not be built on this side, as distinct from
     * uploadFailJourney sent by onEndTripPictureFailed.
     */
    public void onEndPictureUploadFailed() {
        String[] params = new String[]{"uploadFailJourneyNativeError"};
        callH5Function(params);
    }

    /**
     * upload motor failed
     */
    public void onMotorEndTripPictureFailed() {
        String[] params = new String[]{"uploadFailMotor"};
        callH5Function(params);
    }

    /**
     * Motor counterpart of onEndPictureUploadFailed, distinct from uploadFailMotor sent by
     * onMotorEndTripPictureFailed.
     */
    public void onMotorEndPictureUploadFailed() {
        String[] params = new String[]{"uploadFailMotorNativeError"};
        callH5Function(params);
    }
    public void bookFauteuilPage(String phoneNumber){
        // The number travels as a quoted string, so a leading zero or plus sign survives.
        String[] params = new String[]{"bookFauteuilPage",phoneNumber};
        callH5Function(params);
    }

    /**
     * upload motor success
     */
    public void onMotorEndTripPictureSuccess() {
        String[] params = new String[]{"uploadSuccessMotor"};
        callH5Function(params);
    }

    /**
     * beamId does not exist when ending the journey
     */
    public void showBeamIdError() {
        String[] params = new String[]{"endJourneyBeamIdNotExist"};
        callH5Function(params);
    }

    public void onImageUploaded(String imagePath, String uploadKey) {
        // The path is passed as a quoted string argument; only backslashes, single quotes and
        // line breaks are escaped.
        String[] params = new String[]{"setUploadImageUrl", imagePath, uploadKey};
        callH5Function(params);
    }

    public void onCertificationImageUploaded(String imageUrl, String uploadKey) {
        // Same shape as onImageUploaded, but the page routine is setUploadCertificationImageUrl.
        String[] params = new String[]{"setUploadCertificationImageUrl", imageUrl, uploadKey};
        callH5Function(params);
    }

    /**
     * set bikeId
     *
     * @param scanResult scanned value
     * @param uploadKey  the page's key for the field
     */
    public void onScanResultForField(String scanResult, String uploadKey) {
        JSONObject params = new JSONObject();
        try {
            params.put("act", "avatar");
            params.put("t", "update");
            // The page's setBikeId receives scanResult first, then uploadKey.
            String[] jsParams = new String[]{"setBikeId", scanResult, uploadKey};
            callH5Function(jsParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onLoginFailed() {
        String[] jsParams = new String[]{"hideLoginLoadingBar"};
        callH5Function(jsParams);
    }

    public void setNowPhoneLocation(GeoPoint location, int locationType) {
        // location must be non-null; coordinates go as decimal text, so 52.52 arrives as '52.52',
        // followed by the type as text.
        double lat = location.latitude;
        double lng = location.longitude;
        String type = String.valueOf(locationType);
        String[] params = new String[]{String.valueOf(lat), String.valueOf(lng), type};
        // Calls setNowPhoneLocation directly rather than through callH5Function.
        JsInvoker.callJavascript(context, webView, "setNowPhoneLocation", params);

    }

    public void onFacebookLogin(String token) {
        // The token is placed in the javascript: URL as a quoted string argument; onGoogleLogin
        // does the same with setGoogleToken.
        String[] jsParams = new String[]{"setFacebookToken", token};
        callH5Function(jsParams);

    }

    public void onGoogleLogin(String token) {

        String[] jsParams = new String[]{"setGoogleToken", token};
        callH5Function(jsParams);

    }

    public void onSetResourceResult(String resourceName, String result, String messageId) {
        // The three resource callbacks share one shape: resource name, then the outcome or value,
        // then messageId last.
        String[] strings = new String[]{"setResourceCallback", resourceName, result, messageId};
        callH5Function(strings);
    }

    public void onGetResourceResult(String resourceName, String value, String messageId) {
        String[] strings = new String[]{"getResourceCallback", resourceName, value, messageId};
        callH5Function(strings);
    }

    public void onDeleteResourceResult(String resourceName, String result, String messageId) {
        String[] strings = new String[]{"deleteResourceCallback", resourceName, result, messageId};
        callH5Function(strings);
    }

    public void onBackKey() {
        String[] strings = new String[]{"clickBackButton"};
        callH5Function(strings);
    }

    public void onReportSubmitted() {
        String[] strings = new String[]{"showReportTips"};
        callH5Function(strings);
    }

    public void setUploading(String enable) {
        // enable is passed as text, not as a JS boolean, so "true" arrives as the string 'true'.
        String[] strings = new String[]{"enableApp", enable};
        callH5Function(strings);
    }

    public void setTipsBikeShown(Boolean isShow) {
        String[] strings;
        // isShow is unboxed here, so a null Boolean throws a NullPointerException before anything
        // is sent.
        if (isShow) {
            strings = new String[]{"showTipsBike"};
        } else {
            strings = new String[]{"hideTipsBike"};
        }
        callH5Function(strings);
    }

    public void requestBikeBackRackList(GeoBounds bounds, float zoom) {
        JSONObject jsonObject = new JSONObject();
        try {
            // vehicle_type is "0" here and "1" in requestMotorBikeBackRackList; the concatenated
            // bounds use the same "lat1,lng1;lat2,lng2" form as the bike requests.
            jsonObject.put("vehicle_type", "0");
            // minz goes as the number 15 here and for motor racks, while requestWheelchairList
            // sends the string "5".
            jsonObject.put("minz", 15);
            jsonObject.put("t", "racklist");
            String bds = bounds.corner1.latitude + ","
                    + bounds.corner1.longitude + ";" +
                    bounds.corner2.latitude + ","
                    + bounds.corner2.longitude;
            jsonObject.put("bounds", bds);
            jsonObject.put("zoom", String.valueOf(zoom));
            String[] strings = new String[]{"createSignature", jsonObject.toString(), "getBikeBackRackList"};
            callH5Function(strings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestWheelchairList(GeoBounds bounds, float zoom) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicle_type", "0");
            jsonObject.put("minz", "5");
            jsonObject.put("t", "wheelchair_racklist");
            String bds = bounds.corner1.latitude + ","
                    + bounds.corner1.longitude + ";" +
                    bounds.corner2.latitude + ","
                    + bounds.corner2.longitude;
            jsonObject.put("bounds", bds);
            jsonObject.put("zoom", String.valueOf(zoom));
            String[] strings = new String[]{"createSignature", jsonObject.toString(), "getWheelchairList"};
            callH5Function(strings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestMotorBikeBackRackList(GeoBounds bounds, float zoom) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicle_type", "1");
            jsonObject.put("minz", 15);
            jsonObject.put("t", "racklist");
            String bds = bounds.corner1.latitude + ","
                    + bounds.corner1.longitude + ";" +
                    bounds.corner2.latitude + ","
                    + bounds.corner2.longitude;
            jsonObject.put("bounds", bds);
            jsonObject.put("zoom", String.valueOf(zoom));
            String[] strings = new String[]{"createSignature", jsonObject.toString(), "getMotorBikeBackRackList"};
            callH5Function(strings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestVptStationList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", "station_list");
            // Only the action key is sent; this handler catches any exception, not only
            // JSONException.
            String[] strings = new String[]{"createSignature", jsonObject.toString(), "getVptBikeBackRackList"};
            callH5Function(strings);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestAppUpdateInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", "version_check");
            jsonObject.put("platform", "Android");
            // Globals.appInfo must be set; a NullPointerException here is not caught by the
            // JSONException handler.
            jsonObject.put("app_version", Globals.appInfo.appVersion);
            String[] strings = new String[]{"createSignature", jsonObject.toString(), "getAppUpdateInfo"};
            callH5Function(strings);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onQrScanStarted() {
        // Each camera-added event has a cameraRemoved counterpart with the same suffix: none, V2,
        // V3, Journey or Motor.
        String[] strings = new String[]{"cameraAdded"};
        callH5Function(strings);
    }

    public void onLicenseCameraReady() {
        String[] strings = new String[]{"cameraAddedV2"};
        callH5Function(strings);
    }

    public void onLicenseV3CameraReady() {
        String[] strings = new String[]{"cameraAddedV3"};
        callH5Function(strings);
    }

    public void onJourneyCameraReady() {
        String[] strings = new String[]{"cameraAddedJourney"};
        callH5Function(strings);
    }

    public void onEndOrderCameraReady() {
        String[] strings = new String[]{"cameraAddedMotor"};
        callH5Function(strings);
    }

    public void replaceButtons() {
        // Four button-swap variants use the suffixes none, V3, Journey and Motor, and the
        // take-button methods below mirror them; routine names are sent exactly as written.
        String[] strings = new String[]{"repalceButtons"};
        callH5Function(strings);
    }

    public void replaceButtonsV3() {
        String[] strings = new String[]{"repalceButtonsV3"};
        callH5Function(strings);
    }

    public void replaceButtonsJourney() {
        String[] strings = new String[]{"repalceButtonsJourney"};
        callH5Function(strings);
    }

    public void replaceButtonsMotor() {
        String[] strings = new String[]{"repalceButtonsMotor"};
        callH5Function(strings);
    }

    public void getLicenseInfo() {
        String[] strings = new String[]{"getLicenseInfo"};
        callH5Function(strings);
    }

    public void onCaptureCompleted() {
        // onCaptureCompleted triggers the page routine getLicenseInfoV3, while getLicenseInfo
        // above triggers the one without a suffix.
        String[] strings = new String[]{"getLicenseInfoV3"};
        callH5Function(strings);
    }

    public void onPageReady() {
        String[] strings = new String[]{"getNativeLanguage"};
        callH5Function(strings);
    }

    public void onScanClosed() {
        String[] strings = new String[]{"cameraRemoved"};
        callH5Function(strings);
    }

    public void onLicenseScanClosed() {
        String[] strings = new String[]{"cameraRemovedV2"};
        callH5Function(strings);
    }

    public void onLicenseV3ScanClosed() {
        String[] strings = new String[]{"cameraRemovedV3"};
        callH5Function(strings);
    }

    public void onCameraClosed() {
        String[] strings = new String[]{"cameraRemovedMotor"};
        callH5Function(strings);
    }

    public void onJourneyScanClosed() {
        String[] strings = new String[]{"cameraRemovedJourney"};
        callH5Function(strings);
    }

    public void replaceTakeButtons() {
        String[] strings = new String[]{"repalceTakeButtons"};
        callH5Function(strings);
    }

    public void replaceTakeButtonsV3() {
        String[] strings = new String[]{"repalceTakeButtonsV3"};
        callH5Function(strings);
    }

    public void replaceTakeButtonsJourney() {
        String[] strings = new String[]{"repalceTakeButtonsJourney"};
        callH5Function(strings);
    }

    public void replaceTakeButtonsMotor() {
        String[] strings = new String[]{"repalceTakeButtonsMotor"};
        callH5Function(strings);
    }

    public void showTip(String labelText) {
        // labelText follows the routine name as given; hideLoading below sends the paired
        // hideDialogWithLabel.
        String[] strings = new String[]{"setDialogWithLabel", labelText};
        callH5Function(strings);
    }

    public void setUploadProgress(String loadingBarText) {
        String[] strings = new String[]{"setLoadingBarType", loadingBarText};
        callH5Function(strings);
    }

    public void showTipsBeacon(String beaconState) {
        String[] strings = new String[]{"showTipsBeacon", beaconState};
        callH5Function(strings);
    }

    public void hideTipsBeacon() {
        String[] strings = new String[]{"hideTipsBeacon"};
        callH5Function(strings);
    }

    public void setReportLocation(String locationText) {
        String[] strings = new String[]{"setReportLocation", locationText};
        callH5Function(strings);
    }

    public void onAppRestart() {
        String[] strings = new String[]{"payPalPageBack"};
        callH5Function(strings);
    }

    public void hideTipsBikeInformation() {
        String[] strings = new String[]{"hideTipsBikeInformation"};
        callH5Function(strings);
    }

    public void hideLoading() {
        String[] strings = new String[]{"hideDialogWithLabel"};
        callH5Function(strings);
    }

    public void showPicker(String bikeInfo) {
        String[] strings = new String[]{"showPicker", bikeInfo};
        callH5Function(strings);
    }

    public void showIdPanel(String bikeInfo) {
        String[] strings = new String[]{"showIdPanel", bikeInfo};
        callH5Function(strings);

    }

    public void bikeInfoFadeIn() {
        String[] strings = new String[]{"bikeInfoFadeIn"};
        callH5Function(strings);
    }

    public void hidePicker() {
        String[] strings = new String[]{"hidePicker"};
        callH5Function(strings);
    }
    public void onDrivingLicenseUploadFailed(){
        String[] strings = new String[]{"upLoadFilesFailed"};
        callH5Function(strings);
    }
    public void onLocationChecked(){
        String[] strings = new String[]{"beginToScan"};
        callH5Function(strings);
    }
    public void onLoginSuccess(){
        String[] strings = new String[]{"getAkAndUkFromH5"};
        callH5Function(strings);
    }
    public void refreshOrder(String orderId){
        // orderId follows showAlertByBlueTooth as a quoted string argument.
        String[] strings = new String[]{"showAlertByBlueTooth",orderId};
        callH5Function(strings);
    }
    public void openPushContent(String coupone){
        String[] strings = new String[]{"showExchangePanel",coupone};
        callH5Function(strings);
    }

    public void registerPushToken(String fcmToken,String userId,String locale) {
        // The page routine receives the token, userId and locale in that order.
        String[] strings = new String[]{"updateTokenKeyToServer",fcmToken,userId,locale};
        callH5Function(strings);

    }

    public void onSearchHistory(String params) {
        String[] strings = new String[]{"setSearchHistory",params};
        callH5Function(strings);
    }

    public void getMotorInformation(String beamId) {
        String[] strings = new String[]{"getMotorInformation",beamId};
        callH5Function(strings);
    }

    public void showMotorPanel() {
        String[] strings = new String[]{"setPanelFadeIn"};
        callH5Function(strings);
    }

    public void userGiveMarksCompleted() {
        String[] strings = new String[]{"userGiveMarksCompleted"};
        callH5Function(strings);
    }

    public void resetLockView() {
        String[] strings = new String[]{"showRideOptBtn"};
        callH5Function(strings);
    }

    public void onBluetoothChecked() {
        String[] strings = new String[]{"beginShowScanPage"};
        callH5Function(strings);
    }

    public void pageToBack() {
        String[] strings = new String[]{"pageToBack"};
        callH5Function(strings);
    }

    public void onGpsLocation(String latitude, String longitude, String isSuccess){
        // All three values are strings as received, so isSuccess arrives as text, not as a JS
        // boolean.
        String[] strings = new String[]{"getGpsLocationCallback",latitude,longitude,isSuccess};
        callH5Function(strings);
    }

    public void onLocationUnavailable() {
        // These four events carry no arguments, and each routine name equals its method name.
        callH5Function(new String[]{"onLocationUnavailable"});
    }

    public void onUploadFinished() {
        callH5Function(new String[]{"onUploadFinished"});
    }

    public void onDrivingPictureUploaded() {
        callH5Function(new String[]{"onDrivingPictureUploaded"});
    }

    public void onDrivingInfoComplete() {
        callH5Function(new String[]{"onDrivingInfoComplete"});
    }

    /**
     * The lock answered that it did not open: the page gets the same unlock failure event as
     * WXEntryActivity sends when opening ends in 0xFFFF.
     */
    public void showOpenLockFailed() {
        callH5Function(new String[]{"unlockChangeToFail"});
    }

    /**
     * Sent by NetworkChangeReceiver: "1" when the device is online, "0" when it is not.
     */
    public void onNetworkChanged(String connected) {
        // connected arrives as the quoted string '1' or '0', not as a number.
        callH5Function(new String[]{"networkChange", connected});
    }

}
