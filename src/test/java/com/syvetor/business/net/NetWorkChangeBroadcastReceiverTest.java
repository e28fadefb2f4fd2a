/*
 * Finds the receiver the manifest declares for CONNECTIVITY_ACTION, builds it by class name and
 * calls onReceive directly twice, first with Robolectric's default active network and then with
 * none. The test class registers itself on EventBus around each test and records the state of
 * every NetworkChangeEvent that follows.
 */
package com.syvetor.business.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkChangeEvent;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {

    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        states.add(event.getState());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void connectivityChangeReachesTheManifestReceiverAndItsListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The system hands the broadcast to the receiver the manifest declares for it (Robolectric does not).
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(change, 0);
        assertEquals(1, declared.size());
        // Fails unless the declared receiver has a no-argument constructor this test can call.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        receiver.onReceive(app, change);
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);

        // One event per broadcast: state 0 with the default network, then 1 once the active
        // network is null.
        assertEquals(2, states.size());
        assertEquals(0, (int) states.get(0));
        assertEquals(1, (int) states.get(1));
    }
}
