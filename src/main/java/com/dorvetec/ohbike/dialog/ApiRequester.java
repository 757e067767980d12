/*
 * Sends the app's server requests through one shared asynchronous HTTP client, plus the Zendesk
 * SDK, and passes each outcome to a single OnPushResultListener as an integer action code with a
 * string payload. Success goes through onPushAction, and failure goes through onPushError, often
 * via notifyFailure. The constructor sets identity headers that every request carries, and
 * updateUserKey replaces one of them later. Map-data responses are checked on arrival against
 * AppState.isScooter or AppState.flagD; a reply for a mode no longer current is dropped and its
 * AppState flag cleared. Upload methods raise the client-wide timeout and set it back to 30
 * seconds on each exit path, and mContext must be assigned before any method that casts it or
 * reads its data directory.
 */
package com.dorvetec.ohbike.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import bee.beeapp.android.R;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvetec.ohbike.ble.BluetoothLockManager;
import com.dorvetec.ohbike.config.AppState;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.config.Report;
import com.dorvetec.ohbike.config.ReportInfo;
import com.dorvetec.ohbike.config.Session;
import com.dorvetec.ohbike.config.ApiConfig;
import com.dorvetec.ohbike.model.zendesk.ZendeskHelper;
import com.dorvetec.ohbike.push.OnPushResultListener;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.BitmapFileSaver;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.JsonUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.PhotoHelper;
import com.dorvetec.ohbike.util.PreferenceStore;
import com.dorvetec.ohbike.util.ToastUtils;
import com.dorvetec.ohbike.wxapi.AppContext;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {

    /**
     * Never assigned here; the owner must set it before calling the upload, driving-licence,
     * logging-record or picture-saving methods, since they cast it to AppContext or read its
     * application data directory.
     */
    public Context mContext;
    /**
     * One client serves every call, so headers and the timeout set on it apply to all requests
     * made through this instance. The false argument leaves the library's no-response workaround
     * off, and 80 and 443 are the HTTP and HTTPS ports it uses.
     */
    private AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
    private OnPushResultListener listener;
    /**
     * Static, so shared by every instance. Once fetchGeofences delivers a response it sets this to
     * true, and later geofence responses are ignored while it stays true.
     */
    public static boolean motorDataSent;

    /**
     * Headers added here go out with every later request from this client. The 30000 ms (30 s)
     * timeout is the baseline that the upload methods restore after raising it.
     */
    public ApiRequester(OnPushResultListener listener, String userKey,
                        String sessionKey, String appVersion, String mobileModel) {
        client.addHeader("uk", userKey);
        client.addHeader("sk", sessionKey);
        client.addHeader("ver", appVersion);
        client.addHeader("model", mobileModel);
        client.setTimeout(30000);

        this.listener = listener;
    }

    /**
     * Removes the old user-key header before adding the new one, so requests started after this
     * call carry only the new key.
     */
    public void updateUserKey(String userKey) {
        client.removeHeader("uk");
        client.addHeader("uk", userKey);
    }

    /**
     * Posts the caller's JSON as form fields to the vehicle URL. On success the parsed response is
     * tagged isMotorData=false and reported as action 8. fetchMotorBikeList uses the same code, so
     * the listener tells the two lists apart by that field.
     */
    public void fetchBikeList(JSONObject jsonObject) {
        client.post(ApiConfig.urls.vehicleUrl,
                JsonUtils.jsonToMap(jsonObject), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        // The app switched to scooter mode while this request was pending, so the
                        // bike list is stale. It is dropped and flagB cleared instead of being
                        // reported.
                        if (AppState.isScooter) {
                            AppState.flagB = false;
                            return;
                        }
                        String response = new String(bytes);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.put("isMotorData", false);
                            listener.onPushAction(8, jsonObject.toString());
                        } catch (JSONException e) {
                            AppState.flagB = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {
                        // The server's error body, or an empty string when there is none, is
                        // reported under the same code 8 used for success, but through
                        // onPushError.
                        notifyFailure(bytes, 8);
                        AppState.flagB = false;
                    }
                });
    }

    /**
     * Mirror of fetchBikeList for the scooter URL: the response is tagged isMotorData=true and
     * reported as action 8, and it is accepted only while scooter mode is still active.
     */
    public void fetchMotorBikeList(JSONObject jsonObject) {
        client.post(ApiConfig.urls.scooterUrl,
                JsonUtils.jsonToMap(jsonObject), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        // Scooter mode was left while the request was in flight, so the response
                        // is discarded and flagB reset.
                        if (!AppState.isScooter) {
                            AppState.flagB = false;
                            return;
                        }
                        String response = new String(bytes);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.put("isMotorData", true);
                            listener.onPushAction(8, jsonObject.toString());
                        } catch (JSONException e) {
                            AppState.flagB = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {
                        notifyFailure(bytes, 8);
                        AppState.flagB = false;
                    }
                });
    }

    /**
     * motorData records which mode the request was made for, so the response can be compared with
     * the mode current when it arrives.
     */
    public void fetchGeofences(JSONObject jsonObject, final boolean motorData) {
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.post(ApiConfig.urls.regionUrl,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {

                        //如果当前模式与数据不相符，说明数据已经过期，不需要保存。
                        if (AppState.isScooter != motorData) {
                            AppState.flagC = false;
                            return;
                        }
                        // Only the first matching response is delivered while motorDataSent is
                        // false. flagC is set to true before parsing and set back to false if the
                        // body fails to parse, though motorDataSent stays true in that case.
                        if (!motorDataSent) {
                            motorDataSent = true;
                            AppState.flagC = true;

                            String resString = new String(bytes);
                            try {
                                JSONObject res = new JSONObject(resString);
                                res.put("isMotorData", motorData);
                                listener.onPushAction(22, res.toString());
                            } catch (JSONException e) {
                                AppState.flagC = false;
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {
                        // Failure is not reported to the listener; it only clears flagC and logs
                        // the message together with the current mode.
                        AppState.flagC = false;
                        LogBuffer.logDebug("ewfww", "onFailure==" + throwable.getMessage() + "==" + AppState.isScooter);
                    }
                });
    }

    /**
     * Forwards the raw response string unparsed as action 9. Failures report the server body as
     * error 9.
     */
    public void recharge(JSONObject jsonObject) {
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        try {
            client.post(ApiConfig.urls.paymentUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            listener.onPushAction(9, response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            notifyFailure(bytes, 9);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Runs only when the app name contains the checked substring. Otherwise no request is made and
     * lockManager keeps its current ibeaconEnabled value.
     */
    public void fetchBeaconStatus(final BluetoothLockManager lockManager) {
        if (!Globals.appInfo.appName.contains("Vantaa")) {
            return;
        }

        try {
            client.get(ApiConfig.onServer("https://eu-static.bikeshare.example/vantaa/beacom_status.js"),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            try {
                                String response = new String(bytes);
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                // A status of 0 turns iBeacon use on and any other integer turns
                                // it off. A missing or non-integer status throws JSONException,
                                // which leaves the flag unchanged.
                                if (status == 0) {
                                    lockManager.ibeaconEnabled = true;
                                } else {
                                    lockManager.ibeaconEnabled = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed request leaves ibeaconEnabled as it was and notifies nobody.
                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * The current-millisecond query parameter makes every request URL distinct, so caches treat
     * each fetch as new.
     */
    public void fetchRssiThreshold(final BluetoothLockManager lockManager) {
        try {
            client.get(ApiConfig.onServer("http://eu-bucket.oss.example/vantaa/beaconRssiForAndroid.js?random=" + System.currentTimeMillis()),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            try {
                                String response = new String(bytes);
                                JSONObject jsonObject = new JSONObject(response);
                                // Overwrites the lock manager's threshold with the server's
                                // integer "rssi". On a parse error or a request failure the
                                // previous threshold stays in force.
                                lockManager.rssiThreshold = jsonObject.getInt("rssi");

                                LogBuffer.logDebug("dafewfrgtege", lockManager.rssiThreshold + "====");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * A null file returns without any callback. Otherwise the file is added as a multipart part
     * named "file" next to the JSON fields.
     */
    public void uploadAvatar(File file, JSONObject jsonObject) {
        if (file == null) return;
        try {
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            params.put("file", file);
            client.post(ApiConfig.urls.accountUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            listener.onPushAction(10, response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            // Failure goes through onPushAction with code 14, not onPushError,
                            // carrying the throwable's text.
                            listener.onPushAction(14, "" + throwable);
                        }

                        // Progress reuses the success code 10 with a "written&total" payload. For
                        // example, 2048 of 8192 bytes arrives as "2048&8192", so the listener must
                        // tell progress from the final response by its format.
                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            String progress = bytesWritten + "&" + totalSize;
                            listener.onPushAction(10, progress);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Same endpoint and multipart shape as uploadAvatar, but success is action 23, failure is
     * onPushError 24, and progress is ignored. A null file returns silently.
     */
    public void uploadCertificationPicture(File file, JSONObject jsonObject) {
        if (file == null) return;
        try {
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            params.put("file", file);
            client.post(ApiConfig.urls.accountUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            listener.onPushAction(23, response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            listener.onPushError(24, "" + throwable);
                        }

                        @Override
                        public void onProgress(long l, long l2) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Raises the client-wide timeout to 120000 ms (2 min) before posting, and every exit path sets
     * it back to 30000: success, failure, or an exception while building the request. Because the
     * setting is client-wide, it also applies to any other request started before it is restored.
     */
    public void uploadMotorEndPicture(JSONObject jsonObject, File file) {
        try {
            client.setTimeout(120000);
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            // The file is optional; without it only the JSON fields are posted.
            if (file != null) {
                LogBuffer.logDebug("dwfregtet", "file!=null==" + file);
                params.put("file", file);
            }
            JSONObject extra = new JSONObject();
            extra.put("des", "requestParams:" + params.toString() + ",file:" + file);
            // Uploads a record of the parameters and file path before the request is sent, so the
            // attempt is logged even if the post never completes.
            LogBuffer.uploadRecord((AppContext) mContext, "NativeBLE.uploadMotorEndTripPicture", extra.toString());
            client.post(ApiConfig.urls.orderUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            // The raw response is reported as action 31 before the timeout is
                            // restored.
                            listener.onPushAction(31, response);
                            client.setTimeout(30000);
                            LogBuffer.logDebug("dwfregtet", "onSuccess==" + response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            LogBuffer.logDebug("dwfregtet", "onFailure");
                            // The throwable's text is reported as error 32.
                            listener.onPushError(32, "" + throwable);
                            client.setTimeout(30000);
                        }

                        @Override
                        public void onProgress(long l, long l2) {
                        }
                    });
        } catch (Exception e) {
            // An exception before the post restores the timeout, notifies the web delegate of the
            // failure, and uploads a record with the exception text. The listener is not called on
            // this path.
            client.setTimeout(30000);
            ((AppContext) mContext).getWebDelegate().onMotorEndPictureUploadFailed();
            String extra = "{\"des\":\"http uploadImgWithMotorEndOrder exception\",\"exception\":\"" + e.toString() + "\"}";
            LogBuffer.uploadRecord((AppContext) mContext, "NativeBLE.uploadMotorEndTripPicture", extra);
            e.printStackTrace();
        }
    }

    /**
     * Same flow as uploadMotorEndPicture with its own record name: success is action 29, failure
     * is error 30, and an exception calls the web delegate's onEndPictureUploadFailed.
     */
    public void uploadEndPicture(JSONObject jsonObject, File file) {
        try {
            client.setTimeout(120000);
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            if (file != null) {
                LogBuffer.logDebug("dwfregtet", "file!=null==" + file);
                params.put("file", file);
            }
            JSONObject extra = new JSONObject();
            extra.put("des", "requestParams:" + params.toString() + ",file:" + file);
            LogBuffer.uploadRecord((AppContext) mContext, "NativeBLE.uploadEndTripPicture", extra.toString());
            client.post(ApiConfig.urls.orderUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            listener.onPushAction(29, response);
                            client.setTimeout(30000);
                            LogBuffer.logDebug("dwfregtet", "onSuccess==" + response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            LogBuffer.logDebug("dwfregtet", "onFailure");
                            listener.onPushError(30, "" + throwable);
                            client.setTimeout(30000);
                        }

                        @Override
                        public void onProgress(long l, long l2) {
                        }
                    });
        } catch (Exception e) {
            client.setTimeout(30000);
            ((AppContext) mContext).getWebDelegate().onEndPictureUploadFailed();
            String extra = "{\"des\":\"http uploadImgWithEndOrder exception\",\"exception\":\"" + e.toString() + "\"}";
            LogBuffer.uploadRecord((AppContext) mContext, "NativeBLE.uploadEndTripPicture", extra);
            e.printStackTrace();
        }
    }

    public void uploadDrivingLicense(JSONObject jsonObject) {
        try {
            // The parameters are quoted with JSONObject.quote so the embedded JSON text stays a
            // valid string value inside the record.
            String extra = "{\"des\":\"http uploadDrivingLicense\",\"params\":" + JSONObject.quote(jsonObject.toString()) + "}";
            LogBuffer.uploadRecord((AppContext) mContext, "NativeUploadDriving.uploadDrivingPicture", extra);

            LogBuffer.logDebug("dwdewfrffgr", "uploadDrivingLicense:" + jsonObject.toString());
            // A missing session uploads a failure record and notifies the web delegate with no
            // request sent. The timeout has not been raised yet, so nothing needs restoring.
            if (Session.getCurrent() == null) {
                LogBuffer.uploadRecord((AppContext) mContext, "NativeUploadDriving.uploadDrivingPictureFailed", "{\"des\":\"DrivingLicenseModel is null\"" + "}");
                ((AppContext) mContext).getWebDelegate().onDrivingLicenseUploadFailed();
                return;
            } else if (Session.getCurrent().files.size() < 4) {
                LogBuffer.uploadRecord((AppContext) mContext, "NativeUploadDriving.uploadDrivingPictureFailed", "{\"des\":\"drivingImageList < 4\"}");
                ((AppContext) mContext).getWebDelegate().onDrivingLicenseUploadFailed();
                return;
            }
            // Raised only after the checks pass; the success, failure and catch paths set it back
            // to 30000.
            client.setTimeout(120000);
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            // Form fields are picked from the session's files by string key and file count. With
            // four files, keys 1, 2, 3 and 6 become front, back, identity and live photo. With
            // five, keys 4 and 5 replace 3 as identity front and back. With six or more files
            // neither branch matches and only the JSON fields are sent.
            if (Session.getCurrent().files.size() == 4) {
                params.put("front_image", Session.getCurrent().files.get("1"));
                params.put("back_image", Session.getCurrent().files.get("2"));
                params.put("identity_image", Session.getCurrent().files.get("3"));
                params.put("live_photo", Session.getCurrent().files.get("6")); //人脸图片资源
            } else if (Session.getCurrent().files.size() == 5) {
                params.put("front_image", Session.getCurrent().files.get("1"));
                params.put("back_image", Session.getCurrent().files.get("2"));
                params.put("identity_image", Session.getCurrent().files.get("4"));
                params.put("identity_back_image", Session.getCurrent().files.get("5"));
                params.put("live_photo", Session.getCurrent().files.get("6")); //人脸图片资源
            }

            JSONObject extra1 = new JSONObject();
            String reqParams = "requestParams:" + params.toString();
            extra1.put("des", reqParams);
            LogBuffer.uploadRecord((AppContext) mContext, "NativeUploadDriving.uploadDrivingPicture", extra1.toString());

            LogBuffer.logDebug("dewfefwf", "上传:" + reqParams);

            client.post(ApiConfig.urls.accountUrl,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            String response = new String(bytes);
                            // Raw response reported as action 27; failure reports the throwable's
                            // message as error 28.
                            listener.onPushAction(27, response);
                            client.setTimeout(30000);
                            LogBuffer.logDebug("dwfregtet", "onSuccess==" + response);
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            LogBuffer.logDebug("dwfregtet", "onFailure");
                            listener.onPushError(28, throwable.getMessage());
                            client.setTimeout(30000);
                        }

                        @Override
                        public void onProgress(long l, long l2) {
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or recording restores the timeout, uploads a failure
            // record, and tells the web delegate the licence upload failed.
            client.setTimeout(30000);
            String extra = "{\"des\":\"uploadEndTripPictureFaild\",\"http errorinfo\":\"" + e.toString() + "\"}";
            LogBuffer.uploadRecord((AppContext) mContext, "NativeUploadDriving.uploadDrivingPictureFailed", extra);
            ((AppContext) mContext).getWebDelegate().onDrivingLicenseUploadFailed();
            LogBuffer.logDebug("dwdewfrffgr", "uploadDrivingLicense Exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Posts to the region URL; the caller's JSON alone distinguishes this from fetchRoute and
     * fetchGeofences. Success is action 25 with the raw response, and failures are silently
     * ignored.
     */
    public void searchPlaces(JSONObject jsonObject) {
        String url = ApiConfig.urls.regionUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.post(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        String response = new String(bytes);
                        listener.onPushAction(25, response);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    /**
     * Same endpoint as searchPlaces, but the raw response is reported as action 12. Failure
     * produces no callback.
     */
    public void fetchRoute(JSONObject jsonObject) {
        String url = ApiConfig.urls.regionUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.post(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        String response = new String(bytes);
                        listener.onPushAction(12, response);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    /**
     * Fire-and-forget: both callbacks are empty, and only a synchronous exception while building
     * or sending is printed.
     */
    public void postLog(JSONObject jsonObject) {
        String url = ApiConfig.urls.loggerUrl;
        try {
            RequestParams params = JsonUtils.jsonToMap(jsonObject);
            client.post(url,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {

                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its fields from global app and user state plus the report, not from caller JSON.
     * Report.SESSION_ID is sent as the serial number. The outcome is only logged locally.
     */
    public void sendLogEntry(final Report report) {

        //报告log
        String url = ApiConfig.onServer("https://app-log.bikeshare.example/logger/add");
        // Spaces in the model become hyphens, so the single space added below is the only one
        // between brand and model. For example, brand "X" and model "A B" are sent as "X A-B".
        String mobileModel = Build.MODEL.replace(" ", "-");
        RequestParams params = new RequestParams();
        params.put("ak", Globals.appInfo.appKey);
        params.put("uk", Globals.user.userToken);
        params.put("serial_no", Report.SESSION_ID);
        params.put("mobile_os", "Android:" + Build.VERSION.RELEASE);
        params.put("mobile_model", Build.BRAND + " " + mobileModel);
        params.put("mobile_time", report.time);
        params.put("app_version", Globals.appInfo.appVersion);
        params.put("longitude", report.location.longitude);
        params.put("latitude", report.location.latitude);
        params.put("label", report.description);
        params.put("order_no", Globals.user.orderId);
        params.put("content", report.content);
        params.put("sim_id", Globals.user.simId);

        client.post(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {

                        LogBuffer.logDebug("fregtgtrhy", "onSuccess:" + report.time);

                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {
                        LogBuffer.logDebug("fregtgtrhy", "onFailure:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Uses the vehicle URL, and the result is wanted only while AppState.flagD is true; a response
     * arriving after it turns false is dropped and flagA cleared. Success is tagged
     * isWheelchairData and reported as action 34.
     */
    public void fetchWheelchairList(JSONObject jsonObject) {
        String url = ApiConfig.urls.vehicleUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        try {
            client.post(url,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {
                            if (!AppState.flagD) {
                                AppState.flagA = false;
                                return;
                            }
                            String response = new String(bytes);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject.put("isWheelchairData", true);
                                listener.onPushAction(34, jsonObject.toString());
                            } catch (JSONException e) {
                                AppState.flagA = false;
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            // Failure only clears flagA; the listener is not told.
                            AppState.flagA = false;
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Chooses the open-API URL when the app name contains the checked substring and the vehicle
     * URL otherwise. motorData is the mode at request time, compared again when the reply arrives.
     */
    public void fetchRackList(JSONObject jsonObject, final boolean motorData) {
        String url;
        if (Globals.appInfo.appName.contains("Vantaa")) {
            url = ApiConfig.urls.openApiUrl;
        } else {
            url = ApiConfig.urls.vehicleUrl;
        }
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        try {
            client.post(url,
                    params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[]
                                headers, byte[] bytes) {

                            // the response is stale if the vehicle mode changed meanwhile
                            if (AppState.isScooter != motorData) {
                                AppState.flagA = false;
                                return;
                            }
                            String response = new String(bytes);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                jsonObject.put("isMotorData", motorData);
                                // The parsed response is tagged with the request's mode and
                                // reported as action 13.
                                listener.onPushAction(13, jsonObject.toString());
                            } catch (JSONException e) {
                                AppState.flagA = false;
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[]
                                headers, byte[] bytes, Throwable throwable) {
                            // Failure clears flagA first, then reports the server body as error
                            // 13.
                            AppState.flagA = false;
                            notifyFailure(bytes, 13);
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception while starting the post also clears flagA, so the flag is
            // not left set when no callback will ever run.
            AppState.flagA = false;
        }
    }

    /**
     * Posts to the client URL and forwards the raw response as action 26. Failures produce no
     * callback.
     */
    public void fetchUserRegion(JSONObject jsonObject) {
        String url = ApiConfig.urls.clientUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.post(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        String response = new String(bytes);
                        listener.onPushAction(26, response);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    /**
     * Turns a possibly null response body into the error text. A null body, which can happen when
     * no response arrived, becomes an empty string, so the listener never receives null from here.
     */
    private void notifyFailure(byte[] bytes, int actionType) {
        String errMsg = "";
        if (bytes != null) {
            errMsg = new String(bytes);
        }
        listener.onPushError(actionType, errMsg);
    }

    /**
     * Sets the Zendesk identity before any provider call, then compresses the photo and uploads
     * it. The upload name is the current local time in yyyyMMddHHmmss form (14 digits) with a
     * leading slash and a .jpg suffix.
     */
    public void uploadZendeskAttachment(final Context context, final String filePath) {
        ZendeskHelper.setupIdentity(context);

        UploadProvider uploadProvider = ZendeskConfig.INSTANCE.provider().uploadProvider();
        File attachment = PhotoHelper.compressPhoto(filePath, context);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String timestamp = formatter.format(new Date());

        uploadProvider.uploadAttachment("/" + timestamp + ".jpg", attachment, "image/jpeg", new ZendeskCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse attachmentResponse) {
                // Reports the local path and the upload token joined by ";" as action 18, so the
                // listener can pair each token with the file it came from.
                listener.onPushAction(18, filePath + ";" + attachmentResponse.getToken());
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Failure shows a toast and reports the error response as error 20.
                ToastUtils.showToast(context, context.getString(R.string.upload_failed));
                listener.onPushError(20, "" + errorResponse);
            }
        });

    }

    /**
     * Identity is set first, as in uploadZendeskAttachment. buildRequestBody writes the ticket
     * description into bodyBuffer and returns the custom fields, so bodyBuffer is read only after
     * that call.
     */
    public void createZendeskTicket(final Context context, final ReportInfo reportInfo) {
        ZendeskHelper.setupIdentity(context);

        StringBuffer bodyBuffer = new StringBuffer();
        ArrayList customFields = ZendeskHelper.buildRequestBody(reportInfo, bodyBuffer, Globals.user.account);

        CreateRequest request = new CreateRequest();
        request.setSubject("Custom ticket");
        request.setAttachments(reportInfo.attachments);
        request.setDescription(bodyBuffer.toString());
        request.setCustomFields(customFields);

        // The tag parser is chosen by the current vehicle mode. The list it returns is appended to
        // below, so it must accept additions.
        List<String> tags = null;
        if (AppState.isScooter) {
            tags = ZendeskHelper.parseScooterReportTypes(reportInfo.extraItems);
        } else {
            tags = ZendeskHelper.parseReportTypes(reportInfo.extraItems);
        }
        // The region becomes a lower-case tag with spaces turned into underscores; for example,
        // "North Side" becomes "region_north_side".
        tags.add("region_" + reportInfo.region.toLowerCase().replace(" ", "_"));

        if (reportInfo.reportType.equals("addParkingSpot")) {
            tags.add("suggestion2");
        }
        request.setTags(tags);

        ZendeskConfig.INSTANCE.provider().requestProvider()
                .createRequest(request, new ZendeskCallback<CreateRequest>() {
                    @Override
                    public void onSuccess(CreateRequest request) {
                        // Success reports the report type as action 19, and failure reports the
                        // error as code 21 with a toast.
                        listener.onPushAction(19, reportInfo.reportType);
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        listener.onPushError(21, "" + errorResponse);
                        ToastUtils.showToast(context, context.getString(R.string.upload_to_zendesk_failed));
                    }
                });
    }

    /**
     * Decoding and writing run on a cached background thread rather than the HTTP callback. The
     * image is decoded with 1080 and 1920 as the scaling bounds. The path and id are stored only
     * when both decoding and saving succeed.
     */
    private void saveScreenImage(final boolean isScreen, final byte[] data, final String pictureId) {

        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = AppUtils.decodeByteArrayScaled(data, 1080, 1920);
                if (bitmap != null) {
                    // Saved under the app's private data directory in a screenImage folder with a
                    // .jpg suffix.
                    File f = BitmapFileSaver.saveBitmap(bitmap,
                            mContext.getApplicationInfo().dataDir + "/screenImage/", ".jpg");
                    LogBuffer.logDebug("dwefrgt3g3", isScreen + "===" + (f != null ? f.getPath() : null));
                    if (f != null) {
                        storeImageUrl(f, isScreen, pictureId);
                    }
                }
            }
        });
    }

    /**
     * Synchronized so two background saves cannot interleave their url and id writes. isScreen
     * chooses whether the screen-picture or ad-picture key pair is written.
     */
    private synchronized void storeImageUrl(File imgFile, boolean isScreen, String pictureId) {
        if (isScreen) {
            PreferenceStore.put(mContext, "screen_picture_url", imgFile.getPath());
            PreferenceStore.put(mContext, "screen_picture_id", pictureId);

        } else {
            PreferenceStore.put(mContext, "ad_picture_url", imgFile.getPath());
            PreferenceStore.put(mContext, "ad_picture_id", pictureId);
        }
    }

    /**
     * Fetches raw image bytes through a binary handler and passes them to saveScreenImage. The
     * context argument ties the request to that context in the HTTP client, and a failure is only
     * logged.
     */
    private void downloadPicture(final boolean isScreen, Context context, String url, final String pictureId) {
        client.get(
                context,
                url,
                new BinaryHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        LogBuffer.logDebug("dwefrgt3g3", "onSuccess");
                        saveScreenImage(isScreen, bytes, pictureId);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {
                        LogBuffer.logDebug("dwefrgt3g3", "onFailure==" + throwable.getMessage());
                    }
                });
    }

    /**
     * Needs both data.picture_url and data.picture_id. If either is missing, a JSONException is
     * logged as nothing to update, and no download starts.
     */
    private void parseAdPictureInfo(boolean isScreen, String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject dataJson = json.getJSONObject("data");
            String imgUrls = dataJson.getString("picture_url");
            String pictureId = dataJson.getString("picture_id");

            LogBuffer.logDebug("dwefrgt3g3", imgUrls);

            downloadPicture(isScreen, mContext, imgUrls, pictureId);
        } catch (JSONException e) {
            LogBuffer.logDebug("dwefrgt3g3", "不需要更新==" + isScreen);
            e.printStackTrace();
        }

    }

    /**
     * Starts the chain post, parseAdPictureInfo, downloadPicture, saveScreenImage, storeImageUrl,
     * which ends with the saved path and id in preferences under the key pair chosen by isScreen.
     * A failed post ends the chain silently.
     */
    public void postPictureRequest(final boolean isScreen, JSONObject jsonObject) {
        String url = ApiConfig.urls.clientUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.post(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        String response = new String(bytes);
                        LogBuffer.logDebug("dwefrgt3g3", Thread.currentThread().getName());

                        parseAdPictureInfo(isScreen, response);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }


    /**
     * Sends a GET with the JSON fields as query parameters and forwards the raw response as action
     * 33. Failure is ignored.
     */
    public void fetchAppUpdateInfo(JSONObject jsonObject) {
        String url = ApiConfig.urls.clientUrl;
        RequestParams params = JsonUtils.jsonToMap(jsonObject);
        client.get(url,
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[]
                            headers, byte[] bytes) {
                        String response = new String(bytes);
                        listener.onPushAction(33, response);
                    }

                    @Override
                    public void onFailure(int i, Header[]
                            headers, byte[] bytes, Throwable throwable) {

                    }
                });
    }

    /**
     * Cancels every pending request started through this client. The true argument lets running
     * requests be interrupted.
     */
    public void cancelRequests() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
    }
}
