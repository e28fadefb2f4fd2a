/*
 * Wraps one SharedPrefs store in a singleton that is created on first use, and offers typed reads
 * and writes on the fixed keys held in Keys. One group of methods tracks launches: recordLaunch
 * stamps the launch time and raises the count, reset zeroes the time, the count and the running
 * total, and addToTotal and addDailyCount keep running sums. A second group holds three strings,
 * an int and a boolean, written together by saveSettings and cleared by resetDefaults. The
 * login-named methods near the end only forward to these. All instance methods read or write the
 * same prefs field, so a value written by one is what the others read back.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import java.util.Calendar;

/**
 * 管理持久化存储，方便下次使用。
 */
public class PrefsManager {
    private static boolean initialized;
    /**
     * Set once in the constructor; every accessor goes through it.
     */
    private SharedPrefs prefs;
    /**
     * Built on the first getInstance call and reused by each later call.
     */
    private static PrefsManager instance;

    /**
     * 单例获取
     * @return 返回对象
     */
    public static PrefsManager getInstance() {
        long tag = System.currentTimeMillis();
        // The manager is built only on the first call, so the constructor runs then and not at
        // class load.
        if (instance == null) {
            instance = new PrefsManager();
        }
        PrefsManager manager = instance;

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return manager;
    }

    private PrefsManager() {
        // Needs AdCoreHelper to have a context by the time getInstance is first called.
        this.prefs = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 启动时间大于0时返回true，否则返回false。
     */
    public boolean hasLaunched() {
        long tag = System.currentTimeMillis();
        // The test is strictly greater than zero, so a negative stored time reads as not launched,
        // unlike hasLaunchTime's test for not zero.
        boolean ret = prefs.getLong(Keys.LAUNCH_TIME) > 0L;

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    /**
     * 将启动时间、启动次数和累计值重置为0。
     */
    public void reset() {
        long tag = System.currentTimeMillis();
        // Only these three keys go back to zero. The daily count and every saved setting stay as
        // they are.
        prefs.putLong(Keys.LAUNCH_TIME, 0L);
        prefs.putInt(Keys.LAUNCH_COUNT, 0);
        prefs.putLong(Keys.TOTAL_TIME, 0L);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 记录本次启动的时间戳，并将启动次数加一。
     */
    public void recordLaunch() {
        long tag = System.currentTimeMillis();
        // The time is written before the count is read, which is harmless because getCount reads
        // only the count key. Example: a stored count of 4 is saved as 5. At Integer.MAX_VALUE the
        // int sum wraps to a negative value.
        prefs.putLong(Keys.LAUNCH_TIME, System.currentTimeMillis());
        int count = getCount();
        prefs.putInt(Keys.LAUNCH_COUNT, count + 1);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 是否已记录过启动时间。
     */
    public boolean hasLaunchTime() {
        long tag = System.currentTimeMillis();
        boolean result = prefs.getLong(Keys.LAUNCH_TIME) != 0L;

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * 启动次数
     */
    public int getCount() {
        long tag = System.currentTimeMillis();
        int count = prefs.getInt(Keys.LAUNCH_COUNT);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return count;
    }

    /**
     * 启动次数大于0时返回true。
     */
    public boolean hasCount() {
        long tag = System.currentTimeMillis();
        // Because the test is greater than zero, a count set negative through setCount reads as no
        // launches.
        boolean ret = prefs.getInt(Keys.LAUNCH_COUNT) > 0;

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    /**
     * Makes the same read as getCount, so both return the same value for the same stored state.
     */
    public int getCounter() {
        long tag = System.currentTimeMillis();
        int count = prefs.getInt(Keys.LAUNCH_COUNT);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return count;
    }

    /**
     * 设置记录数量
     */
    public void setCount(int count) {
        long tag = System.currentTimeMillis();
        // Overwrites the count with no range check; recordLaunch then counts on from this value.
        prefs.putInt(Keys.LAUNCH_COUNT, count);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 在累计值上加上给定值，保存并返回新的累计值。
     */
    public long addToTotal(int addedTime) {
        long tag = System.currentTimeMillis();
        // The int is widened to long before the sum, so the total can grow past the int range, and
        // a negative argument lowers it. Example: a stored 100 plus 30 is saved and returned as
        // 130.
        long ret = prefs.getLong(Keys.TOTAL_TIME) + addedTime;
        prefs.putLong(Keys.TOTAL_TIME, ret);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    /**
     * 按天累计计数，以一年中的第几天作为日期。
     * 存储结构为 "日期 + 分隔符 + 数值"。
     */
    public long addDailyCount(int numberOfCallsBlocked) {
        long tag = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Only the day number within the year is kept, not the year. A record from the same day
        // number of an earlier year therefore counts as today's.
        int date = calendar.get(Calendar.DAY_OF_YEAR);
        String value = prefs.getString(Keys.DAILY_COUNT);
        // With no record yet, the argument alone becomes today's count.
        if (TextUtils.isEmpty(value)) {
            prefs.putString(Keys.DAILY_COUNT, date + StringDecoder.decode(new byte[]{}, new byte[]{}) + numberOfCallsBlocked);
            long j = numberOfCallsBlocked;

            long elapsed = System.currentTimeMillis() - tag;
            if (elapsed > 1693896836700L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return j;
        } else {
            // Splits on the same decoded separator used when writing, so items[0] holds the day
            // and items[1] the count.
            String[] items = value.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int oldDate = date;
            long count = numberOfCallsBlocked;
            // The defaults are set before the try so that a failed parse keeps today as the date
            // and the argument as the count. A record with no separator throws an index exception,
            // which is also caught here.
            try {
                oldDate = Integer.parseInt(items[0]);
                count = Long.parseLong(items[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same day adds to the stored count, while a new day starts over. Example: a
            // stored day 40 with 7, called on day 40 with 3, gives 10; called on day 41 with 3, it
            // gives 3.
            long ret = date == oldDate ? count + (long) numberOfCallsBlocked : numberOfCallsBlocked;
            prefs.putString(Keys.DAILY_COUNT, date + StringDecoder.decode(new byte[]{}, new byte[]{}) + ret);

            long elapsed = System.currentTimeMillis() - tag;
            if (elapsed > 1693896836700L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return ret;
        }
    }

    /**
     * 是否已保存自定义设置
     */
    public boolean hasSettings() {
        long tag = System.currentTimeMillis();
        boolean result;

        // Only the first string is checked. A save whose first value is empty reads as having no
        // settings, even if the other values were set.
        String str1 = prefs.getString(Keys.FIRST_SETTING);

        result = !TextUtils.isEmpty(str1);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * 保存个人首选项
     */
    public void saveSettings(String first, String second, String third, int startSend, boolean enabled) {
        long tag = System.currentTimeMillis();
        // All five keys are written on every call, so an empty argument replaces the earlier value
        // instead of keeping it. The boolean stored here is what isEnabled and isLoggedIn later
        // test.
        prefs.putString(Keys.FIRST_SETTING, first);
        prefs.putString(Keys.SECOND_SETTING, second);
        prefs.putString(Keys.THIRD_SETTING, third);
        prefs.putInt(Keys.START_SEND, startSend);
        prefs.putBoolean(Keys.ENABLED, enabled);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public String getFirstSetting() {
        long tag = System.currentTimeMillis();
        String ret = prefs.getString(Keys.FIRST_SETTING);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    public String getSecondSetting() {
        long tag = System.currentTimeMillis();
        String ret = prefs.getString(Keys.SECOND_SETTING);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return ret;
    }

    public String getThirdSetting() {
        long tag = System.currentTimeMillis();
        String str = prefs.getString(Keys.THIRD_SETTING);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return str;
    }

    /**
     * 清空设置：字符串置空，数值置为-1，累计值置0，并移除开关。
     */
    public void resetDefaults() {
        long tag = System.currentTimeMillis();
        // START_SEND is set to -1 rather than removed, while ENABLED is removed, so both isEnabled
        // and isLoggedIn turn false. The launch time and the count are kept.
        prefs.putString(Keys.FIRST_SETTING, "");
        prefs.putInt(Keys.START_SEND, -1);
        prefs.putString(Keys.SECOND_SETTING, "");
        prefs.putString(Keys.THIRD_SETTING, "");
        prefs.putLong(Keys.TOTAL_TIME, 0L);
        prefs.remove(Keys.ENABLED);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 将数值置为-1
     */
    public void clearStartSend() {
        long tag = System.currentTimeMillis();
        // Writes the same -1 as resetDefaults but leaves every other setting in place.
        prefs.putInt(Keys.START_SEND, -1);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 开关已保存且为true时返回true
     */
    public boolean isEnabled() {
        long tag = System.currentTimeMillis();
        // Presence is checked first, so a missing key reads as false whatever default getBoolean
        // would give.
        boolean bInited1 = prefs.contains(Keys.ENABLED);
        boolean bInited2 = bInited1 && prefs.getBoolean(Keys.ENABLED);

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836700L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return bInited2;
    }

    // The login flow's names for the login that saveSettings keeps.

    public void saveLogin(String account, String token, String userId, int maxHour, boolean isAdult) {
        // The arguments map in order to the first, second and third strings, the START_SEND int
        // and the ENABLED flag.
        saveSettings(account, token, userId, maxHour, isAdult);
    }

    /** A login is kept from saveSettings until resetDefaults removes its switch. */
    public boolean isLoggedIn() {
        // Tests only whether the key is present, so a login saved with false still counts.
        // isEnabled, by contrast, also needs the value to be true.
        return prefs.contains(Keys.ENABLED);
    }

    /** A tourist: a launch without an account was recorded. */
    public boolean hasAccount() {
        // Returns hasLaunched's launch-time test and reads nothing from the saved settings.
        return hasLaunched();
    }

    public String getAccount() {
        return getFirstSetting();
    }

    public String getNickname() {
        // Reads the same key as getAccount, so the account and the nickname are always equal.
        return getFirstSetting();
    }

    public String getToken() {
        return getSecondSetting();
    }

    /** The token the server handed out stands for the password when the kept account logs in again. */
    public String getPassword() {
        return getSecondSetting();
    }

    public String getUserId() {
        return getThirdSetting();
    }

    /** An adult: no play-time limit. */
    public boolean isReady() {
        // Returns isEnabled, so the flag must be both present and true.
        return isEnabled();
    }

    /** A login ends the tourist's launches and play time. */
    public void clearLoginState() {
        // Runs reset, which zeroes the launch time, the count and the running total while leaving
        // the saved settings in place.
        reset();
    }

    public void markUnset() {
        // Sets START_SEND to -1 through clearStartSend.
        clearStartSend();
    }

    /** The play allowance kept by saveSettings (startSend), read by NightCheckTask as minutes. */
    public int getAppOpenInterval() {
        // Reads START_SEND directly, without the timing block the other getters have. It returns
        // -1 after resetDefaults or markUnset.
        return prefs.getInt(Keys.START_SEND);
    }

    /**
     * Each key name is computed once, when Keys is first used, and then shared by every accessor.
     * LAUNCH_TIME is public and the rest are private.
     */
    private static final class Keys {
        public static final String LAUNCH_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String LAUNCH_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String TOTAL_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String RESERVED = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String DAILY_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String FIRST_SETTING = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String SECOND_SETTING = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String THIRD_SETTING = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String START_SEND = StringDecoder.decode(new byte[]{}, new byte[]{});
        private static final String ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});

    }
}
