/*
 * Contract for gift records: an on/off flag, the last saved date, and a set of seen tokens that
 * can be added, checked, counted or replaced, plus four decoded key constants.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.Set;

public interface GiftRecords {

    void setFlag(boolean value);

    boolean isEnabled();

    void saveLastDate();

    int countUnseen(Set<String> tokList);

    void saveSeen(Set<String> tokList);

    String getLastDate();

    void addSeen(String token);

    boolean isSeen(String token);

    String KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_SEEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_DATE = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
}
