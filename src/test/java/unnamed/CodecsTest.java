/*
 * Round-trip tests for three codecs: CipherCodec's byte encryption, ByteEncoder's fast mode, and
 * RSAUtils with a key pair generated per run. A fourth test fixes RsaEncryptor's output for "{}".
 * Each test builds its own input, so the tests share no state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.syvetor.base.utils.ByteEncoder;
import com.telmeno.core.encode.RSAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CodecsTest {

    @Test
    public void cipherCodecBytesComeBackAsTheyWent() {
        StringBuilder text = new StringBuilder();
        // Each round adds "coin:N;gift=vip;", which is 16 bytes, so the input is 3200 bytes of
        // repeated text. The check that the output is shorter can only pass if the codec shrinks
        // repetition.
        for (int i = 0; i < 200; i++) {
            text.append("coin:").append(i % 7).append(";gift=vip;");
        }
        byte[] plain = text.toString().getBytes(StandardCharsets.UTF_8);

        byte[] encoded = CipherCodec.encryptBytes(plain);

        assertTrue(encoded.length < plain.length);
        assertArrayEquals(plain, CipherCodec.decryptBytes(encoded));
    }

    @Test
    public void incompressibleBytesAreStoredAndStillComeBack() {
        byte[] plain = new byte[2048];
        // A fixed seed gives the same random, hardly compressible bytes on every run.
        new Random(7).nextBytes(plain);

        byte[] encoded = ByteEncoder.encode(plain, ByteEncoder.MODE_FAST);

        // For 2048 input bytes the stored form is 2057 bytes, 9 more than the input.
        assertEquals(plain.length + 9, encoded.length);
        assertArrayEquals(plain, ByteEncoder.decompress(encoded));
    }

    @Test
    public void rsaPayloadLongerThanOneBlockIsReadBackByThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key has a 128-byte modulus. The JSON built below is 10 + 10×9 + 30×10 + 7 =
        // 407 bytes, so the encryption has to span several RSA blocks.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP);
        StringBuilder payload = new StringBuilder("{\"items\":[");
        for (int i = 0; i < 40; i++) {
            payload.append("\"item-").append(i).append("\",");
        }
        String json = payload.append("\"end\"]}").toString();

        String encrypted = RSAUtils.encryptByPublic(json, publicKey);

        assertNotEquals(json, encrypted);
        assertEquals(json, RSAUtils.decryptByPrivate(encrypted, privateKey));
    }

    @Test
    public void rsaWithTheHiddenKeyGivesEmptyText() {
        assertEquals("", new RsaEncryptor().transform("{}"));
    }
}
