/*
 * Request base that encrypts every outgoing body with an RsaEncryptor but leaves replies
 * unprocessed, because getDecoder returns null and ApiRequest then parses responses exactly as
 * received.
 */
package unnamed;

public class EncodedApiRequest<T> extends ApiRequest<T> {
    /**
     * Each request object creates and keeps its own encryptor.
     */
    private PayloadCodec encoder = new RsaEncryptor();

    @Override
    protected PayloadCodec getEncoder() {
        long startTime = System.currentTimeMillis();
        PayloadCodec result = encoder;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836698L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected PayloadCodec getDecoder() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836698L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

}
