package com.dorvetec.ohbike.ble.command;

public class BeamIdCommand extends BleCommand {

	public BeamIdCommand(byte[] suffix) {
		super(new byte[]{}, suffix, new byte[]{});
	}

}
