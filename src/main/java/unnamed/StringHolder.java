package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class StringHolder {

    public interface NestedStrings {
        // Constants decoded from byte arrays when the interface is initialized.
        public static final String FIRST = StringDecoder.decode(
                new byte[]{-64, -2}, new byte[]{-127, -49});

        public static final String SECOND = StringDecoder.decode(
                new byte[]{}, new byte[]{-79, -31});

    }

}
