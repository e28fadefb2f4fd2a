/*
 * Attaches a CocosGameFragment to its container and holds launch-status requests until an
 * ad-status event has supplied showGift. Both events are delivered on the main thread by EventBus,
 * so the queue and the flag are only touched there. Once showGift is known, later requests are
 * answered at once.
 */
package com.syvetor.main;

import android.os.Bundle;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.fragment.CocosGameFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdStatusEvent;
import unnamed.LaunchStatusEvent;

/** The main screen: hosts the app's page and answers the page's launch status once the launch's ad flow has ended. */
public class MainActivity extends BaseActivity {

    /**
     * Boxed so that null means no ad status has arrived yet; while it is null, launch requests are
     * queued.
     */
    private Boolean showGift;
    private final List<LaunchStatusEvent> pendingStatus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        new CocosGameFragment().attach(this, findViewById(R.id.main_container));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdStatusEvent(AdStatusEvent event) {
        // A later ad event overwrites the value. Queued requests are answered in arrival order
        // with the new value, and the queue is then emptied.
        showGift = event.showGift;
        for (LaunchStatusEvent status : pendingStatus) {
            answer(status);
        }
        pendingStatus.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchStatusEvent(LaunchStatusEvent event) {
        if (showGift == null) {
            pendingStatus.add(event);
        } else {
            answer(event);
        }
    }

    private void answer(LaunchStatusEvent event) {
        try {
            // With showGift true, the handler receives {"showGift":true}.
            event.handler.complete(new JSONObject().put("showGift", showGift).toString());
        } catch (JSONException ignored) {
        }
    }
}
