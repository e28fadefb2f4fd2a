/*
 * Static accessors over one named MMKV store, holding two strings, one long, and a timestamp tied
 * to the first string. Every getter and setter fetches the store through getStore() on each call.
 * Missing values read back as "" for strings and 0 for longs. saveString is the only writer of the
 * timestamp, so getSavedTime reflects the last saveString call and nothing else.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

/**
 * 本地kv存储
 */
public class PrefsStore {
    /**
     * The store name and all keys are decoded once during class initialisation. The keys must stay
     * distinct, or one value would overwrite another in the shared store.
     */
    private static final String STORE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SAVED_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SAVED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SAVED_LONG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SECOND_STRING = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static MMKV getStore() {
        long startTime = System.currentTimeMillis();
        MMKV resultstore = MmkvUtils.getMmkv(STORE_NAME);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultstore;
    }

    public static String getSavedString() {
        long startTime = System.currentTimeMillis();
        // If the key is absent, the default "" is returned, so an empty stored string cannot be
        // told apart from one never saved.
        String resultgetString = getStore().getString(KEY_SAVED_STRING, "");
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultgetString;
    }
    /**
     * Returns the wall-clock milliseconds of the last saveString call, or 0 if it was never
     * called. saveLong and saveSecondString leave it untouched.
     */
    public static long getSavedTime(){
        long startTime = System.currentTimeMillis();
        long resultgetLong = getStore().getLong(KEY_SAVED_TIME,0);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultgetLong;
    }

    /**
     * The string and its timestamp are written as two separate encodes. The string is written
     * first, so a reader between the two may see the new string with the old time.
     */
    public static void saveString(String str) {
        long startTime = System.currentTimeMillis();
        getStore().encode(KEY_SAVED_STRING, str);
        // 每次更新值的时候记录一下当前时间
        getStore().encode(KEY_SAVED_TIME, System.currentTimeMillis());
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static long getSavedLong() {
        long startTime = System.currentTimeMillis();
        // The default 0L means a stored zero and a missing value read the same.
        long resultgetLong = getStore().getLong(KEY_SAVED_LONG, 0L);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultgetLong;
    }

    public static void saveLong(long l){
        long startTime = System.currentTimeMillis();
        getStore().encode(KEY_SAVED_LONG, l);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String getSecondString() {
        long startTime = System.currentTimeMillis();
        // This second string has no timestamp of its own. Saving it does not update
        // KEY_SAVED_TIME.
        String resultgetString = getStore().getString(KEY_SECOND_STRING, "");
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultgetString;
    }

    public static void saveSecondString(String str) {
        long startTime = System.currentTimeMillis();
        getStore().encode(KEY_SECOND_STRING, str);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896837330L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
