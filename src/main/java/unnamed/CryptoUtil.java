/*
 * Encrypts a string to Base64 text and decrypts it back, using a cipher and a key algorithm named
 * by decoded strings. Both methods accept only a 16-character key. They return an empty string for
 * a null key, a wrong key length or any failure inside the cipher work, so a caller sees only the
 * empty string on any error. Encrypt and decrypt must be given the same key, but the parameter
 * order differs: key first for encrypt, key second for decrypt.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

public class CryptoUtil {
    public static String encrypt(String encryptionKey, String payload) {
        long _et = System.currentTimeMillis();

        if (encryptionKey == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // The length check counts chars, but the cipher uses bytes: 16 ASCII chars give 16 bytes,
        // while a char such as "é" takes 2 bytes in UTF-8.
        if (encryptionKey.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String result;
        try {

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // create a binary key from the argument key (seed)
            SecretKeySpec secretKey = new SecretKeySpec(encryptionKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));


            cipher.init(Cipher.ENCRYPT_MODE, secretKey);


            // The payload is also encoded with the default charset. A null payload throws here and
            // is caught below, giving an empty result.
            byte[] encrypted = cipher.doFinal(payload.getBytes());

            // The output uses java.util.Base64, which on Android needs API level 26 or later.
            result = java.util.Base64.getEncoder().encodeToString(encrypted);

        } catch (Exception e) {
            // Every exception ends as an empty string, whether it comes from an unknown algorithm,
            // a rejected key or a null payload.
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        long _cost = System.currentTimeMillis() - _et;
        if (_cost > 1693896838161L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String decrypt(String encrypted, String encryptionKey) {
        long _et = System.currentTimeMillis();
        if (encryptionKey == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        if (encryptionKey.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        // The key is read as UTF-8 here, after the same char-length check used by encrypt.
        byte[] keyBytes = encryptionKey.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String decryptStr;
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // set decrypt mode and provide the cipher with the key object
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // supply the data to be decrypted to the Cipher instance using one of its doFinal methods
            byte[] clearText = cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted));
            // The decrypted bytes are read as UTF-8. A null or malformed Base64 input makes the
            // decode above throw, and that exception is caught below.
            decryptStr = new String(clearText, StandardCharsets.UTF_8.name());

        } catch (Exception e) {
            // A failure here gives the same empty string as a bad key, so callers can't tell the
            // two apart.
            long _cost = System.currentTimeMillis() - _et;
            if (_cost > 1693896838161L) {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        }
        long _cost = System.currentTimeMillis() - _et;
        if (_cost > 1693896838161L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decryptStr;
    }
}
