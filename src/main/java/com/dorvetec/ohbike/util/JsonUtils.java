/*
 * Converts a JSON object's top-level entries into loopj RequestParams for HTTP requests, and
 * decrypts Base64 payloads whose first 16 bytes carry the IV. jsonToMap copies each key as it is
 * and skips any whose value cannot be read. decryptDesString splits the decoded bytes into IV and
 * ciphertext and hands both to AesCrypt.decrypt.
 */
package com.dorvetec.ohbike.util;

import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.util.Iterator;

import javax.crypto.spec.SecretKeySpec;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static RequestParams jsonToMap(JSONObject json){
        RequestParams map = new RequestParams();

        Iterator iterator = json.keys();
        String key = null;
        Object nextObject =null;
        while (iterator.hasNext()){
            key = iterator.next().toString();
            try {
                nextObject = json.get(key);
                map.put(key,nextObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return map;
    }


    /**
     * 解密Base64字符串（前16字节为IV）
     * @param base64Input
     * @param key
     * @return
     */
    public static String decryptDesString(String base64Input,String key){
        String result="";
        // Input shorter than 16 bytes makes the copies below throw, and that is not caught; only
        // GeneralSecurityException is handled, and then result keeps its initial value.
        byte[] cipherInput = Base64.decode(base64Input, Base64.DEFAULT);

        // Fetch the Initialization Vector (IV)
        byte[] iv = new byte[16];
        System.arraycopy(cipherInput, 0, iv, 0, iv.length);

        // Fetch the cipher text
        byte[] cipherText = new byte[cipherInput.length - iv.length];
        System.arraycopy(cipherInput, iv.length, cipherText, 0, cipherText.length);

        // Key
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DESede");

        try{
            byte[] plaintext = AesCrypt.decrypt(skeySpec, iv, cipherText);
            result = new String(plaintext);
            Log.d("", "");
        }
        catch (GeneralSecurityException gse)
        {
            gse.printStackTrace();
        }
        return result;
    }

}
