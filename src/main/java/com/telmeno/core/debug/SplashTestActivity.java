/*
 * Debug activity that loads one ad for the position id passed as an intent extra, with its own
 * full-screen FrameLayout as the ad container, and shows the ad once it has loaded. Control flows
 * through the AdEventLogger callbacks: a successful load calls show, while a failed load, a failed
 * show and a close each finish the page. onDestroy releases the worker. FeedTestDialogActivity
 * reuses this page through the package-level start method.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.AdEventLogger;

/** Debug page that loads the ad of the position typed in the debug menu into its own screen, shows it, and closes with it. */
public class SplashTestActivity extends Activity {

    private static final String EXTRA_POSITION = "positionId";

    private AdWorker adWorker;

    public static void start(Context context, String positionId) {
        start(context, SplashTestActivity.class, positionId);
    }

    /**
     * A context that is not an Activity has no task to join, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    static void start(Context context, Class<? extends SplashTestActivity> page, String positionId) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_POSITION, positionId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // adWorker is assigned before load runs, so the callbacks can reach it; a missing extra is
        // passed on as null.
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION)), params, new AdEventLogger() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adWorker.show(SplashTestActivity.this);
            }

            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                // An empty reason shows no toast, but the page still closes.
                if (!TextUtils.isEmpty(reason)) {
                    Toast.makeText(SplashTestActivity.this, reason, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        adWorker.destroy();
        super.onDestroy();
    }
}
