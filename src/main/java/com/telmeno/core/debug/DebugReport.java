/*
 * Shows the results of CheckManager's checks in a debug panel. The constructor runs the check
 * against the given activity, and show later builds four copy items from what the checker holds.
 * Those items list the check results, the SDK version, flagged config entries and the remaining
 * config entries. Because show only reads results, it relies on the constructor's check having
 * already run on the shared singleton.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 显示检查结果
 */
class DebugReport {
    /**
     * Shared singleton, so results reflect the most recent check by any caller, not only this
     * instance's.
     */
    private final com.telmeno.core.debug.check.CheckManager checker = com.telmeno.core.debug.check.CheckManager.getInstance();

    /**
     * Checking happens once here, and show only reads the stored results.
     */
    public DebugReport(Activity activity) {
        checker.check(activity);
    }


    void show() {
        // Each check result becomes its own line: name, separator and value, or the value alone
        // when the name is empty.
        DebugModelItem workingCheckResults = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder sb = new StringBuilder();
                for (com.telmeno.core.debug.check.CheckResult v : checker.getCheckResults()) {
                    if (TextUtils.isEmpty(v.name)) {
                        sb.append('\n').append(v.value);
                    } else {
                        sb.append('\n').append(v.name).append(StringDecoder.decode(new byte[]{},
                                new byte[]{})).append(v.value);
                    }
                }
                // Every line starts with a newline, so trim removes the leading one. For two
                // results A and B this gives "A…\nB…", and an empty string when there are none.
                return sb.toString().trim();
            }
        });

        DebugModelItem SDKVer = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String defaultValue() {
                // Reads the version from SdkInfo, not from the checker.
                return com.telmeno.core.standard.SdkInfo.getSdkVersion();
            }
        });
        DebugModelItem malconfigItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder sb = new StringBuilder();

                // Only config results whose code is Integer.MIN_VALUE are listed here. The next
                // item lists all the others, so together the two split the config results with no
                // overlap.
                for (com.telmeno.core.debug.check.CheckResult v : checker.getConfigResults()) {
                    if (v.code != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(v.name)) {
                        sb.append('\n').append(v.value);
                    } else {
                        sb.append('\n').append(v.name).append(StringDecoder.decode(new byte[]{},
                                new byte[]{})).append(v.value);
                    }
                }
                return sb.toString().trim();
            }
        });

        DebugModelItem normalConfigItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder sb = new StringBuilder();

                for (com.telmeno.core.debug.check.CheckResult v : checker.getConfigResults()) {
                    // Skips exactly the entries the previous item kept.
                    if (v.code == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(v.name)) {
                        sb.append('\n').append(v.value);
                    } else {
                        sb.append('\n').append(v.name).append(StringDecoder.decode(new byte[]{},
                                new byte[]{})).append(v.value);
                    }
                }
                return sb.toString().trim();
            }
        });

        // The items appear in append order: check results, SDK version, MIN_VALUE-coded config,
        // other config.
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}))
                .appendItem(workingCheckResults)
                .appendItem(SDKVer)
                .appendItem(malconfigItem)
                .appendItem(normalConfigItem);
        // A new model is registered and shown on each call to show.
        com.telmeno.core.debugtools.DebugToolsBuilder.with(Utils.getApp()).addDebugModel(model).show();
    }
}
