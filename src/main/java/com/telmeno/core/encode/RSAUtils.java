/*
 * Encrypts text with a Base64 X.509 public key and decrypts it with a Base64 PKCS#8 private key.
 * Both go through doFinal, which runs PKCS#1 RSA over the input in chunks and joins the output.
 * The chunk size comes from the key's modulus length in bytes: encryption uses that size minus the
 * padding, decryption the full size.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密：公钥加密、私钥解密，密钥与密文均为 Base64 文本，长数据分段处理。
 */
public final class RSAUtils {

    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 填充占用的字节数。 */
    private static final int PADDING_SIZE = 11;

    private RSAUtils() {
    }

    /**
     * 用 X.509 格式的公钥加密，失败时返回空串。
     */
    public static String encryptByPublic(String data, String publicKey) {
        try {
            Key key = KeyFactory.getInstance(ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            // For a 2048-bit key, 256 - 11 = 245 plain bytes fit in each chunk; a 600-byte text
            // goes as 245, 245 and 110 bytes and comes out as three 256-byte blocks, 768 bytes.
            int blockSize = blockSize(key) - PADDING_SIZE;
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, key, plain, blockSize), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 用 PKCS#8 格式的私钥解密，失败时返回空串。
     */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance(ALGORITHM)
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            // Decryption reads the input in whole modulus-sized blocks, the same blocks encryption
            // wrote.
            return new String(doFinal(Cipher.DECRYPT_MODE, key, encrypted, blockSize(key)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static int blockSize(Key key) {
        // Rounds the bit length up to whole bytes: 2048 bits give 256, and 1023 bits give 128.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // The last chunk takes only the bytes left, and an empty input writes no block, giving
            // an empty array.
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
