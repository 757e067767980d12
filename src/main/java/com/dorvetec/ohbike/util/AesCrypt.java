/*
 * Decrypts AES-CBC data with PKCS7 padding. When the debugEnabled flag is set, it also logs the
 * decrypted bytes as a length plus an uppercase hex dump.
 */
package com.dorvetec.ohbike.util;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is "AesCrypt" type, "AES" algorithm cipher class with
 * "AES" algorithm, "CBC" block cipher mode, "PKCS7Padding"
 */
public final class AesCrypt {
    private static final byte[] ZERO_IV = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * A public, mutable switch read by logBytes on each decrypt; leaving it false keeps decrypted
     * bytes out of the log.
     */
    public static boolean debugEnabled = false;
    public static byte[] decrypt(  SecretKeySpec key, byte[] IV, byte [] encryptedData)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The IV must be 16 bytes, the AES block size, or init throws
        // InvalidAlgorithmParameterException; it must also equal the IV used when encrypting.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
        // doFinal strips the padding; a wrong key or IV usually shows up here as a
        // BadPaddingException.
        byte[] decryptedData = cipher.doFinal(encryptedData);
        logBytes("decryptedBytes", decryptedData);
        return decryptedData;
    }

    private static void logBytes(String message, byte[] bytes) {
        if (!debugEnabled) {
            return;
        }
        Log.d("AESCrypt", message + "[" + bytes.length + "] [" + toHex(bytes) + "]");
    }

    private static String toHex(byte[] bytes) {
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        char[] output = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0-255; e.g. byte -1 becomes 255, which
            // picks hexDigits[15] twice and gives "FF".
            int v = bytes[i] & 0xFF;
            output[i * 2] = hexDigits[v >>> 4];
            output[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(output);
    }
}
