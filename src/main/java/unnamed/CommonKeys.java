/*
 * Declares two shared key strings, each decoded by StringDecoder once when the interface
 * initializes.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 通用key
 */
public interface CommonKeys {
    String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
