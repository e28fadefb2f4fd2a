/*
 * Builds one debug-panel page listing device identifiers, WeChat login details, channel
 * attribution, ad-core status and device flags for the given activity. Each row is a
 * DebugModelItem made by DebugModelItemCopyFac from an ISettingCopy that supplies a title and a
 * value. createItem wraps values already read, while the anonymous copies for the WeChat row and
 * the three activation rows read their values inside defaultValue. buildDebugModel gathers all
 * rows, then appends them in a fixed order to a DebugModel created for the activity and returns
 * it.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DeviceInfoUtils;
import unnamed.NetworkUtils2;

/**
 * Package-private, so only code in this package, such as PermissionDebugHelper, can build the
 * page.
 */
class DebugModelFactory {
    /**
     * Rows made by createItem hold values read here, while the page is built. The WeChat row and
     * the activation rows compute their text only when defaultValue is called on them. The order
     * in which rows are created here is not the order in which they are shown; the appendItem
     * chain decides that.
     */
    static DebugModel buildDebugModel(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        final DebugModelItem appInfoItem = createItem(AdCoreHelper.getAppInfo(), StringDecoder.decode(new byte[0], new byte[0]));
        // The title depends on whether getDeviceId and getAndroidId return equal strings, so the
        // label changes while the row's value is the device id in both cases. getDeviceId is
        // called again for the value below.
        String deviceIdTitle = DeviceInfoUtils.getDeviceId(AdCoreHelper.getApplication()).equals(DeviceInfoUtils.getAndroidId(AdCoreHelper.getApplication())) ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]);
        final DebugModelItem deviceIdItem = createItem(DeviceInfoUtils.getDeviceId(AdCoreHelper.getApplication()), deviceIdTitle);
        // The value is read when defaultValue runs, not here, so a user who logs in after the page
        // is built can still appear.
        final DebugModelItem wxInfoItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[0], new byte[0]);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837311L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return title;
            }

            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // The user service is looked up on every call. When no WeChat login result is
                // stored, a fixed fallback string is shown instead of IP and city.
                WxUserLoginResult wxUserInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
                if (wxUserInfo == null) {
                    String value = StringDecoder.decode(new byte[0], new byte[0]);
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1693896837311L) {
                        System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                    }
                    return value;
                }
                String currentIp = wxUserInfo.getCurrentIp();
                String currentCity = wxUserInfo.getCurrentCity();
                // IP and city are joined by a newline, so the row shows two lines. A null field is
                // appended by StringBuilder as the text "null".
                StringBuilder sb = new StringBuilder();
                sb.append(currentIp);
                sb.append("\n");
                sb.append(currentCity);
                String result = sb.toString();
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1693896837311L) {
                    System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return result;
            }
        });
        // OAID and CDID each come from a separate getDeviceIds() call.
        final DebugModelItem oaidItem = createItem(AdCoreHelper.getDeviceIds().getOaid(), StringDecoder.decode(new byte[0], new byte[0]));
        final DebugModelItem cdidItem = createItem(AdCoreHelper.getDeviceIds().getCdid(), StringDecoder.decode(new byte[0], new byte[0]));
        // The value is the empty string, so only the title carries content on this row.
        final DebugModelItem emptyItem = createItem("", StringDecoder.decode(new byte[0], new byte[0]));
        DebugModelItem contextInfoItem = createItem(AdCoreHelper.getContextInfo((Context) activity), StringDecoder.decode(new byte[0], new byte[0]));
        // The activation bean is fetched once and captured by the three rows below. It may be
        // null, and each row checks that on its own. The rows keep this reference even if the
        // manager later holds a different bean, but they read its fields only when defaultValue
        // runs.
        final DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getActivateBean();
        final DebugModelItem natureChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // String.valueOf turns the flag into "true" or "false".
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[0], new byte[0]) : String.valueOf(deviceActivateBean.isNatureChannel);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837311L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return value;
            }

            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[0], new byte[0]);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837311L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return title;
            }
        });
        final DebugModelItem activityChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // activityChannel is returned as stored, so a null field is passed on unchanged.
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[0], new byte[0]) : deviceActivateBean.activityChannel;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837311L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return value;
            }

            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[0], new byte[0]);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837311L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return title;
            }
        });
        final DebugModelItem winningIdeaItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // Same null handling as the other activation rows; winningIdea is passed on as
                // stored.
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[0], new byte[0]) : deviceActivateBean.winningIdea;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837312L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return value;
            }

            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[0], new byte[0]);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837312L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return title;
            }
        });
        // String.valueOf turns the status into text, whatever type getStatus returns.
        DebugModelItem statusItem = createItem(String.valueOf(AdCoreHelper.getStatus()), StringDecoder.decode(new byte[0], new byte[0]));
        // The key comes from getConfigKey, and the row shows whatever string is stored under it.
        DebugModelItem configItem = createItem(AdCoreHelper.getConfigValue(AdCoreHelper.getConfigKey()), StringDecoder.decode(new byte[0], new byte[0]));
        // Each of the three flag rows picks one of two fixed strings, depending on the flag's
        // result.
        DebugModelItem localInterfaceItem = createItem(NetworkUtils2.hasLocalInterface() ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        DebugModelItem developmentSettingsItem = createItem(DeviceInfoUtils.isDevelopmentSettingsEnabled(AdCoreHelper.getApplication()) ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        DebugModelItem adbItem = createItem(DeviceInfoUtils.isAdbEnabled(AdCoreHelper.getApplication()) ? StringDecoder.decode(new byte[0], new byte[0]) : StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        // getLocation may return null, which gives a fallback string. Otherwise indices 0 and 1
        // are joined by a separator, so the array must hold at least two entries. For example,
        // {1.5, 2.25} becomes "1.5", the separator, then "2.25".
        double[] location = DeviceInfoUtils.getLocation(AdCoreHelper.getApplication());
        // Display order: device id, WeChat, OAID, CDID, empty row, app info, context info, the
        // three activation rows, status, config, the three flag rows, and the location row built
        // inline.
        DebugModel debugModel = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[0], new byte[0])).appendItem(deviceIdItem).appendItem(wxInfoItem).appendItem(oaidItem).appendItem(cdidItem).appendItem(emptyItem).appendItem(appInfoItem).appendItem(contextInfoItem).appendItem(natureChannelItem).appendItem(activityChannelItem).appendItem(winningIdeaItem).appendItem(statusItem).appendItem(configItem).appendItem(localInterfaceItem).appendItem(developmentSettingsItem).appendItem(adbItem).appendItem(createItem(location != null ? location[0] + StringDecoder.decode(new byte[0], new byte[0]) + location[1] : StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0])));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896837312L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return debugModel;
    }

    /**
     * Both arguments are captured by the anonymous copy, so the item always returns the strings
     * passed in at build time. Each call creates its own factory.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        long currentTimeMillis = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = showTitle;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837312L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return title;
            }

            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String value = defaultValue;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1693896837312L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return value;
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1693896837312L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return item;
    }
}
