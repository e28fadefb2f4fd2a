/*
 * Converts strings and byte arrays to and from an encoded form using ByteEncoder, and wraps the
 * string forms in Base64. encryptToBase64 turns text into bytes with a charset name from
 * StringDecoder, passes them through encryptBytes, then Base64-encodes the result.
 * decryptFromBase64 runs the reverse path through decryptBytes. Every method times itself and
 * prints the elapsed milliseconds when they exceed a fixed threshold. The string methods return
 * null when the charset name is rejected.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.base.utils.ByteEncoder;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

/**
 * Encrypts and decrypts byte arrays and Base64 strings through {@link ByteEncoder}.
 */
public class CipherCodec {
    public static byte[] encryptBytes(byte[] bytes) {
        long startTime = System.currentTimeMillis();
        byte[] result = ByteEncoder.encode(bytes, 1);
        long endTime = System.currentTimeMillis();
        // The timing check only prints; it never alters or delays the returned result.
        if (endTime - startTime > 1693896836719L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static byte[] decryptBytes(byte[] bytes) {
        long startTime = System.currentTimeMillis();
        // decryptFromBase64 relies on whatever ByteEncoder.decompress returns here as the bytes it
        // turns back into text.
        byte[] result = ByteEncoder.decompress(bytes);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896836719L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String encryptToBase64(String input) {
        long startTime = System.currentTimeMillis();
        try {
            // If the platform does not support the charset name, getBytes throws
            // UnsupportedEncodingException and the method falls through to return null.
            byte[] data = input.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] encryptedData = encryptBytes(data);
            // Base64.DEFAULT output contains line breaks, which the DEFAULT decode in
            // decryptFromBase64 accepts.
            String result = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896836719L) {
                System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896836719L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // This line is reached only after the catch has run, so callers must handle a null result.
        return null;
    }

    public static String decryptFromBase64(String encryptedBase64) {
        long startTime = System.currentTimeMillis();
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here, so it reaches the caller instead of producing null.
            byte[] encryptedData = Base64.decode(encryptedBase64, Base64.DEFAULT);
            byte[] decryptedData = decryptBytes(encryptedData);
            // This must use the same charset name as encryptToBase64 for a round trip to restore
            // the original text.
            String result = new String(decryptedData, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896836719L) {
                System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896836719L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    public static void main(String[] args) {
        long startTime = System.currentTimeMillis();String input = StringDecoder.decode(new byte[]{}, new byte[]{});
        // If decryption returns null, println writes the word "null".
        String decrypted = decryptFromBase64(input);
        System.out.println(decrypted);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896836719L) {
            System.out.println(endTime - startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
