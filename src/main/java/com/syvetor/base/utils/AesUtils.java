/*
 * Encrypts and decrypts strings with a symmetric javax.crypto cipher and exchanges the ciphertext
 * as Base64 text. Both directions first pass the key and the IV through padIv and then build the
 * key and IV specs from them. Decoded strings supply the cipher transformation, the key algorithm
 * and the pad unit. A value round-trips only when decrypt gets the same key and IV that encrypt
 * used.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encrypt(String data) throws Exception {
        // The one-argument form passes decoded key and IV strings to the three-argument encrypt.
        return encrypt(data, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String encrypt(String data,String key,String iv) throws Exception {
        String iv0 = padIv(iv);
        String key0 = padIv(key);
        // padIv counts characters, but getBytes uses the platform default charset, so a key with
        // non-ASCII characters gives more bytes than characters.
        byte[] keyBuffer = key0.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBuffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivSpec = new IvParameterSpec(iv0.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on one line; decrypt reads it with DEFAULT, which accepts
        // that form.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();

    }

    public static String decrypt(String sSrc, String key,String iv) throws Exception {
        String iv0 = padIv(iv);
        String key0 = padIv(key);
        Cipher cipher= Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

        SecretKeySpec keyspec=new SecretKeySpec(key0.getBytes(),StringDecoder.decode(new byte[]{}, new byte[]{}));//根据字节数组生成密钥
        // 设置为解密模式
        IvParameterSpec ivSpec = new IvParameterSpec(iv0.getBytes());
        cipher.init(Cipher.DECRYPT_MODE,keyspec,ivSpec);//使用密钥初始化，设置为解密模式
        // 执行操作
        byte[] result = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT));
        return new String(result, StandardCharsets.UTF_8);

    }
    //补全或截断为16位
    private static String padIv(String iv){
        // Example: a 10-character iv gives sub = -6, so six copies of the decoded pad string go in
        // front of it. A 20-character iv is cut to its first 16 characters, and a null iv throws
        // here.
        int sub = iv.length() - 16;
        StringBuilder stringBuilder = new StringBuilder("");
        if(sub<0){
            int z = -sub;
            for(int i=0;i<z;i++){
                stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            stringBuilder.append(iv);
            iv = stringBuilder.toString();
        } else if(sub>0){
            iv = iv.substring(0,16);
        }
        return iv;
    }
}
