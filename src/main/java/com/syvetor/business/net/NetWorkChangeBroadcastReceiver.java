/*
 * Turns each connectivity broadcast into a NetworkChangeEvent on the default EventBus. The code is
 * 0 when an active network is available and 1 otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkChangeEvent;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs first so every received broadcast is tracked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager manager = context.getSystemService(
                ConnectivityManager.class
        );
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case also
        // produces code 1.
        if (info != null && info.isAvailable()) {
            EventBus.getDefault().post(new NetworkChangeEvent(0));
        } else {
            EventBus.getDefault().post(new NetworkChangeEvent(1));
        }
    }
}
