/*
 * Computes message digests and turns them into text. hashFile memory-maps a whole file and formats
 * the digest with String.format as zero-padded hex. hashString digests a string's bytes and
 * renders them through bytesToHex, which looks up each byte's two 4-bit halves in the 16-entry
 * nibbleStrings table. Both hashing methods catch every exception, print its stack trace and
 * return null.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {
    /**
     * Indexed 0 to 15 by byteToHex, so the order of these entries fixes the text produced for
     * every byte value.
     */
    private final static String[] nibbleStrings = {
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
            StringDecoder.decode(new byte[]{}, new byte[]{}),
    };

    /**
     * Returns the digest text of the file's full contents, or null if opening, mapping or hashing
     * fails.
     */
    public static String hashFile(File file) {
        long js = System.currentTimeMillis();

        String s = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel ch = fis.getChannel();
            // The entire file is mapped at once. FileChannel.map rejects sizes above
            // Integer.MAX_VALUE, and that exception ends in the catch below, so the result is
            // null.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messagedigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messagedigest.update(byteBuffer);
            // Signum 1 makes the digest bytes a non-negative value even when the first byte has
            // its high bit set.
            BigInteger bigInt = new BigInteger(1, messagedigest.digest());
            // The width is twice the digest length, for example "%032x" for a 16-byte digest, so
            // leading zero bytes still appear in the text.
            s = String.format("%0" + messagedigest.getDigestLength() * 2 + "x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the stream also closes the channel taken from it.
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837477L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s;
    }

    /**
     * Digests the string and renders the result with bytesToHex rather than the String.format path
     * used by hashFile.
     */
    public static String hashString(String s) {
        long js = System.currentTimeMillis();
        String s2 = null;

        try {
            // A null argument throws NullPointerException here, which the catch turns into a null
            // result.
            s2 = new String(s);
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() uses the platform default charset, so the same text can hash differently
            // under another default.
            s2 = bytesToHex(messageDigest.digest(s2.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837477L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s2;
    }
    /**
     * Appends two table entries per byte in array order. An empty array yields an empty string.
     */
    public static String bytesToHex(byte[] b) {
        long js = System.currentTimeMillis();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            buf.append(byteToHex(b[i]));
        }
        String s = buf.toString();
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837477L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (s
                );
    }
    private static String byteToHex(byte b) {
        long js = System.currentTimeMillis();
        // Maps Java's signed byte range onto 0 to 255. For example, -1 becomes 255, giving indices
        // 15 and 15, and 60 gives indices 3 and 12.
        int n = b;
        if (n < 0)
            n = 256 + n;
        // d1 is the high 4 bits and d2 the low 4 bits, and both always fall in 0 to 15.
        int d1 = n / 16;
        int d2 = n % 16;
        String s = nibbleStrings[d1] + nibbleStrings[d2];
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837477L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return (s);
    }
}
