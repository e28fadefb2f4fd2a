/*
 * Decides whether the current install's distribution channel, build provider constant
 * (AppConstants.PROVIDER) and device manufacturer fall into groups that turn features on or off.
 * Every channel check reads the channel from DeviceIdUtils.getChannel, and the provider checks
 * read the provider constant. Each method compares these against strings produced by
 * StringDecoder, either one by one or through the whitelist that the static block fills once when
 * the class loads. Composite gates such as isVipGiftEligible, isSubscriptionActive and
 * isVendorEligible combine these checks with flags from ConfigManager, so the outcome also depends
 * on that configuration state when the call is made. Some checks write a log line as a side
 * effect.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;
import unnamed.DeviceIdUtils;
import unnamed.AppConstants;
import unnamed.ServiceHub;

/**
 * 指定渠道工具类
 */
public class ChannelUtils {
    // 目标渠道
    public static final String targetChannel = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 白名单
    private final static List<String> whiteList = new ArrayList<>();

    static {
        // The static block runs once, when the class is initialised, after targetChannel is
        // assigned. The list is private and only isAllowedChannel reads it. Lookups use
        // String.equals over a linear scan, so a duplicate entry does no harm and matching is
        // case-sensitive.
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        whiteList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 是否为指定渠道
     *
     * @param context 上下文
     * @return bool true 指定渠道包  false 非渠道包
     */
    public static boolean isTargetChannel(Context context) {
        // The raw channel is compared against the single decoded targetChannel with no other rules
        // applied.
        String channel = DeviceIdUtils.getChannel(context);
        // equals is called on the returned channel, so a null channel from getChannel throws
        // NullPointerException instead of returning false.
        return channel.equals(targetChannel);
    }

    /**
     * 是否为白名单渠道包
     *
     * @param context 上下文
     * @return bool true 白名单渠道包  false 不是白名单渠道包
     */
    public static boolean isAllowedChannel(Context context) {
        // The whitelist is checked first, so a listed channel returns true without running any of
        // the per-group checks or their logging.
        String channel = DeviceIdUtils.getChannel(context);

        // A whitelist hit ends the method here. Otherwise the group checks below run in a fixed
        // order, and the first one that returns true stops the rest.
        if (whiteList.contains(channel))
            return true;

        // 刷第一家
        if (isFirstBlockedChannel(context))
            return true;

        // 刷第二家
        if (isSecondBlockedChannel(context))
            return true;

        // 刷第三家
        if (isThirdBlockedChannel(context))
            return true;

        // 刷第五家
        if (isFifthBlockedChannel(context))
            return true;

        // 刷第四家
        if (isFourthBlockedChannel(context))
            return true;

        // Reaching this line means none of the group checks matched. The third check logs even
        // when it returns false, so this path still leaves a log entry.
        return false;
    }

    /**
     * 第一家渠道包 true 刷
     */
    public static boolean isFirstBlockedChannel(Context context) {
        // The channel is fetched again instead of being passed in, so each group check can also be
        // called on its own.
        String channel = DeviceIdUtils.getChannel(context);
        // The condition is negated: the method returns false when the channel equals none of the
        // eight decoded values. For example, a channel equal to the third value skips this branch
        // and is logged.
        if (!(channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
        ) {
            return false;
        }
        // The match is logged with the channel appended, so a true result leaves a trace.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    /**
     * true 刷第二家渠道
     */
    public static boolean isSecondBlockedChannel(Context context) {
        // Uses the same shape as isFirstBlockedChannel, with its own eight decoded values.
        // isVipGiftEligible also calls this method, so it may log twice during one gift check.
        String channel = DeviceIdUtils.getChannel(context);

        // Any one of the eight equality tests is enough to pass. Each failing test decodes its
        // value again on every call.
        if (!(channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
        ) {
            return false;
        }
        // Logging happens only on a match, as in the first group.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    /**
     * 是否为特殊渠道
     */
    public static boolean isSpecialChannel(Context context) {
        // The decoded constant is the receiver of equals, so a null channel gives false here
        // instead of throwing.
        String channel = DeviceIdUtils.getChannel(context);

        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel);
    }

    /**
     * 是否刷第三家
     */
    public static boolean isThirdBlockedChannel(Context context) {
        // Unlike the other group checks, this one logs on both outcomes, so every call that
        // reaches it writes one line.
        String channel = DeviceIdUtils.getChannel(context);
        // The method returns false when the channel matches none of the eight decoded values.
        if (!(channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
        ) {

            // This logs the non-match before returning false. isAllowedChannel reaches this line
            // for every channel that is not whitelisted and does not match the first two groups.
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return false;
        }

        // This logs the match before returning true.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    /**
     * 是否刷第四家
     */
    public static boolean isFourthBlockedChannel(Context context) {
        // Same pattern as the first group: eight decoded values, and logging only on a match.
        String channel = DeviceIdUtils.getChannel(context);
        // The channel must equal one of the eight values, otherwise the method returns false at
        // once.
        if (!(channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
        ) {
            return false;
        }

        // This line is reached only on a match. isAllowedChannel calls this check last, after the
        // fifth group.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    /**
     * 是否刷第5家
     */
    public static boolean isFifthBlockedChannel(Context context) {
        // isAllowedChannel evaluates this group before the fourth, so a channel in both groups is
        // logged by this method only.
        String channel = DeviceIdUtils.getChannel(context);
        // The method returns false unless the channel equals one of these eight decoded values.
        if (!(channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
        ) {
            return false;
        }

        // This logs the matched channel, then the method reports true.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    /**
     * 特定渠道商
     */
    public static String getVendorLabel(Context context) {
        // The context parameter is not read; the result depends only on the build's provider
        // constant.
        String provider = AppConstants.PROVIDER;

        // Provider values are tested in order, and the first equal one picks the returned label,
        // so a reordering changes results only if two tested values could be equal.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // This fallback label is returned when the provider matches none of the seven values.
        // getChannelList always receives a label from this method.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Has the same seven-test structure as getVendorLabel but takes no context, with its own
     * decoded values and fallback.
     */
    public static String getDefaultVendorLabel() {
        String provider = AppConstants.PROVIDER;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // This fallback applies when no provider test matched.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 是否满足礼包条件
     */
    public static boolean isVipGiftEligible(Context context) {
        // The same pending flag also gates isVendorEligible.
        boolean isTabVideoAdShow = ConfigManager.getInstance().isPendingFlag();

        // Each operand is evaluated just to build the log message, so isSecondBlockedChannel runs
        // and may log even when the result below short-circuits.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isDomesticVendor() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + isTabVideoAdShow +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + (isSecondBlockedChannel(context)) + StringDecoder.decode(new byte[]{}, new byte[]{}) + isSpecificManufacturer());

        // && short-circuits left to right, so a non-domestic provider or an unset flag returns
        // false without calling the channel or manufacturer checks.
        return isDomesticVendor() && isTabVideoAdShow && isSecondBlockedChannel(context) && isSpecificManufacturer();
    }

    /*
    是否满足订阅条件
     */
    public static boolean isSubscriptionActive() {
        // The flag is read before isRestrictedRegion, so the ConfigManager lookup happens on every
        // call.
        boolean isFirstRunPending = ConfigManager.getInstance().isFirstRunPending();
        // Both the region check and the first-run flag must be true.
        return isRestrictedRegion() && isFirstRunPending;
    }


    /**
     * 是否是国内厂商
     */
    public static boolean isDomesticVendor() {
        // The method returns true when the provider equals any of six decoded values, and false
        // otherwise, including for a null provider, because the constant is the receiver of
        // equals.
        String provider = AppConstants.PROVIDER;

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }

        // No listed provider matched.
        return false;
    }

    /**
     * 渠道商与渠道包同时匹配时返回 false，否则按渠道商前缀或名称判断
     */

    public static boolean isRestrictedRegion() {
        // provider is the receiver of equals and startsWith below, so a null provider throws
        // NullPointerException.
        String provider = AppConstants.PROVIDER;
        // The exclusion needs both the provider and the channel, read from the application
        // context, to match. It runs before the prefix test, so it wins even when the provider
        // also has the restricted prefix.
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && DeviceIdUtils.getChannel(AppHelper.getApplication()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }

        // This is a prefix match, so any provider that starts with the decoded value counts, not
        // only an exact one.
        if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        // The four exact-name tests below add providers that do not carry the prefix.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            return true;
        }

        // The provider neither starts with the prefix nor equals any listed name.
        return false;
    }


    /**
     * 特定品牌手机
     */
    public static boolean isSpecificManufacturer() {
        // Build.MANUFACTURER is compared by exact, case-sensitive equality, so a manufacturer
        // string that differs only in case does not match.
        String manufacturer = Build.MANUFACTURER;
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(manufacturer);
    }

    /**
     * 返回判断渠道的列表
     */
    public static List<String> getChannelList() {
        // The list always has two entries: the vendor label first, then targetChannel.
        List<String> channels = new ArrayList<>();
        // The application context is used, but getVendorLabel ignores it, so the label depends
        // only on the provider.
        String provider = getVendorLabel(AppHelper.getApplication());
        channels.add(provider);
        channels.add(targetChannel);
        return channels;
    }


    /**
     * 礼包功能是否开启
     */
    public static boolean isGiftEnabled() {
        // Only one provider is gated. For every other provider, the gift feature is reported as
        // enabled unconditionally.
        String provider = AppConstants.PROVIDER;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(provider)) {
            // For the gated provider, the result is exactly this ConfigManager flag.
            boolean isTabVideoAdShow = ConfigManager.getInstance().shouldShowVipGate();
            if (isTabVideoAdShow) {
                return true;
            }
            return false;
        }
        return true;
    }

    /*
    是否是特权渠道
     */
    public static boolean isPrivilegedChannel(Context context) {
        // currentChannel comes from the install, while cacheChannelCode is the activity channel
        // held by the account service. The privileged checks below need both of them to agree.
        String currentChannel = DeviceIdUtils.getChannel(context);
        String cacheChannelCode = ServiceHub.getInstance().getAccountService().getActivityChannel();
        final String targetChannelCode = ChannelUtils.targetChannel;
        // The targetChannel pair is checked for every provider, before the provider filter.
        if (targetChannelCode.equals(currentChannel) && targetChannelCode.equals(cacheChannelCode)) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        String provider = AppConstants.PROVIDER;
        // The five pair checks below apply only when the provider equals one of two decoded
        // values.
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each pair puts the decoded constant first, so a null currentChannel or
            // cacheChannelCode gives false instead of throwing.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            // Each pair requires both channels to equal their own decoded value. A match on only
            // one side does not count.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        // Reached when no pair matched, or when the provider is outside the two accepted values.
        return false;
    }


    /*
    是否是特定厂商渠道
     */
    public static boolean isAllowedVendorChannel(Context context) {
        // Only the install channel is checked here; the account service's cached channel is not
        // consulted.
        String currentChannel = DeviceIdUtils.getChannel(context);

        // targetChannel is accepted for any provider.
        if (targetChannel.equals(currentChannel)) {
            return true;
        }

        String provider = AppConstants.PROVIDER;
        // The five extra channel values count only for these two provider values.
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel)) {
                return true;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel)) {
                return true;
            }
        }


        // No accepted channel matched for this provider.
        return false;
    }

    /*
   是否是非排除的渠道
    */
    public static boolean isNotExcludedChannel(Context context) {
        // This reads the same two channel sources as isPrivilegedChannel, but the result defaults
        // to true and only the pairs below can turn it to false.
        String currentChannel = DeviceIdUtils.getChannel(context);
        String cacheChannelCode = ServiceHub.getInstance().getAccountService().getActivityChannel();

        String provider = AppConstants.PROVIDER;
        // Other providers skip every exclusion and get true.
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Exclusion needs both the install channel and the cached activity channel to equal
            // the pair. One side alone does not exclude.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                return false;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                return false;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                return false;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                return false;
            }
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentChannel) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cacheChannelCode)) {
                return false;
            }
        }

        // The channel was not excluded. The targetChannel pair is not tested here, so it does not
        // affect the result.
        return true;
    }

    /*
    是否具有前缀的渠道
     */
    public static boolean hasVendorPrefix() {
        // A null provider throws NullPointerException, because provider is the receiver of
        // startsWith.
        String provider = AppConstants.PROVIDER;
        // The result is a pure prefix test on the provider constant.
        return provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 厂商是否有效
     */
    public static boolean isVendorEligible() {
        // When the pending flag is false, the method skips all provider tests and returns false.
        boolean isTabVideoAdShow = ConfigManager.getInstance().isPendingFlag();
        if (isTabVideoAdShow) {
            // Prefixes are tested in order in an else-if chain, so a provider that matches several
            // prefixes takes only the earliest matching branch.
            String provider = AppConstants.PROVIDER;

            // The first prefix accepts every channel with no further test.
            if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return true;
            } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The channel is read again from the application context for each comparison, not
                // cached in a local.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                }
                if (targetChannel.equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                }
                // A provider with this prefix on any other channel is rejected without trying
                // later branches.
                return false;
            } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch and the next two each accept exactly one decoded channel.
                // targetChannel is not accepted here.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                } else {
                    return false;
                }
            } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This prefix accepts only its own single decoded channel.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                } else {
                    return false;
                }
            } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This prefix accepts only its own single decoded channel.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                } else {
                    return false;
                }


            } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This branch accepts either its own channel value or targetChannel.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                }
                if (targetChannel.equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                    return true;
                }
                return false;
            } else
                if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                    // Any of the three prefixes above leads to the same two-channel acceptance
                    // test.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                        return true;
                    }
                    if (targetChannel.equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                        return true;
                    }
                    // None of the accepted channels matched, so the method rejects without
                    // checking later prefixes.
                    return false;
                } else if (provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        || provider.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // 其余前缀同样按渠道包判断，未匹配任何前缀时返回 false
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                        // This last branch has no explicit false; a mismatch here falls through to
                        // the final return.
                        return true;
                    }
                    if (targetChannel.equals(DeviceIdUtils.getChannel(AppHelper.getApplication()))) {
                        return true;
                    }

                }
        }
        // The shared false for an unset flag, an unmatched prefix, or the last branch's channel
        // mismatch.
        return false;
    }
}
