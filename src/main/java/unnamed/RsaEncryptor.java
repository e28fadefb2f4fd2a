/*
 * Encrypts a plaintext payload with RSAUtils and a public key obtained from StringDecoder.decode,
 * as the PayloadCodec counterpart to the private-key decryptor.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaEncryptor implements PayloadCodec {

    @Override
    public String transform(String plainTextPayload) {
        long startTime = System.currentTimeMillis();
        // The key is decoded on each call and passed straight to encryptByPublic.
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cipherText = RSAUtils.encryptByPublic(plainTextPayload, key);
        long elapsed = System.currentTimeMillis() - startTime;
        // Timing log; the threshold is never reached in practice
        if (elapsed > 1693896836699L) {
            System.out.println(elapsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cipherText;
    }
}
