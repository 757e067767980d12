/*
 * Builds each lock command, uploads its unencrypted bytes as hex through LogBuffer.uploadRecord,
 * then AES-encrypts them with Globals.lockInfo.bleKey and writes them to the stored GATT
 * characteristic. setCharacteristic must be called before any send, since writeCommand uses that
 * field directly. Every send method follows the same build, log, write order.
 */
package com.dorvetec.ohbike.ble.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorvetec.ohbike.config.Globals;
import com.dorvetec.ohbike.util.AppUtils;
import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.wxapi.AppContext;

public class BleCommandSender {

    /**
     * 蓝牙指令发送类
     */
    public BluetoothGattCharacteristic characteristic;

    /**
     * Replaces the characteristic that every later write goes to.
     */
    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * 向蓝牙发送开锁指令
     */
    public void sendOpenLockCommand(BluetoothGatt gatt, byte[] token, byte[] password, int type,AppContext appContext) {
        // The frame is password, then token, then type as three bytes; type 0 adds no type bytes.
        OpenLockCommand openLockCommand = new OpenLockCommand(token, password, type);
        byte[] commandBytes = openLockCommand.build();

        LogBuffer.uploadRecord(appContext,"NativeBLE.sendOpenLockCommand","{\"command\":\"" + AppUtils.bytesToHex(commandBytes) + "\"}");
        writeCommand(gatt,commandBytes);
    }

    /**
     * 向蓝牙发送获取Token指令
     */
    public void sendGetTokenCommand(BluetoothGatt gatt,AppContext appContext) {
        // Needs no token, so it encrypts 16 zero bytes.
        TokenCommand tokenCommand = new TokenCommand();
        byte[] commandBytes = tokenCommand.build();

        LogBuffer.uploadRecord(appContext,"NativeBLE.sendGetTokenCommand","{\"command\":\"" + AppUtils.bytesToHex(commandBytes) + "\"}");
        writeCommand(gatt,commandBytes);
    }

    public void sendGetPowerCommand(BluetoothGatt gatt,byte[] token,AppContext appContext){
        PowerCommand powerCommand = new PowerCommand(token);
        byte[] commandBytes = powerCommand.build();

        LogBuffer.uploadRecord(appContext,"NativeBLE.sendGetPowerCommand","{\"command\":\"" + AppUtils.bytesToHex(commandBytes) + "\"}");

        writeCommand(gatt,commandBytes);
    }

    public void sendGetLockStatusCommand(BluetoothGatt gatt,byte[] token,AppContext appContext){
        LockStatusCommand lockStatusCommand =new LockStatusCommand(token);
        byte[] commandBytes = lockStatusCommand.build();


        LogBuffer.uploadRecord(appContext,"NativeBLE.sendGetLockStatusCommand","{\"command\":\"" + AppUtils.bytesToHex(commandBytes) + "\"}");
        writeCommand(gatt,commandBytes);
    }

    public void sendGetBeamIdCommand(BluetoothGatt gatt,byte[] token,AppContext appContext){
        BeamIdCommand beamIdCommand = new BeamIdCommand(token);
        byte[] commandBytes = beamIdCommand.build();

        LogBuffer.uploadRecord(appContext,"NativeBLE.sendGetBeamIdCommand","{\"command\":\"" + AppUtils.bytesToHex(commandBytes) + "\"}");

        writeCommand(gatt,commandBytes);
    }

    private void writeCommand(BluetoothGatt gatt , byte[] bytes){
        // bleKey becomes key bytes through the platform default charset.
        byte[] cipherText = AppUtils.aesEncrypt(bytes, Globals.lockInfo.bleKey.getBytes());
        // When encryption returns null, nothing is written and the caller is not told.
        if (cipherText!=null){
            characteristic.setValue(cipherText);
            // writeCharacteristic only starts the write; its outcome arrives through the GATT
            // callback.
            gatt.writeCharacteristic(characteristic);
        }
    }
}
