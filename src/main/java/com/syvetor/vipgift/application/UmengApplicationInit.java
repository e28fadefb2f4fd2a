/*
 * Performs the first, Umeng-specific stage of start-up, which MainApplicationInit runs through
 * super.init(). It fixes the global debug flag from a constant and pre-initializes Umeng with the
 * metadata app key and device channel. It then switches page tracking to automatic and registers a
 * log adapter with FileUtils.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.DeviceIdUtils;
import unnamed.FileUtils;
import unnamed.LogAdapter;
import unnamed.LogFormatConfig;
import unnamed.RequestConfig;

public class UmengApplicationInit extends ApplicationInitializer {

    private final boolean enabled = false;

    public UmengApplicationInit(Application application) {
        super(application);
    }

    @Override
    public void init() {
        // Runs first, because every later RequestConfig.isDebug() check here and in
        // MainApplicationInit reads this value; with enabled false, debug stays off.
        RequestConfig.setDebug(enabled);
        UMConfigure.setLogEnabled(RequestConfig.isDebug());

        String appkey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(DeviceIdUtils.getChannel(application));
        // Only preInit happens here; the full UMConfigure.init happens later in
        // MainApplicationInit.initUmeng.
        UMConfigure.preInit(application, appkey, channel);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        LogFormatConfig umCrashConfigBuilder = LogFormatConfig.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(7)
                .tag(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .build();

        LogAdapter umCrash = new LogAdapter(umCrashConfigBuilder) {
            @Override
            public boolean isLoggable(int errorCode, String errorReason) {
                // Returns false for every errorCode and errorReason, so entries passed to this
                // adapter are not emitted.
                return false;
            }
        };
        FileUtils.addLogAdapter(umCrash);
    }

}
