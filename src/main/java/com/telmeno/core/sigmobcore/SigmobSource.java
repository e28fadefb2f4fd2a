package com.telmeno.core.sigmobcore;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.telmeno.core.adcore.ad.source.AdSource;

/** The Sigmob ad network as a source of the loaders: its app id and key, and the set-up of its SDK with them. */
public class SigmobSource extends AdSource {

    private final String appId;
    private final String appKey;

    public SigmobSource(String sourceType, String appId, String appKey) {
        super(sourceType);
        this.appId = appId;
        this.appKey = appKey;
    }

    /** The app's id at Sigmob (its bid requests carry it). */
    public String getAppId() {
        return appId;
    }

    /** The app's key at Sigmob (the bid notices' prices are encrypted with it). */
    public String getSigmobAppKey() {
        return appKey;
    }

    @Override
    protected void initSdk(Context context) {
        // Init is reported as finished right after the start call, and as successful only when
        // that call returned true.
        boolean started = WindAds.sharedAds().startWithOptions(context, new WindAdOptions(appId, appKey));
        onInitFinished(started, started ? null : "sigmob sdk not started: no app id");
    }
}
