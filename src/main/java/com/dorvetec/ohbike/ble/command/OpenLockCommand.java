/*
 * Open-lock frame: password, token, then type as three bytes, zero-padded to 16.
 */
package com.dorvetec.ohbike.ble.command;

/**
 * 开锁指令类
 *
 */

public class OpenLockCommand extends BleCommand  {

	public OpenLockCommand(byte[] token, byte[] password, int type) {
		super(new byte[]{},token,password);
		this.extraBytes = toThreeBytes(type);
	}
}
