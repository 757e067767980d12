/*
 * Command with all parts empty, so it builds 16 zero bytes.
 */
package com.dorvetec.ohbike.ble.command;

public class TokenCommand extends BleCommand{

	public TokenCommand() {
		super(new byte[]{}, new byte[]{}, new byte[]{});
	}
	
}
