package com.telmeno.core.base.services;

import android.content.Context;

/** The ad SDK's counters that the ad events carry. */
public interface ISdkConfigService {

    /** The number of ads shown to this user so far. */
    int getAdShowTimes(Context context);

    /** The number of ads clicked by this user so far. */
    int getAdClickTimes(Context context);
}
