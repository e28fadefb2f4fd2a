/*
 * Groups string constants in nested interfaces; each value is decoded once by StringDecoder when
 * its enclosing interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface Constants2 {
    interface Names {
        String NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface Paths {
            String PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    interface Tags {
        String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

        interface Defaults {
            String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
