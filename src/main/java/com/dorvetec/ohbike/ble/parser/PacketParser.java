/*
 * Reads a big-endian unsigned 16-bit value from the start of a packet.
 */
package com.dorvetec.ohbike.ble.parser;

public class PacketParser {
    public static int invalidValue=-1;
    public static int readUnsignedShort(byte[] packet) {
        int ret = invalidValue;
        // Packets shorter than 3 bytes give -1; for example, {0x01,0x02,x} gives 258.
        if (packet.length >= 3) {
            ret = (((packet[0] & 0xFF) << 8) | (packet[1] & 0xFF));
        }
        return ret;
    }
}
