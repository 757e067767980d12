package com.dorvetec.ohbike.ble.command;

public class PowerCommand extends BleCommand{


	public PowerCommand( byte[] suffix) {
		super(new byte[]{}, suffix, new byte[]{});
	}

}
