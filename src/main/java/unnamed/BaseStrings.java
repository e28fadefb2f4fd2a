/*
 * Holds eleven String constants, each produced by one StringDecoder.decode call on two byte
 * arrays. Because they are method results rather than compile-time constants, callers do not
 * inline them, and the values are computed when the interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface BaseStrings {
    // Constants decoded from byte arrays when the interface is initialized.

    public static final String FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * If decode throws for any field, initialization stops: the first read raises
     * ExceptionInInitializerError, and later reads raise NoClassDefFoundError.
     */
    public static final String SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SIXTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String EIGHTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String NINTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String ELEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

}
