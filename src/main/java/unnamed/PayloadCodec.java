/*
 * One string-to-string transform; encrypt is only another name for it.
 */
package unnamed;

/**
 * 请求/响应数据的变换（加密或解密）。
 */
public interface PayloadCodec {

    String transform(String data);

    /**
     * 即 {@link #transform(String)}。
     */
    default String encrypt(String data) {
        return transform(data);
    }
}
