/*
 * Command made of the token alone, zero-padded to 16 bytes.
 */
package com.dorvetec.ohbike.ble.command;

public class LockStatusCommand extends BleCommand {

	public LockStatusCommand(byte[] token) {
		super(new byte[]{},token,new byte[]{});
	}

}
