/*
 * Command made of the token alone, zero-padded to 16 bytes.
 */
package com.dorvetec.ohbike.ble.command;

public class PowerCommand extends BleCommand{


	public PowerCommand( byte[] token) {
		super(new byte[]{}, token, new byte[]{});
	}

}
