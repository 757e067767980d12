package com.dorvetec.ohbike.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import bee.beeapp.android.R;

import com.flurry.android.FlurryAgent;
import com.dorvetec.ohbike.GUI.CustomDialog;
import com.dorvetec.ohbike.ble.beacon.BeaconParser;
import com.dorvetec.ohbike.ble.command.BleCommandSender;
import com.dorvetec.ohbike.ble.parser.PacketParser;
import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.dialog.DialogUtils;
import com.dorvetec.ohbike.permission.callback.ProgressListener;
import com.dorvetec.ohbike.util.AnalyticsReporter;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.ExecutorUtils;
import com.dorvetec.ohbike.util.HexUtil;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.util.ToastUtils;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothLockManager{
    /**
     * 服务的uuid
     */
    public final static UUID SERVICE_UUID =
            UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    /**
     * 数据交换的uuid
     */
    public final static UUID NOTIFY_CHARACTERISTIC_UUID =
            UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    /**
     * 描述的Uuid
     */
    public final static UUID CLIENT_CONFIG_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic that BleCommandSender writes commands to; onServicesFound looks it up under
     * SERVICE_UUID and hands it to the sender before notifications are enabled.
     */
    public final static UUID WRITE_CHARACTERISTIC_UUID =
            UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    private Context mContext;
    private final BluetoothManager bluetoothManager;
    /**
     * May be null on a device without Bluetooth; most methods use it without a null check, so
     * checkReady must have returned true before any connect or scan method runs.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * The one connection this class considers current. onGattConnected compares the callback's
     * gatt against it to close stale connections, and disconnect closes it and sets it to null
     * under this object's lock.
     */
    BluetoothGatt gatt;
    /**
     * Set together with gattConnected in connectDevice so that only one scan result starts a
     * connection; cleared by startConnect, by open replies and by the open timeouts.
     */
    private boolean connecting = false;
    /**
     * Owns the Timer that runs the current 20 second timeoutTask; cancelTimeouts cancels and
     * clears both together.
     */
    private Timer timeoutTimer;

    /**
     * True from the moment connectDevice claims a device, before the link is actually up, and also
     * set by onGattConnected; connectDevice and the Android 8 fallback refuse to start another
     * connection while it is true.
     */
    private boolean gattConnected = false;
    /**
     * The address being sought; connectDevice only connects when the address read from an
     * advertisement equals it, and startConnect compares a new address with it to choose scanning
     * or a direct connect.
     */
    public String deviceAddress = "";
    /**
     * 扫描的总次数
     */
    public int retryCount = 0;
    /**
     * Stamped by startConnect; reportScanTime measures the time from here until a device is
     * claimed.
     */
    public long startTime;
    BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Addresses already acted on. Only additions happen in this class, so once an address is here
     * onLockScanResult ignores its advertisements and startConnect sends that address to
     * fastConnect instead of scanning.
     */
    private ArrayList<String> scannedAddresses;
    private BleCommandSender commandSender;
    private Timer retryTimer;
    private TimerTask retryTask;
    /**
     * Guards reconnectIfIdle so that several failure callbacks in a row queue a single 300 ms
     * retry; cleared when the retry runs, when the link comes up, and on timeouts and resetState.
     */
    private boolean retryScheduled = false;
    public ProgressListener callback;
    /**
     * Set when a closed status arrives before any beacon has matched; the close result is then
     * held back until onBeaconScanResult or confirmBeaconLock reports it.
     */
    private boolean lockFoundBeforeBeacon = false;
    /**
     * Keeps startConnectWatch from starting a second watch thread; it is set inside the thread and
     * reset when services are found, on the open timeouts and in resetState.
     */
    private boolean connectThreadStarted = false;
    /**
     * Read by the watch thread after its 10 second sleep; when true the thread returns without
     * reconnecting.
     */
    private boolean servicesDiscovered = false;
    private Thread connectWatchThread;

    /**
     * Selects the close flow over the open flow in status handling, timeouts, beacon scanning and
     * scan time reporting; only read in this class, so callers set it before startConnect.
     */
    public Boolean closingLock = false;

    public boolean ibeaconEnabled = false;
    /**
     * While true, isBeaconMatch rejects every beacon; confirmBeaconLock needs it true.
     * clearBeaconTimers and cancelForceEnd set it back to false.
     */
    public boolean beaconMatched = false;
    /**
     * Set on the first matching beacon; handleBeaconLockState uses it to report a close at once,
     * and startBeaconScan skips scanning while it is set.
     */
    public boolean beaconDetected = false;
    private boolean beaconTimeoutScheduled = false;
    /**
     * Limits schedulePostScanConnect to one pending 5 second check at a time.
     */
    private boolean scanPostScheduled = false;
    /**
     * Makes the scanning record upload once per startConnect, on the first advertisement of any
     * device.
     */
    private boolean scanningNotified = false;
    /**
     * When true, isBeaconMatch accepts any scanned device as the beacon.
     */
    public boolean ignoreBeaconFilter = false;
    private Timer beaconTimer;
    private TimerTask beaconTask;
    // 蓝牙timerTask
    private TimerTask timeoutTask;
    int beaconHits = 0;
    int beaconMisses = 0;

    /**
     * Keeps the beacon tip to a single showing while beaconCheckRunnable keeps polling; reset when
     * a beacon is seen and in clearBeaconTimers.
     */
    private boolean beaconUndesignatedShown = false;

    /**
     * mContext must be an Activity, and in fact a WXEntryActivity, because most paths cast it. A
     * missing adapter only shows a dialog here, so callers should check checkReady
     * before connecting.
     */
    public BluetoothLockManager(Context context) {
        mContext = context;
        bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        scannedAddresses = new ArrayList<>();
        // Construction still finishes with a null adapter; only the dialog is shown here.
        if (bluetoothAdapter == null) {
            DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.device_dont_support_ble), mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, "", null);
        }
        commandSender = new BleCommandSender();

        // ibeaconEnabled is only set here within this class, from a boolean app resource, and
        // stays false when the resource is false.
        if (AppUtils.getBooleanResource(mContext, R.string.ibeacon_open)) {
            this.ibeaconEnabled = true;
        }
    }

    /**
     * 连接回调
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
//            逻辑处理
//                连接
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onGattConnected(gatt);
//                    断开
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Any disconnect status queues a retry through reconnectIfIdle unless one is
                // already pending, so a link dropped midway through the exchange restarts the
                // whole connect sequence for deviceAddress.
                LogBuffer.logDebug("TAG11", "DISCONNECTED==" + status + "==gatt" + gatt);
                LogBuffer.appendLog(10008);
                String str = "{\"errorCode\":\"" + status + "\"}";
                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.deviceDisconnected", str);
                // Status 133 is logged under its own code; every other status is logged with its
                // number in the error message.
                if(status == 133){
                    LogBuffer.appendLog(10038);
                    LogBuffer.putExtra("errorMessage", "Device is disconnect,errorcode is 133");
                }else{
                    LogBuffer.appendLog(10039);
                    LogBuffer.putExtra("errorMessage", "Device is disconnect,errorcode is " + status);
                }
                LogBuffer.appendLog(10009);
                reconnectIfIdle();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogBuffer.logDebug("TAG11", "onServicesDiscovered==" + status);
            // Only GATT_SUCCESS moves on to the characteristic setup; any other status is handled
            // like a disconnect and retried.
            if (BluetoothGatt.GATT_SUCCESS == status) {
                onServicesFound(gatt);
//                失败了  是否要重连
            } else {
                // 断开
                LogBuffer.logDebug("TAG11", "onServicesDiscovered==STATE_DISCONNECTED");
                LogBuffer.appendLog(10013);
                LogBuffer.appendLog(10014);
                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.serviceDisconnected", "{\"des\":\"Service disconnected\"}");
                reconnectIfIdle();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
//            不管成不成功 我都要走 同步请求
            LogBuffer.logDebug("TAG11", "onDescriptorWrite");
            // Writing the notification descriptor is the last setup step, so its completion starts
            // the exchange with a token request; nothing is sent while callback is null, which
            // leaves the link connected but idle until a timeout or the watch thread acts.
            if (null != callback) {
                LogBuffer.appendLog(10015);
                // Sends through the stored gatt field rather than the callback parameter; the two
                // are the same object once onGattConnected has accepted the connection.
                commandSender.sendGetTokenCommand(BluetoothLockManager.this.gatt, (WXEntryActivity)mContext);
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogBuffer.logDebug("TAG11", "onCharacteristicRead: " + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            LogBuffer.logDebug("TAG11", "onCharacteristicChanged");
            LogBuffer.logDebug("TAG11", gatt + "==" + BluetoothLockManager.this.gatt);
            byte[] rawValue = characteristic.getValue();
            // Replies are one 16 byte encrypted block. Values shorter than 16 bytes are uploaded
            // as unknown and dropped; longer values are cut to their first 16 bytes before
            // decryption.
            if (rawValue == null || rawValue.length < 16) {
                String str = String.format("{\"replyStr\":\"%s\"}", rawValue == null ? "null" : AppUtils.bytesToHex(rawValue));
                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.unknowBluetoothReply", str);
                return;
            }
            byte[] sourcebytes = new byte[16];
            // 拼接源数据
            System.arraycopy(rawValue, 0, sourcebytes, 0, 16);
            // 解密数据
            byte[] replyBuffer = AppUtils.aesDecrypt(sourcebytes, Globals.lockInfo.bleKey.getBytes());
            if (replyBuffer == null || replyBuffer.length != 16) {
                String str = String.format("{\"replyStr\":\"%s\"}", replyBuffer == null ? "null" : AppUtils.bytesToHex(replyBuffer));
                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.unknowBluetoothReply", str);
                return;
            }
            //            获取返回的报文 不管哪个状态都要的报文
            int replyCode = PacketParser.readUnsignedShort(replyBuffer);
            LogBuffer.logDebug("TAG11", "replyId==" + replyCode);
            switch (replyCode) {
                /**
                 * 获取电量
                 */
                case 0x0202:
                    // Byte 3 is stored as a signed Java byte, so any raw value above 127 appears
                    // negative in battery and in the uploaded record.
                    Globals.appInfo.battery = replyBuffer[3];
                    LogBuffer.appendLog(10017);
                    String replyStr = "{\"power\":\"" + Globals.appInfo.battery + "\"}";
                    LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.getPowerReply", replyStr);
                    // While lockVersion is 5, each power reply triggers another power request. Any
                    // other value moves on to a lock status request.
                    if (Globals.lockInfo.lockVersion == 5) {
                        // Each power reply here sends another power request, so this loop only
                        // ends when the link is torn down.
                        commandSender.sendGetPowerCommand(gatt, Globals.lockInfo.token, (WXEntryActivity)mContext);
                    } else {
                        commandSender.sendGetLockStatusCommand(gatt, Globals.lockInfo.token, (WXEntryActivity)mContext);
                    }
                    break;
                /**
                 * 获取锁状态
                 */
                case 0x050F:
                    handleLockStatus( replyBuffer);
                    break;
                /**
                 * 获取token返回
                 */
                case 0x0602:
                    //                存储token
                    Globals.lockInfo.saveToken(replyBuffer);
                    LogBuffer.appendLog(10016);
                    String str = String.format("{\"token\":\"%s\"}", AppUtils.bytesToHex(Globals.lockInfo.token));
                    LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.getTokenReply", str);
                    commandSender.sendGetBeamIdCommand(gatt, Globals.lockInfo.token, (WXEntryActivity)mContext);
                    break;
                /**
                 * 开锁 返回
                 */
                case 0x0502:
                    handleOpenLockReply(replyBuffer, replyCode);
                    break;
                /**
                 * 获取beamId
                 */
                case 0x0902:
                    // Byte 3 is the result; 0 means bytes 4 to 9 hold a six byte beam id, kept as
                    // hex in Globals.lockInfo.beamId before the status request goes out.
                    byte beamIdErrorCode = replyBuffer[3];
                    JSONObject js = new JSONObject();
                    if (beamIdErrorCode == 0x00) {
                        byte[] beamByte = new byte[6];
                        System.arraycopy(replyBuffer, 4, beamByte, 0, 6);
                        Globals.lockInfo.beamId = AppUtils.bytesToHex(beamByte);
                        commandSender.sendGetLockStatusCommand(gatt, Globals.lockInfo.token, (WXEntryActivity)mContext);
                        try {
                            js.put("beamid", Globals.lockInfo.beamId);
                            js.put("status", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failed beam id ends a close attempt completely, including the beacon
                        // scan and beacon timers, while an open attempt ignores the failure and
                        // still asks for the lock status.
                        if (closingLock) {
                            ((WXEntryActivity)mContext).webDelegate.showBeamIdError();
                            cancelTimeouts();
                            disconnect();
                            bluetoothAdapter.stopLeScan(beaconScanCallback);
                            clearBeaconTimers();
                        } else {
                            commandSender.sendGetLockStatusCommand(gatt, Globals.lockInfo.token, (WXEntryActivity)mContext);
                        }
                        try {
                            js.put("beamid", "");
                            js.put("status", "failed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String buffer = js.toString();
                    LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.getBeamIdReply", buffer);
                    break;

                default:
                    // Any unrecognised reply code is uploaded with the full decrypted block and
                    // changes no state.
                    String unKnowstr = String.format("{\"replyStr\":\"%s\"}", AppUtils.bytesToHex(replyBuffer));
                    LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.unknowBluetoothReply", unKnowstr);
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.w("TAG", "onCharacteristicWrite: " + status);
        }
    };

    /**
     * Calls the refresh method of BluetoothGatt through reflection so the cached service table is
     * dropped before the connection closes. Returns false when gatt is null, the method is not
     * found, or the call throws, since every exception is caught here.
     */
    public boolean refreshGattCache(BluetoothGatt gatt) {
        try {
            if (gatt != null) {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (boolean)refresh.invoke(gatt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when gatt is already null, so a failure reported after disconnect queues no
     * retry. Otherwise it tears the link down, marks a retry pending, and 300 ms later runs
     * startConnect on the Timer thread for the same deviceAddress.
     */
    private void scheduleReconnect() {
        if (gatt != null) {
            disconnect();
            gattConnected = false;
            retryScheduled = true;
            retryTimer = new Timer();
            retryTask = new TimerTask() {
                @Override
                public void run() {
                    // retryScheduled stays true until startConnect has returned, so failures
                    // raised while the new attempt is being set up do not queue a second retry.
                    startConnect(deviceAddress);
                    retryScheduled = false;
                    // retryCount goes up once per retry and is set back to 0 when services are found or
                    // on reset.
                    retryCount++;
                    LogBuffer.logDebug("TAG11", "重新扫描");
                    LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.retryConnect", "{\"des\":\"Retry connect\"}");
                    LogBuffer.appendLog(10025);

                }
            };
            retryTimer.schedule(retryTask, 300);
        }
    }

    /**
     * Cancels the Timer and task but keeps the field references and does not touch retryScheduled;
     * callers that need the flag cleared reset it themselves.
     */
    private void cancelRetry() {
        if (retryTimer != null)
            retryTimer.cancel();
        if (retryTask != null)
            retryTask.cancel();
    }

    //    两处会走 开启锁的时候 校验锁是否打开。
//    关闭锁的时候  连接逻辑
    private void handleLockStatus(byte[] replyBuffer) {
        // A lockStatus of 0 means the lock reports itself open, as the messages below state. Any
        // other value is treated as closed.
        byte lockStatus = replyBuffer[3];
        String str = "{\"lockStatus\":\"" + lockStatus + "\"}";
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.getLockStatusReply", str);
        LogBuffer.logDebug("TAG11", "lockStatus::" + lockStatus);
//            如果是要关锁
        if (closingLock) {
            LogBuffer.logDebug("TAG11", "" + beaconDetected);
            // With beacons enabled the close result follows handleBeaconLockState, which may hold
            // it back until a beacon is matched.
            if (ibeaconEnabled) {
                handleBeaconLockState(lockStatus);
            } else {
                if (lockStatus == 0) {
                    LogBuffer.appendLog(10021);
                    LogBuffer.putExtra("errorMessage", "Closing lock but the lock status is opened,Close lock failed");
                } else {
                    LogBuffer.appendLog(10020);
                }
                // Without beacons the close attempt ends on the first status reply whatever it
                // says: timeouts are cancelled, the link is dropped and lockStatus is reported
                // with flag 1.
                cancelTimeouts();
                disconnect();
                callback.onProgress(lockStatus, 1);
            }
        } else {
//                如果是开锁，开着要关
            if (lockStatus == 0) {
                LogBuffer.appendLog(10019);
                LogBuffer.putExtra("errorMessage", "Opening lock but the lock device status has opened,Open lock failed");
                cancelTimeouts();
                disconnect();
            } else {
                LogBuffer.appendLog(10018);
            }
            // After startOrder, this lock status reply decides the unlock result. Open (0)
            // is reported as 0x0502 with 0, and anything else shows the failure view.
            if (openLockCommandSent) {
                LogBuffer.logDebug("TAG11", "isSendOpenLockCommand==" + lockStatus);
                /**
                 * 开锁
                 */
                if (lockStatus == 0) {
                    if (callback != null) {
                        callback.onProgress(0x0502, 0);
                    }
                } else {
                    ((WXEntryActivity)mContext).webDelegate.showOpenLockFailed();
                }
                disconnect();
                openLockCommandSent = false;
            } else {
                // With no open command pending, the status goes to the page with flag 0; callback
                // is called without a null check on this path, so it must be set before an open
                // attempt.
                callback.onProgress(lockStatus, 0);
            }
        }
    }

    /**
     * Ends the open attempt for every reply: timeouts are cancelled and connecting and
     * openLockCommandSent are cleared before byte 3 is examined.
     */
    private void handleOpenLockReply(byte[] replyBuffer, int replyId) {
        cancelTimeouts();
        connecting = false;
        openLockCommandSent = false;
        byte openLockReplyCode = replyBuffer[3];
        String lockStatusStr = String.format("{\"result\":\"%s\"}", AppUtils.bytesToHex(replyBuffer));
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.openLockReply", lockStatusStr);
        LogBuffer.logDebug("TAG11", "openLockReplyCode==" + openLockReplyCode);
        // Byte 3 values 0, 1 and 2 are acted on; any other value only gets the upload and the
        // state clearing done above.
        switch (openLockReplyCode) {
            case 0x02:
                LogBuffer.logDebug("dedwfrfr", "UNLOCK_IS_STUCK==" + openLockReplyCode);
                if (callback != null) {
                    // Code 2 is passed to the page as progress 2 with flag 0 and the link is left
                    // connected.
                    callback.onProgress(2, 0);
                }
                break;
            case 0x01:
                LogBuffer.logDebug("dedwfrfr", "UNLOCK_IS_FAILED==" + openLockReplyCode);
                // Code 1 is handled entirely here: a toast, the failure and reset views, an
                // analytics event and a disconnect, without any callback.
                ToastUtils.showToast(mContext, mContext.getString(R.string.unlock_failed));
                LogBuffer.appendLog(10023);
                LogBuffer.logDebug("TAG11", "Open Lock Failed,Lock status is " + openLockReplyCode);
                ((WXEntryActivity)mContext).webDelegate.showOpenLockFailed();
                ((WXEntryActivity)mContext).webDelegate.resetLockView();
                HashMap<String, Object> params = new HashMap<>();
                params.put("flurryBluetoothOpenLockSuccess", false);
                AnalyticsReporter.reportEvent("openLock", params);
                disconnect();
                break;
            case 0x00:
                if (callback != null) {
                    LogBuffer.logDebug("dedwfrfr", "UNLOCK_IS_SUCCESSFUL==" + openLockReplyCode);
                    LogBuffer.appendLog(10022);
                    // Success is reported with the reply id, so the page receives 0x0502 and 0,
                    // the same pair handleLockStatus sends when a status reply after startOrder
                    // shows the lock open.
                    callback.onProgress(replyId, openLockReplyCode);
                    LogBuffer.logDebug("TAG11", "Open Lock Successful,Lock status is " + openLockReplyCode);
                }
                disconnect();
                break;
        }
    }


    private void onGattConnected(BluetoothGatt gatt) {
        LogBuffer.logDebug("TAG11", "connected");
        LogBuffer.appendLog(10004);
        //                判断 当前的gatt是不是生成的gatt
        if (gatt != this.gatt) {
            LogBuffer.logDebug("TAG11", "释放");
            LogBuffer.appendLog(10005);
            gatt.close();
            LogBuffer.appendLog(10006);
            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.connectIsError", "{\"des\":\"Connect Gatt is error\"}");
            startConnect(deviceAddress);
            return;
        }
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.connectSuccessful", "{\"des\":\"Connect is successful\"}");
//        当前连接的时新生成的
        gattConnected = true;
        // Clearing retryScheduled and cancelling the pending retry stops scheduleReconnect() from tearing down
        // a link that has just come up.
        retryScheduled = false;
//              断开计时器
        cancelRetry();
//                开启服务
        LogBuffer.appendLog(10007);
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.tryToDiscoverServices", "{\"des\":\"Try to discover services\"}");
        // The result arrives in onServicesDiscovered, which on success calls onServicesFound.
        gatt.discoverServices();
    }

    /**
     * Marks discovery done, clears retry bookkeeping and stops the watch thread, then configures
     * the write characteristic and turns on notifications; a missing service or notify
     * characteristic is treated as a failed connect and retried.
     */
    private void onServicesFound(BluetoothGatt gatt) {
        servicesDiscovered = true;
        retryCount = 0;
        connectThreadStarted = false;
        // The interrupt wakes the watch thread out of its sleep with InterruptedException, which
        // ends it without reconnecting.
        cancelConnectWatch();
        cancelRetry();
        LogBuffer.appendLog(10010);
//                服务开启成功 找特征码
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service == null) {
            LogBuffer.appendLog(10011);
            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.discoverServicesFailed", "{\"des\":\"Discover services is failed\"}");
            reconnectIfIdle();
            LogBuffer.appendLog(10012);
            LogBuffer.logDebug("TAG11", "onServicesDiscovered==异常");
            return;
        }
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.discoverServicesSuccessful", "{\"des\":\"Discover services is successful\"}");
        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.tryToReadCharacteristic", "{\"des\":\"Try to read characteristic\"}");
//                判断特征码
        notifyCharacteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
        if (notifyCharacteristic == null) {
            LogBuffer.appendLog(10036);
            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.readCharacteristicFailed", "{\"des\":\"Read characteristic is failed\"}");
            reconnectIfIdle();
            LogBuffer.appendLog(10037);
            LogBuffer.logDebug("TAG11", "Characteristic==异常");
            return;
        }
//                配置特征码
        commandSender.setCharacteristic(service.getCharacteristic(WRITE_CHARACTERISTIC_UUID));
//                回调
        gatt.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
//                设置 要写
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
        LogBuffer.logDebug("TAG11", "设置特征码");
    }

    /**
     * Decides a close result while beacons are on. If a beacon was already seen, or the lock
     * reports open (0), the status is reported with flag 1 and everything is torn down; a closed
     * lock with no beacon yet keeps the link and sets lockFoundBeforeBeacon so the beacon path
     * reports later.
     */
    private void handleBeaconLockState(int lockStatus) {
        if (beaconDetected) {
            bluetoothAdapter.stopLeScan(beaconScanCallback);
            callback.onProgress(lockStatus, 1);
            cancelTimeouts();
            clearBeaconTimers();
            disconnect();
            beaconDetected = false;
            lockFoundBeforeBeacon = false;
            LogBuffer.logDebug("TAG11", "回调时已经扫到beacon");
        } else if (lockStatus == 0x00) {
            bluetoothAdapter.stopLeScan(beaconScanCallback);
            callback.onProgress(lockStatus, 1);
            cancelTimeouts();
            clearBeaconTimers();
            disconnect();
            beaconDetected = false;
            lockFoundBeforeBeacon = false;
        } else {
            beaconDetected = false;
            lockFoundBeforeBeacon = true;
            LogBuffer.logDebug("TAG11", "还没扫描到ibeacon 设置标记等ibeacon扫到后才回调");
        }
    }

    /**
     * Synchronized on this object, the same monitor used by startConnect and by disconnect's
     * block, so checking and scheduling a retry cannot interleave with them.
     */
    private synchronized void reconnectIfIdle() {
        if (!retryScheduled) {
            scheduleReconnect();
        }
    }
    /**
     * Stops the lock scan, then under this object's lock refreshes the cache, disconnects, closes
     * and clears the gatt, so callbacks from the old object fail the identity check in
     * onGattConnected. With gatt already null only the scan is stopped; the beacon scan and timers
     * are left running.
     */
    public void disconnect() {
        bluetoothAdapter.stopLeScan(lockScanCallback);
        synchronized (BluetoothLockManager.this) {
            if (gatt != null) {
                LogBuffer.logDebug("TAG11", "disconnect: " + gatt);
                LogBuffer.logDebug("TAG11", "isSendOpenLockCommand==disconnect" + openLockCommandSent);
                refreshGattCache(gatt);
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }
    }

    /**
     * Sends the open command with the stored token and blePwd over the current gatt;
     * openLockCommandSent is set afterwards so the next status reply is read as the open result,
     * while a 0x0502 reply goes to handleOpenLockReply.
     */
    public void startOrder(int type) {
        commandSender.sendOpenLockCommand(gatt, Globals.lockInfo.token, Globals.lockInfo.blePwd.getBytes(), type, (WXEntryActivity)mContext);
        openLockCommandSent = true;
    }

    /**
     *开始连接
     */

    public synchronized void startConnect(String address) {
        gattConnected = false;
        beaconDetected = false;
        lockFoundBeforeBeacon = false;
        connecting = false;
        scanningNotified = false;
        disconnect();
        bluetoothAdapter.stopLeScan(lockScanCallback);
        startTime = System.currentTimeMillis();
        startBeaconScan();

        if (!deviceAddress.equals(address) && !scannedAddresses.contains(address)) {
//                 走扫描
            this.deviceAddress = address;
            startScanConnect();
//              走连接
        } else {
            this.deviceAddress = address;
            fastConnect();
        }
    }

    /**
     * Returns true only when an adapter exists and is enabled. A disabled adapter triggers the
     * system enable request with requestCode, whose result is delivered to the Activity's
     * onActivityResult, and false is returned.
     */
    public boolean checkReady(int requestCode) {
        if (bluetoothAdapter == null) {
            DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.device_dont_support_ble), mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, "", null);
            HashMap<String, Object> params = new HashMap<>();
            params.put("openLockFailure", "USER_DEVICE_NOT_SUPPORT_BLUETOOTH");
            AnalyticsReporter.reportEvent("openLock", params);
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            requestBluetoothEnable(requestCode);
            return false;
        } else {
            return true;
        }
    }

    private void requestBluetoothEnable(int requestCode) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((Activity)mContext).startActivityForResult(enableBtIntent, requestCode);
    }


    /**
     * Starts the LE scan that feeds onLockScanResult and arms the 20 second timeout on the UI
     * thread; the scan keeps running until a device is claimed, disconnect runs, or the timeout
     * fires.
     */
    public void startScanConnect() {
        bluetoothAdapter.startLeScan(lockScanCallback);
        LogBuffer.putExtra("connectWay", "Connect way is scan");
//        定时
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleScanTimeout();
            }
        });
    }

    private void scheduleScanTimeout() {
        // A pending task keeps its timer, so cancelTimeouts still reaches it.
        if (timeoutTask == null) timeoutTimer = new Timer();
        // 如果是关锁 定时20秒
        if (closingLock) {
            if (timeoutTask == null) {
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        FlurryAgent.logEvent("flurryScanBikeTimeOut");
                        callback.onProgress(0xFDFD, beaconLockState());
                        resetState();
                        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.closeLockTimeOut", "{\"des\":\"Close lock time out\"}");
                    }
                };
                timeoutTimer.schedule(timeoutTask, 20000L);
            }
        } else {
            // For an open, expiry drops the link, offers a retry, resets the retry and watch
            // bookkeeping, and clears its own timer fields through cancelTimeouts.
            if (timeoutTask == null) {
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        disconnect();
                        connecting = false;
                        openLockCommandSent = false;

                        // A substring of the app name chooses between the custom dialog from
                        // showRetryDialog and the standard alert; both offer a retry that calls
                        // startConnect on the same address and a cancel that reports 0xFFFF with
                        // flag 0.
                        if (Globals.appInfo.appName.contains("Indigo")) {
                            showRetryDialog(mContext);
                        } else {
                            DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.can_not_find_bikes), mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (closingLock) {
                                        LogBuffer.appendLog(10029);
                                    } else {
                                        LogBuffer.appendLog(10000);
                                    }
                                    startConnect(deviceAddress);
                                }
                            // 没有扫描到车就取消
                            }, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.onProgress(0xFFFF, 0);
                                    disconnect();
                                }
                            });
                        }
                        LogBuffer.appendLog(10026);
                        ((WXEntryActivity)mContext).webDelegate.resetLockView();
                        retryCount = 0;
                        connectThreadStarted = false;
                        retryScheduled = false;
                        cancelConnectWatch();
                        cancelRetry();
                        // Cancelling a task from inside its own run does not stop that run;
                        // clearing the fields lets the next schedule call create a fresh timer and
                        // task.
                        cancelTimeouts();
                        FlurryAgent.logEvent("flurryScanBikeTimeOut");
                        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.openLockTimeOut", "{\"des\":\"Open lock time out\"}");
                    }
                };
                timeoutTimer.schedule(timeoutTask, 20000L);
            }
        }

    }

    /**
     * Scans for beacons only while closing with beacons enabled, and not again once a beacon has
     * been seen in this attempt.
     */
    private void startBeaconScan() {
        if (!ibeaconEnabled || !closingLock) {
            return;
        }
        if (beaconDetected) {
            return;
        }
        bluetoothAdapter.startLeScan(beaconScanCallback);
    }

    /**
     * Clears servicesDiscovered as well as stopping the watch thread, so the flag describes only
     * the attempt that is running.
     */
    private void cancelConnectWatch() {
        servicesDiscovered = false;
        if (connectWatchThread != null){
            connectWatchThread.interrupt();
            connectWatchThread = null;
        }
    }
    /**
     * Starts a watch thread that, after 10 seconds without discovered services, drops the link and
     * calls startConnect again for deviceAddress; nothing starts while connectThreadStarted is
     * true.
     */
    public void startConnectWatch() {
        if(!connectThreadStarted)
        {
            connectWatchThread = new Thread(new Runnable() {
                @Override
                public void run() {
//                    执行重连机制
                    connectThreadStarted = true;
                    try {
                        //        延时10秒
                        Thread.sleep(10 * 1000);
//                        服务已发现则不重连
                        if (servicesDiscovered) {
                            return;
                        }
                        if (!Thread.currentThread().isInterrupted()){
                            LogBuffer.logDebug("TAG11", "unConnectRetry重连==");
                            LogBuffer.appendLog(10027);
                            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.sendConnectTimeOut", "{\"des\":\"Connecting,but time out,start retry\"}");
                            disconnect();
                            // connectThreadStarted is still true when this restarts the attempt,
                            // so the retried attempt starts no new watch thread until something
                            // resets the flag.
                            startConnect(deviceAddress);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogBuffer.logDebug("TAG11", "unConnectRetry异常");
                    }
                }
            });
            connectWatchThread.start();
        }
    }
    /**
     * On the UI thread, connects directly to deviceAddress with autoConnect false, keeping the
     * returned gatt as the current one, then arms the 10 second watch and the 20 second timeout.
     */
    public void fastConnect() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
//                快速连接
                BluetoothDevice bikeDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                if (bikeDevice == null) {
                    return;
                }
                gatt = null;
                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.fastConnect", "{\"des\":\"Fast connect device\"}");
                gatt = bikeDevice.connectGatt(mContext, false, gattCallback);
                LogBuffer.logDebug("TAG11", "newnew==: " + gatt);
//                    设置扫描方式
                LogBuffer.putExtra("connectWay", "Connect way is fast scan");
                LogBuffer.appendLog(10028);
//                开始重连机制
                startConnectWatch();
//                设置定时器
                LogBuffer.logDebug("TAG11", "fastScanLeDevice");
                scheduleFastScanTimeout();
            }
        });
    }

    /**
     * Mirrors scheduleScanTimeout for the direct connect path but always assigns a new Timer to
     * timeoutTimer; an existing timeoutTask still suppresses scheduling, so repeated calls keep
     * the first deadline.
     */
    private void scheduleFastScanTimeout() {
        timeoutTimer = new Timer();
        // 如果是关锁 定时20秒
        if (closingLock) {
            if (timeoutTask == null) {
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        FlurryAgent.logEvent("flurryScanBikeTimeOut");
                        callback.onProgress(0xFDFD, beaconLockState());
                        resetState();
                        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.closeLockTimeOut", "{\"des\":\"Close lock time out\"}");
                    }
                };
                timeoutTimer.schedule(timeoutTask, 20000L);
            }
        } else {
            if (timeoutTask == null) {
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        // In this open timeout the state is cleared and the link dropped before
                        // the retry dialog is offered, the reverse of the order used in
                        // scheduleScanTimeout.
                        connecting = false;
                        openLockCommandSent = false;

                        retryCount = 0;
                        connectThreadStarted = false;
                        retryScheduled = false;
                        cancelConnectWatch();
                        cancelRetry();
                        disconnect();
                        cancelTimeouts();

                        if (Globals.appInfo.appName.contains("Indigo")) {
                            showRetryDialog(mContext);
                        } else {
                            DialogUtils.showAlertDialog(mContext, mContext.getString(R.string.can_not_find_bikes), mContext.getString(R.string.retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (closingLock) {
                                        LogBuffer.appendLog(10029);
                                    } else {
                                        LogBuffer.appendLog(10000);
                                    }
                                    startConnect(deviceAddress);
                                }
                            // 没有扫描到车就取消
                            }, mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    callback.onProgress(0xFFFF, 0);
                                    disconnect();
                                }
                            });
                        }
                        LogBuffer.appendLog(10026);
                        FlurryAgent.logEvent("flurryScanBikeTimeOut");
                        ((WXEntryActivity)mContext).webDelegate.resetLockView();
                        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.openLockTimeOut", "{\"des\":\"Open lock time out\"}");
                    }
                };
                timeoutTimer.schedule(timeoutTask, 20000L);
            }
        }

    }

    /**
     * Returns 1 only when beacons are on, a closed status arrived first and no beacon has been
     * matched; every other case gives 0. Example: ibeaconEnabled true, lockFoundBeforeBeacon true,
     * beaconDetected false gives 1, which the close timeout sends alongside 0xFDFD.
     */
    public int beaconLockState() {
        if (!ibeaconEnabled) {
            return 0;
        }
        if (!lockFoundBeforeBeacon) {
            return 0;
        }
        if (!beaconDetected) {
            return 1;
        }
        return 0;
    }

    /**
     * Full teardown used by the close timeouts and cancelForceEnd: drops the link and beacon scan,
     * cancels retries, the watch thread, beacon checks and timeouts, and clears the attempt flags.
     * gattConnected, closingLock, deviceAddress and scannedAddresses are left for startConnect or
     * the caller.
     */
    public void resetState() {
        disconnect();
        connecting = false;
        retryCount = 0;
        bluetoothAdapter.stopLeScan(beaconScanCallback);
        cancelRetry();
        beaconDetected = false;
        lockFoundBeforeBeacon = false;
        connectThreadStarted = false;
        retryScheduled = false;
        openLockCommandSent = false;
        cancelConnectWatch();
        clearBeaconTimers();
        cancelTimeouts();
    }

    /**
     * The page's cancel of a forced trip end: the end request set by clickEndOrderButton is
     * dropped and the close attempt is torn down.
     */
    public void cancelForceEnd() {
        beaconMatched = false;
        resetState();
    }

    /**
     * Safe to call repeatedly from any path, since both fields are checked for null and cleared
     * after cancelling.
     */
    public void cancelTimeouts() {
        if (timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    public int rssiThreshold = -85;

    /**
     * Set by startOrder; while true, handleLockStatus treats the next status reply as the open
     * result. Cleared by that reply, by open replies, by the open timeouts and by resetState.
     */
    public boolean openLockCommandSent = false;

    private BluetoothAdapter.LeScanCallback beaconScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onBeaconScanResult(device, rssi, scanRecord);
        }
    };
    /**
     * Created when this object is constructed, so it posts to the Looper of the constructing
     * thread; the constructor therefore has to run on a thread that has a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Once armed it repeats every second until a beacon is seen: the first miss shows the tip,
     * later misses only repost, and a detected beacon hides the loading view and stops the loop.
     * clearBeaconTimers also removes it.
     */
    private Runnable beaconCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (beaconDetected) {
                ((WXEntryActivity)mContext).webDelegate.hideLoading();
                beaconUndesignatedShown = false;
                handler.removeCallbacks(this);
                return;
            }
            if (!beaconUndesignatedShown) {
                ((WXEntryActivity)mContext).webDelegate.showTip(((WXEntryActivity)mContext).getResources().getString(R.string.beacon_undesignated_tips));
                beaconUndesignatedShown = true;
            }
            handler.postDelayed(this, 1000);
        }
    };

    private BluetoothAdapter.LeScanCallback lockScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onLockScanResult(device, scanRecord);
        }
    };

    /**
     * Every advertisement, matching or not, arms the Android 8 fallback. Records carrying 0x01
     * then 0x02 at bytes 5 and 6 hold a six byte address at bytes 7 to 12, which is turned into
     * colon separated hex and passed to connectDevice for comparison with deviceAddress.
     */
    private void onLockScanResult(BluetoothDevice device, byte[] scanRecord) {
        LogBuffer.logDebug("TAG11", "扫描===" + device.getName() + "===" + scanRecord);
        if (!scanningNotified) {
            scanningNotified = true;
            LogBuffer.appendLog(10001);
            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.scaning", "{\"des\":\"scaning\"}");
        }
        schedulePostScanConnect();
        // The length check of 13 guarantees bytes 7 to 12 exist; a 13 byte record has indices 0 to
        // 12, exactly enough for the copy.
        if (scanRecord != null && scanRecord.length >= 13 && scanRecord[5] == 0x01 && scanRecord[6] == 0x02) {
            byte[] addressByte = new byte[6];
            System.arraycopy(scanRecord, 7, addressByte, 0, 6);
            String realAddress = HexUtil.toColonHex(addressByte);
//                设置
            if (scannedAddresses.contains(realAddress)) return;
            scannedAddresses.add(realAddress);
            LogBuffer.logDebug("TAG11", "扫描");
            String str = String.format("{\"advertisementData\":\"%s\"}", AppUtils.bytesToHex(scanRecord));
            LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.ScanSuccessful", str);
            connectDevice(device, realAddress);
        }
    }

    /**
     * On API 26 and above, the first advertisement arms a 5 second check: if nothing is connected
     * or connecting by then, deviceAddress is recorded and connected directly without matching its
     * advertisement. Below API 26 nothing is scheduled.
     */
    private void schedulePostScanConnect() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!scanPostScheduled) {
                    scanPostScheduled = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
//                            5秒后仍未连接 就按地址直接连接
                            if (!gattConnected && !connecting) {
                                // Returns before scanPostScheduled is cleared, so once
                                // deviceAddress is already recorded no further fallback check is
                                // armed for this object.
                                if (scannedAddresses.contains(deviceAddress)) {
                                    handler.removeCallbacks(this);
                                    return;
                                }
                                scannedAddresses.add(deviceAddress);
                                BluetoothDevice bikeDevice = null;
                                LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.connectByAndroidO", "{\"des\":\"Connect device by Android8.0\"}");
                                bikeDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
                                connectDevice(bikeDevice, deviceAddress);
                            }
                            scanPostScheduled = false;
                            handler.removeCallbacks(this);
                        }
                    }, 5000);
                }
            }
        } catch (Exception e) {
            scanPostScheduled = false;
            e.printStackTrace();
        }

    }

    /**
     * On a cached thread, claims the connection only when realAddress equals deviceAddress and
     * nothing is connected or connecting; both flags are set before connectGatt runs on the UI
     * thread, so later scan results are rejected. The watch thread and scan time report follow.
     */
    private void connectDevice(final BluetoothDevice bikeDevice, final String realAddress) {
        ExecutorUtils.runOnCachedThread(new Runnable() {
            @Override
            public void run() {
                LogBuffer.logDebug("TAG11", "连接" + gattConnected + "==" + connecting + "==" + deviceAddress + "==" + realAddress);
                if (!deviceAddress.equals(realAddress) || gattConnected || connecting) return;
                LogBuffer.appendLog(10002);
                gattConnected = true;
                connecting = true;
                bluetoothAdapter.stopLeScan(lockScanCallback);
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                            提示
                        ToastUtils.showToast(mContext, mContext.getString(R.string.scan_finished));
                        gatt = bikeDevice.connectGatt(mContext, false, gattCallback);
                        LogBuffer.appendLog(10003);
                        LogBuffer.uploadRecord((WXEntryActivity)mContext, "NativeBLE.connecting", "{\"des\":\"Connecting device\"}");
                        LogBuffer.logDebug("TAG11", "newnew: " + gatt);
                        LogBuffer.logDebug("TAG11", "正在连接");
                    }
                });
                startConnectWatch();
                reportScanTime();
            }
        });
    }

    /**
     * Ignored unless closing. The first match hides loading and stops the beacon scan; if a closed
     * status came first, it reports 0x01 with flag 1 and tears everything down, otherwise
     * beaconDetected stays set so the coming status reply completes the close. A miss arms
     * beaconCheckRunnable once, 5 seconds out.
     */
    private void onBeaconScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (!closingLock) {
            return;
        }
        boolean matched = isBeaconMatch(device, rssi, scanRecord);
        if (matched) {
            if (beaconDetected) {
                return;
            }
            beaconDetected = true;
            ((WXEntryActivity)mContext).webDelegate.hideLoading();

            if (lockFoundBeforeBeacon) {
                bluetoothAdapter.stopLeScan(beaconScanCallback);
                lockFoundBeforeBeacon = false;
                beaconDetected = false;
                callback.onProgress(0x01, 1);
                LogBuffer.logDebug("TAG11", "先扫到锁在回调");
                clearBeaconTimers();
                cancelTimeouts();
                disconnect();
            } else {
                bluetoothAdapter.stopLeScan(beaconScanCallback);
                beaconDetected = true;
                LogBuffer.logDebug("TAG11", "先扫到beacon");
            }
        } else {
            if (!beaconTimeoutScheduled) {
                beaconTimeoutScheduled = true;
                handler.postDelayed(beaconCheckRunnable, 5 * 1000);
            }
        }
    }

    /**
     * With ignoreBeaconFilter any device matches. Otherwise the parsed beacon uuid must equal one
     * of two uuid strings from app resources, a record BeaconParser cannot parse never matches,
     * and nothing matches while beaconMatched is true.
     */
    private boolean isBeaconMatch(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (ignoreBeaconFilter) {
            return true;
        }
        BeaconParser.BeaconInfo info = BeaconParser.parse(device, rssi, scanRecord);
        return info != null
                && !beaconMatched
                && (mContext.getString(R.string.ibeacon_device_uuid_1).equals(info.uuid) || mContext.getString(R.string.ibeacon_device_uuid_2).equals(info.uuid));
    }

    /**
     * Lets the page finish a close without a live beacon match: it needs closing, a closed status
     * already seen and beaconMatched set, and returns false with no side effects when any is
     * missing. On success it leaves the link and timeouts running.
     */
    public boolean confirmBeaconLock() {
        if (!closingLock) {
            return false;
        }
        if (!lockFoundBeforeBeacon) { // 如果还没有扫描到锁 则不回调
            return false;
        }
        if (!beaconMatched) {// 如果没有匹配到设定的uuid则不回调
            return false;
        }
        callback.onProgress(0x01, 1);
        LogBuffer.appendLog(10040);
        bluetoothAdapter.stopLeScan(beaconScanCallback);
        lockFoundBeforeBeacon = false;
        beaconDetected = false;
        clearBeaconTimers();

        ((WXEntryActivity)mContext).webDelegate.hideLoading();
        return true;
    }

    /**
     * Besides cancelling the beacon timer and poll, it hides the loading view and resets
     * beaconMatched and the counters, so every teardown that calls it also drops a pending end
     * request.
     */
    private void clearBeaconTimers() {
        if (beaconTimer != null) {
            beaconTimer.cancel();
            beaconTimer = null;
        }
        if (beaconTask != null) {
            beaconTask.cancel();
            beaconTask = null;
        }
        handler.removeCallbacks(beaconCheckRunnable);
        ((WXEntryActivity)mContext).webDelegate.hideLoading();
        beaconMatched = false;
        beaconTimeoutScheduled = false;
        beaconHits = 0;
        beaconMisses = 0;
        beaconUndesignatedShown = false;
    }

    /**
     * Reports the time from startTime to the claim of a device in seconds at scale 2, tagged by
     * flow; for example 3500 ms gives 3.5 and is sent as "3.5s".
     */
    private void reportScanTime() {
        if (closingLock) {
            float time = AppUtils.divideToFloat(System.currentTimeMillis() - this.startTime, 1000, 2);
            HashMap<String, Object> params = new HashMap<>();
            params.put("flurryEndOrderScanBikeTime", time + "s");
            AnalyticsReporter.reportEvent("openLock", params);
        } else {
            float time = AppUtils.divideToFloat(System.currentTimeMillis() - this.startTime, 1000, 2);
            HashMap<String, Object> params = new HashMap<>();
            params.put("flurryOpenLockScanBikeTime", time + "s");
            AnalyticsReporter.reportEvent("openLock", params);
        }
    }

    /**
     * Returns without showing anything for a null or non-Activity context. On the UI thread it
     * builds a dialog at 80 percent of the screen width that cannot be dismissed by touching
     * outside.
     */
    public void showRetryDialog(final Context context) {
        try {
            if (context == null || !(context instanceof Activity)) {
                return;
            }

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int width = AppUtils.getScreenWidth(context);
                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setCancelOnTouchOutside(false).setView(R.layout.dialog_bluetooth_retry).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setWidth((int)(width * 0.8)).setStyle(R.style.Dialog).setOnClickListener(R.id.dialog_bluetooth_retry_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                // Cancel reports 0xffff with flag 0 only when callback is set,
                                // then drops the link and closes the dialog.
                                callback.onProgress(0xffff, 0);
                            }
                            disconnect();
                            builder.dismiss();
                        }
                    }).setOnClickListener(R.id.dialog_bluetooth_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry closes the dialog first, logs the flow, then starts over with
                            // startConnect on the same deviceAddress.
                            builder.dismiss();
                            if (closingLock) {
                                LogBuffer.appendLog(10029);
                            } else {
                                LogBuffer.appendLog(10000);
                            }
                            startConnect(deviceAddress);
                        }
                    }).create().show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
