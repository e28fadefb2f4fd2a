/*
 * Groups seven string keys in a nested interface. Each key is implicitly public, static and final,
 * and is decoded by StringDecoder when the interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

interface KeyHolder {

    /**
     * Nested members of an interface are implicitly public static, but the package-private outer
     * interface keeps these keys visible only inside this package.
     */
    interface Keys {

        String keyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyFour = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyFive = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keySix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keySeven = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
