/*
 * Base for lock commands: it holds prefix, payload and suffix copies and lays them out, with
 * optional extraBytes, in one 16-byte frame. Subclasses choose what fills each slot, and
 * BleCommandSender builds and encrypts the result.
 */
package com.dorvetec.ohbike.ble.command;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BleCommand {

	/**
	 * 各类蓝牙指令基类
	 */
	
	protected byte[] payload;
	protected byte[] prefix;
	protected byte[] suffix;
	protected ByteBuffer buffer;
	protected byte[] extraBytes;
	
	
	/**
	 * The arrays are cloned, so later changes by the caller don't reach the command; a null
	 * argument throws at clone.
	 */
	public BleCommand(byte[] prefix,byte[] payload,byte[] suffix){
		this.prefix = prefix.clone();
		this.suffix = suffix.clone();
		this.payload = payload.clone();
	}
	
	/**
	 * build bluetooth command data
	 * @return bluetooth data: byte[]
	 */
	public byte[] build(){
		if(prefix!= null && payload != null && suffix != null){
			if (buffer==null){
				// Bytes go in the order prefix, suffix, payload, extraBytes and must fit in 16
				// bytes, or put throws BufferOverflowException. The buffer is filled once and
				// reused by later calls.
				buffer = ByteBuffer.allocate(16);
				buffer.put(prefix);
				buffer.put(suffix);
				buffer.put(payload);
				if (extraBytes!=null){
					buffer.put(extraBytes);
				}
			}

			if (buffer.capacity()<16){
				try {
					buffer.put(new byte[16 - buffer.capacity()]);
				}catch (Exception e){
					Log.d("","");
				}
			}
			((Buffer) buffer).flip();

			// array() returns the full 16-byte backing array whatever the limit, so unused
			// trailing bytes stay zero and each call returns the same array.
			return buffer.array();
		}else{
			try {
				throw new Exception("wrong bluetooth data");
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}
	}
	
	

	
	/**
	 * Gives the big-endian low three bytes of value: 0x01020304 gives 02 03 04, and 1 gives 00 00
	 * 01. A value of 0 returns null.
	 */
	public byte[] toThreeBytes(int value) {
		if (value ==0)return null;
		byte[] temp = new byte[4];
		byte[] result = new byte[3];
		
		for (int i = 0; i < 4; i++) {
			temp[i]=(byte) (value >> (24 - (i * 8)));
			
        }

		System.arraycopy(temp, 1, result, 0, 3);
		return result;
	}
	
	
}
