/*
 * Formats bytes as uppercase two-digit hex pairs joined by colons, so {0x0A,0xFF} gives "0A:FF";
 * null gives an empty string.
 */
package com.dorvetec.ohbike.util;

public class HexUtil {

    private static final String hexDigits = "0123456789ABCDEF";

    public static String toColonHex(byte[] data) {  
        if ( data == null ) {
            return "";
        }
        StringBuffer sb = new StringBuffer (data.length * 2);
        for (int i = 0; i < data.length; i++) {  
          if ( i != 0 ) {
            sb.append(":");
          }
          appendHexByte(sb, data[i]);  
        }  
        return sb.toString();  
      }  
    

    private static void appendHexByte(StringBuffer buffer, byte b) {  
        // Masking with 0x0f after the shift drops the sign-extended bits, so a negative byte such
        // as 0xFF still yields 'F','F'.
        buffer.append(hexDigits.charAt((b >> 4) & 0x0f));  
        buffer.append(hexDigits.charAt(b & 0x0f));         
    }  
}
