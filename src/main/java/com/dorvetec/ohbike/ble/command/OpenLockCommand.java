package com.dorvetec.ohbike.ble.command;

/**
 * 开锁指令类
 *
 */

public class OpenLockCommand extends BleCommand  {

	public OpenLockCommand(byte[] prefix, byte[] suffix, int payload) {
		super(new byte[]{},prefix,suffix);
		this.extraBytes = toThreeBytes(payload);
	}
}
