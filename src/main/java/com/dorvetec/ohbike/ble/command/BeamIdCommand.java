/*
 * Command made of the token alone, zero-padded to 16 bytes.
 */
package com.dorvetec.ohbike.ble.command;

public class BeamIdCommand extends BleCommand {

	public BeamIdCommand(byte[] token) {
		super(new byte[]{}, token, new byte[]{});
	}

}
