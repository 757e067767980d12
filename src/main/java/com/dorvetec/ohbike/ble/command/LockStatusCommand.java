package com.dorvetec.ohbike.ble.command;

public class LockStatusCommand extends BleCommand {

	public LockStatusCommand(byte[] suffix) {
		super(new byte[]{},suffix,new byte[]{});
	}

}
