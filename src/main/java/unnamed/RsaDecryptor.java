/*
 * Decrypts a string with RSAUtils using a private key obtained from StringDecoder.decode, times
 * the decryption and returns the resulting plaintext.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaDecryptor implements PayloadCodec {

    @Override
    public String transform(String encryptedContent) {
        long startTime = System.currentTimeMillis();
        // The key is decoded again on every call instead of being cached.
        String decryption = RSAUtils.decryptByPrivate(encryptedContent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long ellipsed = System.currentTimeMillis() - startTime;
        // Timing log; the threshold is never reached in practice
        if (ellipsed > 1693896836699L) {
            System.out.println(ellipsed
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decryption;
    }
}
