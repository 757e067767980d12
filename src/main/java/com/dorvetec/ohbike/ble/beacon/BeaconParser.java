/*
 * Turns a BLE advertisement into a BeaconInfo record, or returns null when no known signature is
 * found. parse scans the first bytes of the record for a signature. The iBeacon type and length
 * bytes 0x02 0x15 lead to reading the UUID, major, minor and measured power at fixed offsets after
 * them. Two other fixed four-byte patterns produce a record filled with preset defaults.
 * bytesToHexString renders the 16 UUID bytes, and calculateDistance turns measured power and RSSI
 * into an estimated distance.
 */
package com.dorvetec.ohbike.ble.beacon;

import android.bluetooth.BluetoothDevice;

/**
 * Beacon 解析类 兼容多种类型的Beacon
 */

public class BeaconParser {
	/**
	 * 解析广播数据 返回iBeacon Model
	 */
	public static BeaconInfo parse(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (scanRecord == null)
			return null;
		boolean isiBeacon = false;
		int index = 0;
		// 遍历线程协议 获取提取uuid/major/minor/txpower 信息:
		for (index = 2; index <= 5 && index + 3 < scanRecord.length; index++) {
			// On a match, index stays two bytes before 0x02 0x15, and every later offset counts
			// from it: UUID at index+4, major at +20, minor at +22, power at +24.
			if ((scanRecord[index + 2] & 0xff) == 0x02 && (scanRecord[index + 3] & 0xff) == 0x15) {
				isiBeacon = true;
				break;
			} else if ((scanRecord[index] & 0xff) == 0x2d && (scanRecord[index + 1] & 0xff) == 0x24
					&& (scanRecord[index + 2] & 0xff) == 0xbf && (scanRecord[index + 3] & 0xff) == 0x16) {
				// These two signatures return at once with zero major and minor, an empty uuid and
				// txPower -55; rssi, address and name are left unset.
				BeaconInfo iBeacon = new BeaconInfo();
				iBeacon.major = 0;
				iBeacon.minor = 0;
				iBeacon.uuid = "";
				iBeacon.txPower = -55;
				iBeacon.distance = String.format("", calculateDistance(iBeacon.txPower, rssi));
				return iBeacon;
			} else if ((scanRecord[index] & 0xff) == 0xad && (scanRecord[index + 1] & 0xff) == 0x77
					&& (scanRecord[index + 2] & 0xff) == 0x00 && (scanRecord[index + 3] & 0xff) == 0xc6) {
				BeaconInfo iBeacon = new BeaconInfo();
				iBeacon.major = 0;
				iBeacon.minor = 0;
				iBeacon.uuid = "";
				iBeacon.txPower = -55;
				iBeacon.distance = String.format("", calculateDistance(iBeacon.txPower, rssi));
				return iBeacon;
			}
		}

		if (isiBeacon == false)
			return null;

		// The last byte read is index + 24, so a truncated frame returns null instead of throwing.
		if (scanRecord.length < index + 25)
			return null;

		BeaconInfo iBeacon = new BeaconInfo();
		// Major and minor are big-endian unsigned 16-bit values, so bytes 0x01 0x02 give 258.
		iBeacon.major = (scanRecord[index + 20] & 0xff) * 0x100 + (scanRecord[index + 21] & 0xff);
		iBeacon.minor = (scanRecord[index + 22] & 0xff) * 0x100 + (scanRecord[index + 23] & 0xff);
		// The power byte keeps its sign, so 0xC5 becomes -59.
		iBeacon.txPower = (int) scanRecord[index + 24];
		iBeacon.rssi = rssi;

		byte[] proximityUuidBytes = new byte[16];
		// The 32 hex characters are cut 8-4-4-4-12 into the dashed UUID form.
		System.arraycopy(scanRecord, index + 4, proximityUuidBytes, 0, 16);
		String hexString = bytesToHexString(proximityUuidBytes);
		StringBuilder sb = new StringBuilder();
		sb.append(hexString.substring(0, 8));
		sb.append("-");
		sb.append(hexString.substring(8, 12));
		sb.append("-");
		sb.append(hexString.substring(12, 16));
		sb.append("-");
		sb.append(hexString.substring(16, 20));
		sb.append("-");
		sb.append(hexString.substring(20, 32));
		iBeacon.uuid = sb.toString();

		if (device != null) {
			iBeacon.address = device.getAddress();
			iBeacon.name = device.getName();
		}

		iBeacon.distance = String.format("", calculateDistance(iBeacon.txPower, rssi));
		return iBeacon;
	}

	/**
	 * 字节转换成十六进制
	 */
	private static String bytesToHexString(byte[] bytes) {
		String result = "";
		String hex;
		// Returns null for empty input; otherwise it writes two lowercase hex digits per byte,
		// padding single digits with 0, so 16 bytes always give 32 characters.
		if (bytes == null || bytes.length <= 0)
			return null;
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			hex = Integer.toHexString(v);
			if (hex.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hex);
		}
		result = stringBuilder.toString();
		return result;
	}

	/**
	 * Uses ratio = rssi/txPower. Below 1 the result is ratio^10, otherwise 0.89976·ratio^7.7095 +
	 * 0.111. For example, txPower -59 and rssi -65 give ratio 1.10 and about 2.0, while rssi -50
	 * gives 0.85 and about 0.19. An rssi of 0 returns -1.
	 */
	public static double calculateDistance(int txPower, double rssi) {
		if (rssi == 0) {
			return -1.0;
		}
		double ratio = rssi * 1.0 / txPower;

		if (ratio < 1.0) {
			return Math.pow(ratio, 10);
		} else {
			double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
			return accuracy;
		}
	}

	/**
	 * IBeacon Model
	 */
	public static class BeaconInfo {
		public int major;
		public int minor;
		public int rssi;
		public int txPower;
		public String uuid;
		public String distance;
		public String address;
		public String name; // 设备名称
	}
}
