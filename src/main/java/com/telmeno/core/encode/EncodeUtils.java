/*
 * Signs request parameters and encodes bodies: sign sorts the JSON keys, joins them as key=value&
 * pairs, appends the salt and hashes the text with md5; encode and decode turn UTF-8 text into
 * single-line Base64 and back.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 请求签名与请求/响应体的编码、解码。
 */
public final class EncodeUtils {

    private static final String SIGN_SALT = StringDecoder.decode(new byte[]{}, new byte[]{});

    private EncodeUtils() {
    }

    /**
     * 按键名排序后拼接各参数值，加上签名盐值取 MD5（小写十六进制）。
     */
    public static String sign(JSONObject params) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Sorting makes the signature independent of insertion order: {"b":2,"a":1} and
        // {"a":1,"b":2} both give a=1&b=2& before the salt.
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            // Values are appended in their string form, so nested objects and arrays are signed as
            // their JSON text; an empty object signs the salt alone.
            text.append(key).append('=').append(params.opt(key)).append('&');
        }
        text.append(SIGN_SALT);
        return md5(text.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps a negative byte as two hex digits, so the result is always 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 请求体编码：UTF-8 字节的 Base64。
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * {@link #encode(String)} 的逆过程。
     */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
