/*
 * Computes message digests of files and strings and turns digest bytes into text. fileDigest
 * memory-maps the whole file, digests it and formats the result as a zero-padded base-16 number.
 * stringDigest and md5 digest the string's bytes and pass them to toSymbolString, which maps each
 * byte to two entries of a 16-entry table. fileDigest and md5 print any exception and return null.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {

    // Lookup table indexed by a 4-bit nibble value
    private static final String[] nibbleSymbols = {
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
    };


    public static String fileDigest(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the range from 0 to file.length(), so a single update call digests the whole
            // file.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            digest.update(byteBuffer);
            // Signum 1 keeps the number non-negative even when the first digest byte has its high
            // bit set, such as 0x80.
            BigInteger bi = new BigInteger(1, digest.digest());
            // The width is twice the digest length, so a 16-byte digest gives "%032x", which
            // restores leading zeros that BigInteger drops.
            value = String.format("%0" + digest.getDigestLength() * 2 + "x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // in stays null when the FileInputStream constructor throws.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }


    public static String stringDigest(String data) {
        String str = null;
        try {
            str = new String(data);
            str =  toSymbolString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{},new byte[]{})).digest(str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    public static String md5(String data) {
        try {
            // getBytes uses the platform default charset.
            return toSymbolString(MessageDigest.getInstance("MD5").digest(data.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toSymbolString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            sb.append(HashUtils.byteToSymbols(data[i]));
        }
        return sb.toString();
    }

    private static String byteToSymbols(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; -1 becomes 255, giving
        // d1 = 15 and d2 = 15.
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        // The high nibble comes first.
        return nibbleSymbols[d1] + nibbleSymbols[d2];
    }
}
