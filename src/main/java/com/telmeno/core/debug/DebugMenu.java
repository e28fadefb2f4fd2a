/*
 * Builds a developer debug panel whose entries start ad tests from a typed-in value and show
 * information about the last loaded ad. The constructor creates four items: three edit items
 * (splash, ad, feed) and one copy item. The ad edit item stores a new AdWorker in a field. The
 * copy item reads that field each time it renders and is told to refresh from the ad callbacks.
 * show2 puts the four items into one DebugModel and opens it through DebugToolsBuilder.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.AdEventLogger;
import unnamed.AdLog;

/**
 * 开发人员调试菜单
 */
class DebugMenu {
    /**
     * Assigned last in the constructor but used inside the ad callbacks. This works because those
     * callbacks run only after a user submits a value, by which time construction has finished.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy copyItem;
    /**
     * Null until the ad item is first submitted, and replaced on every later submission. The copy
     * item reads whichever worker is current.
     */
    private AdWorker adWorker;
    /**
     * Used as the toast context in the ad callbacks and as the launch context for the feed test.
     */
    private Activity activity;
    private DebugModelItem splashTestItem;
    private DebugModelItem adTestItem;
    private DebugModelItem feedTestItem;

    DebugMenu(Activity activity) {
        this.activity = activity;
        // The entered value is passed straight to SplashTestActivity. An exception from the launch
        // is printed and reported as false instead of propagating.
        splashTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    SplashTestActivity.start(context, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });

        adTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // Each submission builds a fresh worker from a SceneAdRequest wrapping the
                    // entered value. The field then points at the new worker, so the copy item
                    // follows the latest request.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(value), null, new AdEventLogger() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Showing waits for the load callback and uses whichever activity is
                            // on top when it fires.
                            adWorker.show(ActivityUtils.getTopActivity());
                            // Makes the copy item read getAdInfo again so it reflects the ad that
                            // just loaded.
                            copyItem.getUpdateListener().update();
                        }

                        @Override
                        public void onAdShowFailed() {
                            super.onAdShowFailed();
                            Toast.makeText(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            super.onAdFailed(reason);
                            Toast.makeText(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + reason,
                                    Toast.LENGTH_SHORT).show();
                            // Refreshes the copy item after a failure too, so it is not left
                            // showing an earlier ad's info.
                            copyItem.getUpdateListener().update();
                        }

                        @Override
                        public void onStimulateFail(ErrorInfo info) {
                            super.onStimulateFail(info);
                            // A stimulate failure is both logged through AdLog and toasted, each
                            // with the ErrorInfo's toString appended.
                            AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString());
                            Toast.makeText(activity,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + info.toString(),
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                    // Only starts loading. If the constructor or load throws, the handler returns
                    // false. Failures reported later arrive through the callbacks above instead.
                    adWorker.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });

        feedTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                try {
                    // Uses the stored activity, not the callback's context, unlike the splash
                    // item.
                    FeedTestDialogActivity.start(activity, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        });

        this.copyItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                // Yields an empty string until the first ad test has created a worker.
                String content = "";
                if (adWorker != null) {
                    content = adWorker.getAdInfo();
                }
                return content;
            }
        });

    }

    /**
     * Builds a new model on every call and appends the items in the order splash, feed, ad, copy,
     * which is the order they are shown.
     */
    public void show2() {
        com.telmeno.core.debugtools.DebugToolsBuilder.with(Utils.getApp()).addDebugModel(DebugModel.newDebugModel(Utils.getApp(),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(splashTestItem)
                .appendItem(feedTestItem)
                .appendItem(adTestItem)
                .appendItem(copyItem)
        ).show();
    }

}
