/*
 * Holds five String constants, each one StringDecoder.decode result over two byte arrays.
 * BaseStrings and ShortStrings reuse these names, so a type that implements two of them must
 * qualify each reference.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ExtraStrings {
    // Constants decoded from byte arrays when the interface is initialized.
    public static final String FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

}
