/*
 * Runs an environment check when constructed and later shows the outcome in a debug panel as four
 * copyable entries. The entries are: the check results, the SDK version, and the configuration
 * results split in two by whether their code equals Integer.MIN_VALUE. Each entry builds its text
 * only when its defaultValue is called. That text reflects whatever the check manager holds at
 * that moment, not a snapshot taken when the panel was built. The constructor and all four entries
 * use the same manager instance.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugCopyItems {
    private final com.telmeno.core.debug.check.CheckManager checkManager = com.telmeno.core.debug.check.CheckManager.getInstance();

    public DebugCopyItems(Activity activity) {
        // Runs the check as soon as the object is created, so results are normally in place before
        // showDebugPanel reads them.
        checkManager.check(activity);
    }

    /**
     * 显示环境信息界面
     */
    void showDebugPanel() {
        // One entry per line. An entry shows "name, separator, value", or just the value when the
        // name is empty. The leading newline is removed by trim. Example: ("", "a") then ("n",
        // "b") gives "\na\nn<sep>b", which becomes "a\nn<sep>b". An empty result list gives "".
        DebugModelItem copyItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder builder = new StringBuilder();
                        for (com.telmeno.core.debug.check.CheckResult checkItem : checkManager.getCheckResults()) {
                            if (TextUtils.isEmpty(checkItem.name)) {
                                builder.append('\n')
                                        .append(checkItem.value);
                            } else {
                                builder.append('\n').append(checkItem.name)
                                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.value);
                            }
                        }
                        // trim also strips whitespace at the very start of the first value and at
                        // the end of the last one.
                        return builder.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        DebugModelItem versionItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        // Read fresh each time the entry asks for its value.
                        return com.telmeno.core.standard.SdkInfo.getSdkVersion();
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        DebugModelItem successItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder builder = new StringBuilder();
                        for (com.telmeno.core.debug.check.CheckResult checkItem : checkManager.getConfigResults()) {
                            // Only results whose code is exactly Integer.MIN_VALUE go into this
                            // entry. The next entry takes every other code, so each configuration
                            // result appears in exactly one of the two.
                            if (checkItem.code == Integer.MIN_VALUE) {
                                if (TextUtils.isEmpty(checkItem.name)) {
                                    builder.append('\n')
                                            .append(checkItem.value);
                                } else {
                                    builder.append('\n').append(checkItem.name)
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                            .append(checkItem.value);
                                }
                            }
                        }
                        return builder.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        DebugModelItem errorItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        StringBuilder builder = new StringBuilder();
                        for (com.telmeno.core.debug.check.CheckResult checkItem : checkManager.getConfigResults()) {
                            // Complement of the previous filter: it uses the same name/value
                            // formatting, with every code except Integer.MIN_VALUE.
                            if (checkItem.code != Integer.MIN_VALUE) {
                                if (TextUtils.isEmpty(checkItem.name)) {
                                    builder.append('\n')
                                            .append(checkItem.value);
                                } else {
                                    builder.append('\n').append(checkItem.name)
                                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.value);
                                }
                            }
                        }
                        return builder.toString().trim();
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });

        // Adds the four entries in order: check results, version, then the two configuration
        // groups.
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(copyItem)
                .appendItem(versionItem)
                .appendItem(successItem)
                .appendItem(errorItem)
                ;
        // Built and shown with the application context, not the activity passed to the
        // constructor.
        com.telmeno.core.debugtools.DebugToolsBuilder.with(Utils.getApp())
                .addDebugModel(model)
                .show();
    }

}
