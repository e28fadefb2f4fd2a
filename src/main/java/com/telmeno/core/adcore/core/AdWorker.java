package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.b;
import com.telmeno.core.base.common.ad.SceneAdRequest;

/** Loads and shows the ad of one scene (an ad position): the entry point the app's pages use. */
public class AdWorker {

    private static final String MSG_NO_SCENE = "no scene ad id";
    private static final String MSG_NOT_LOADED = "no ad source loaded the position";

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAdListener listener;

    private boolean loading;
    private boolean loaded;
    private boolean destroyed;
    /** Info on the loaded ad, null until a source loads. */
    private b adInfo;

    private long getTime;
    private long prepareTime;
    private long showTime;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    /** Sets the listener told of this worker's load and show. */
    public void b(IAdListener listener) {
        this.listener = listener;
    }

    public AdWorkerParams P() {
        return params;
    }

    public String getSceneAdId() {
        return request != null ? request.getAdProductId() : null;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Same as {@link #load()}. */
    public void B() {
        load();
    }

    /** Loads the scene's ad; the listener hears onAdLoaded or onAdFailed. */
    public void load() {
        if (destroyed || loading) {
            return;
        }
        String sceneAdId = getSceneAdId();
        if (TextUtils.isEmpty(sceneAdId)) {
            onLoadFailed(MSG_NO_SCENE);
            return;
        }
        loading = true;
        loaded = false;
        adInfo = null;
        loadPosition(sceneAdId);
    }

    /**
     * Loads the position: its config for the scene ad id, then its ad sources in order, each through the
     * loader its factory makes, until one loads ({@link #onLoaded}) or none is left ({@link #onLoadFailed}).
     * The position config, the factories and the loaders come in later; until then no source loads.
     */
    private void loadPosition(String sceneAdId) {
        onLoadFailed(MSG_NOT_LOADED);
    }

    /** A source loaded: keeps its ad info and tells the listener. */
    private void onLoaded(b info) {
        mainHandler.post(() -> {
            loading = false;
            if (destroyed) {
                return;
            }
            adInfo = info;
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    private void onLoadFailed(String msg) {
        mainHandler.post(() -> {
            loading = false;
            if (!destroyed && listener != null) {
                listener.onAdFailed(msg);
            }
        });
    }

    /** Same as {@link #show(Activity)}. */
    public void a(Activity activity) {
        show(activity);
    }

    /** Shows the loaded ad; the listener hears onAdShowFailed when none is loaded. */
    public void show(Activity activity) {
        b(activity, -1);
    }

    /**
     * Shows the loaded ad in the given activity; {@code index} picks one of several loaded ads,
     * -1 the first. The listener hears onAdShowFailed when none is loaded.
     */
    public void b(Activity activity, int index) {
        if (destroyed) {
            return;
        }
        if (!loaded || activity == null || activity.isFinishing()) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            });
            return;
        }
        // the loader that loaded shows its ad (later part) and reports through onShowed()
    }

    /** The loaded ad is on screen: counted, and the listener told. */
    private void onShowed() {
        mainHandler.post(() -> {
            AdCoreHelper.countAdShow();
            if (!destroyed && listener != null) {
                listener.onAdShowed();
            }
        });
    }

    /** The loaded ad's info, or null. */
    public b U() {
        return adInfo;
    }

    /** The loaded ad's source, id, kind and ecpm, one a line, for the debug menus; "" when none is loaded. */
    public String getAdInfo() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.f() + '\n' + adInfo.c() + '\n' + adInfo.b() + '\n' + adInfo.d();
    }

    /** The page asked for this ad (cocos and web pages' "get" track point). */
    public void trackMGet() {
        getTime = System.currentTimeMillis();
    }

    /** The page is ready to show this ad ("prepare" track point). */
    public void trackMPrepare() {
        prepareTime = System.currentTimeMillis();
    }

    /** The page made this ad's view visible ("show" track point). */
    public void V() {
        showTime = System.currentTimeMillis();
    }

    /** Same as {@link #destroy()}. */
    public void Q() {
        destroy();
    }

    /** Releases the worker: no more callbacks, the loaded ad is dropped. */
    public void destroy() {
        destroyed = true;
        loading = false;
        loaded = false;
        adInfo = null;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
