/*
 * Decides whether this device qualifies for a gift. checkEligibility reads four values from the
 * cache preferences: a stored day number, an open count for that day, a gift start time and a JSON
 * rule list. It picks the rule whose deviceSuffix equals the last character of the device id. When
 * isOpen is true it first advances the day/count counters and persists them. isEligible then
 * matches the rule's dayRule/countRule codes against the counters. A missing value, a parse
 * exception, an unmatched rule or a day difference of -1 all return false.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

import unnamed.GiftRule;

public class GiftEligibilityChecker {

    /**
     * 检查用户是否符合领取礼包资格
     * @param isOpen 是否写入新的打开配置
     * @return true:符合 false:不符合
     */
    public static boolean checkEligibility(boolean isOpen) {
        PreferenceStore preferenceStore = PreferenceStore.getCachePreferences(AppHelper.getApplication());

        // A missing preference reads as -1 or as the empty string. The check below treats either
        // as "not configured" and stops early.
        int timeConfigA = preferenceStore.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int timeConfigB = preferenceStore.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String giftTime = preferenceStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String rulesJson = preferenceStore.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timeConfigA + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeConfigB + StringDecoder.decode(new byte[]{}, new byte[]{}) + giftTime);
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rulesJson);

        if (TextUtils.isEmpty(giftTime) || timeConfigA == -1 || timeConfigB == -1 || TextUtils.isEmpty(rulesJson)) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        try {
            // The rule list is parsed fresh on every call; a malformed string throws and lands in
            // the catch, which returns false.
            List<GiftRule> rules = com.alibaba.fastjson.JSON.parseArray(rulesJson, GiftRule.class);
            if (rules == null) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            String userIdentifier = RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication());
            if (TextUtils.isEmpty(userIdentifier)) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            // The device id was checked as non-empty just above, so length() - 1 is a valid index.
            // The last character is compared as a one-character string.
            String lastDigit = userIdentifier.substring(userIdentifier.length() - 1);
            Integer timeA = null;
            Integer timeB = null;

            for (GiftRule rule : rules) {
                // Only the first rule with a matching suffix is used; later duplicates are ignored
                // because of the break.
                if (lastDigit.equals(rule.deviceSuffix)) {
                    timeA = rule.dayRule;
                    timeB = rule.countRule;
                    LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rule.deviceSuffix + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeA + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeB);
                    break;
                }
            }

            // The codes stay null when no rule matched, and this device is then ineligible.
            if (timeA == null || timeB == null) {
                return false;
            }

            String currentTime = DateUtils.formatDate(new Date());
            // The result is the day offset of now from the gift time; -1 is treated as a failed
            // comparison.
            int daysDiff = DateUtils.getDayDiff(currentTime, giftTime);
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + giftTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + daysDiff);
            if (daysDiff == -1) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            if (isOpen) {
                // Day numbering starts at 1 on the gift day itself. For example, a gift time of
                // yesterday gives daysDiff 1 and today 2.
                int today = daysDiff + 1;
                // On the same stored day the open count grows, for example from day 2 with count 3
                // to count 4. On a new day the count restarts at 1 and the new day number is
                // saved.
                if (timeConfigA == today) {
                    timeConfigB++;
                } else {
                    timeConfigA = today;
                    timeConfigB = 1;
                    preferenceStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), timeConfigA);
                }
                // The count is written in both branches, and commit2 persists it together with any
                // day change. When isOpen is false the stored counters are used as read.
                preferenceStore.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), timeConfigB);
                preferenceStore.commit2();
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + timeConfigB + StringDecoder.decode(new byte[]{}, new byte[]{}) + timeConfigA);
            }

            // The stored counters are passed in as todayA and todayB, already including this open
            // when isOpen was set.
            boolean isEligible = isEligible(timeA, timeB, timeConfigA, timeConfigB);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isEligible);
            return isEligible;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * timeA 对应 todayA（天序号）：0 非首日，1 首日，2 不限；
     * timeB 对应 todayB（当天打开次数）：0 非首次，1 首次，2 不限
     */
    public static boolean isEligible(int timeA, int timeB, int todayA, int todayB) {
        // The result stays false unless one of the nine code pairs matches; codes outside 0 to 2
        // always give false.
        boolean isLogin = false;

        if (timeA == 0 && timeB == 0) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // For example, rule (0, 0) with day 3 and count 2 is true, while day 1 or a first open
            // is false.
            isLogin = todayB > 1 && todayA > 1;
        } else if (timeA == 0 && timeB == 1) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // For example, day 3 with count 1 is true, but day 3 with count 2 is false.
            isLogin = todayA > 1 && todayB == 1;
        } else if (timeA == 0 && timeB == 2) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (todayA > 1) {
                isLogin = true;
            }
        } else if (timeA == 1 && timeB == 0) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (todayA == 1 && todayB > 1) {
                isLogin = true;
            }
        } else if (timeA == 1 && timeB == 1) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (todayA == 1 && todayB == 1) {
                isLogin = true;
            }
        } else if (timeA == 1 && timeB == 2) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any open count qualifies here, provided it is the first day.
            isLogin = todayA == 1;
        } else if (timeA == 2 && timeB == 0) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (todayB > 1) {
                isLogin = true;
            }
        } else if (timeA == 2 && timeB == 1) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every day qualifies, but only its first open.
            isLogin = todayB == 1;
        } else if (timeA == 2 && timeB == 2) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            isLogin = true;
        }

        return isLogin;
    }
}
