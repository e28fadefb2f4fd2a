/*
 * Holds sixty-five public String constants, each the result of one StringDecoder.decode call on a
 * pair of byte arrays, and declares no methods. Callers reach them as LargeStringPool.NAME. All
 * the decode calls run together, in declaration order, when the class is first initialized, so
 * touching any one field pays for decoding all of them.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * As a class rather than an interface, it gets a default public no-argument constructor, but an
 * instance adds nothing because every member is static.
 */
public class LargeStringPool {
    // Constants decoded from byte arrays when the class is initialized.

    public static final String FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Fields are assigned strictly in textual order. A later initializer may read an earlier
     * field, but a simple-name reference to a field declared below will not compile.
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

    /**
     * If decode throws here, initialization aborts and every field from this one on stays
     * unassigned. The first access surfaces ExceptionInInitializerError, and later accesses
     * surface NoClassDefFoundError.
     */
    public static final String ELEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWELFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FOURTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SIXTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SEVENTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String EIGHTEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String NINETEENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Other threads that touch the class during initialization block on the JVM's
     * class-initialization lock until every field is assigned, so they never see this field as
     * null.
     */
    public static final String TWENTIETH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_SIXTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_SEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_EIGHTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String TWENTY_NINTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * If a decode call reaches back into LargeStringPool on the same thread, it finds the class
     * already initializing and reads null for this field and all later ones.
     */
    public static final String THIRTIETH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_SIXTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_SEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_EIGHTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String THIRTY_NINTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * These values are not constant expressions, so they cannot serve as switch case labels or
     * annotation element values.
     */
    public static final String FORTIETH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_SIXTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_SEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_EIGHTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FORTY_NINTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * A decoded String is built at run time, so comparing it with == against a literal is not
     * guaranteed to match even when the text is equal; use equals.
     */
    public static final String FIFTIETH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_SIXTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_SEVENTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_EIGHTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String FIFTY_NINTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SIXTIETH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * Callers compile against the field reference, not a copied value, so changing the arrays here
     * takes effect without recompiling the code that reads the field.
     */
    public static final String SIXTY_FIRST = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    @Deprecated
    public static final String SIXTY_SECOND = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SIXTY_THIRD = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static final String SIXTY_FOURTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

    /**
     * As the last initializer, this one runs only after all sixty-four above it have returned, and
     * the class counts as initialized only once it completes.
     */
    public static final String SIXTY_FIFTH = StringDecoder.decode(
            new byte[]{}, new byte[]{});

}
