package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.cache.ValidCache;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CacheHolder;
import unnamed.PositionLoadCallback;
import unnamed.ReporterRegistry;
import unnamed.RuleDispatcher;
import unnamed.ValidCachePool;

/**
 * Loads and shows the ad of one scene (an ad position): the entry point the app's pages use.
 * <p>
 * A load takes a loaded ad kept for the position ({@link ValidCachePool}) when there is one; else it gets the
 * position's config ({@link PositionConfigLoader}: from the server, through its cache), makes a loader for each of
 * its ad sources in order (the source's network from {@link AdSourceManager}, the loader from the first network
 * factory that makes one) and chains them: the first loads, a failed one hands on to the next, and the first that
 * loads is this worker's ad. A show goes through the show caps ({@link RuleDispatcher}) and is then the loader's;
 * a shown ad is counted and handed to the ad trackers ({@link ReporterRegistry}). A loaded ad that is not shown is
 * kept for the position's next worker when its loader supports that, else released with the worker.
 */
public class AdWorker {

    private static final String MSG_NO_SCENE = "no scene ad id";
    private static final String MSG_NOT_LOADED = "no ad source loaded the position";
    private static final String MSG_NO_LOADER = "no loader for the position's ad sources";
    private static final String MSG_CAPPED = "ad show capped";
    private static final String TAG = "AdWorker";
    /** How long a loaded ad that was not shown is kept for the position's next show, in seconds. */
    static final int CACHE_VALID_SECONDS = 30 * 60;
    /** The show caps' code of a shown ad (any other code ends the show's count without it being shown). */
    private static final int CAP_SHOWN = 20001;
    /**
     * The code markDone gets when a show fails, passed with the failure's message.
     */
    private static final int CAP_SHOW_FAILED = -1;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAdListener listener;

    private boolean loading;
    private boolean loaded;
    private boolean destroyed;
    /** Info on the loaded ad, null until a source loads. */
    private AdInfo adInfo;
    /** The loaders of the current load, in the order they are tried. */
    private final List<AdLoader> loaders = new ArrayList<>();
    /** The relay of the loader whose ad is loaded (or shown); null until a source loads. */
    private LoaderRelay loadedRelay;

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
    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    public AdWorkerParams getParams() {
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

    /** Loads the scene's ad; the listener hears onAdLoaded or onAdFailed. */
    public void load() {
        // A load while one is in flight, or after destroy, is ignored rather than queued.
        if (destroyed || loading) {
            return;
        }
        String sceneAdId = getSceneAdId();
        if (TextUtils.isEmpty(sceneAdId)) {
            onLoadFailed(MSG_NO_SCENE);
            return;
        }
        loading = true;
        // This must run before loaded is cleared: releaseLoaders checks loaded to decide whether
        // the previous unshown ad goes to the ad cache.
        releaseLoaders();
        loaded = false;
        adInfo = null;
        // On a cache hit the first kept ad is taken out of the pool and its relay re-pointed to
        // this worker, so that loader's later callbacks reach this worker.
        List<ValidCache> caches = ValidCachePool.getInstance().loadCaches(sceneAdId, CACHE_VALID_SECONDS);
        if (!caches.isEmpty()) {
            ValidCache cache = caches.get(0);
            ValidCachePool.getInstance().removeCache(new CacheHolder<>(cache));
            LoaderRelay relay = (LoaderRelay) cache.getTag();
            relay.owner = this;
            loaders.add(cache.getLoader());
            // The loaded notice still goes through the main handler, so the listener hears it
            // asynchronously, as with a network load.
            onLoaderLoaded(relay);
            return;
        }
        loadPosition(sceneAdId);
    }

    /**
     * Loads the position: its config for the scene ad id, then its ad sources in order, each through the
     * loader its factory makes, until one loads ({@link #onLoaded}) or none is left ({@link #onLoadFailed}).
     */
    private void loadPosition(String sceneAdId) {
        PositionConfigLoader.getInstance().load(context, sceneAdId, new PositionLoadCallback() {
            @Override
            public void onPositionConfig(PositionConfigBean positionConfigBean) {
                // A config that arrives after destroy is dropped; destroy has already cleared
                // loading.
                if (!destroyed) {
                    loadSources(sceneAdId, positionConfigBean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onLoadFailed(errorCode + ": " + errorMsg);
            }
        });
    }

    /** Makes a loader for each source of the config, chains them in order and loads the first. */
    private void loadSources(String sceneAdId, PositionConfigBean config) {
        List<PositionConfigBean.PositionConfigItem> items = config.getAdConfig();
        if (items == null || items.isEmpty()) {
            onLoadFailed(MSG_NOT_LOADED);
            return;
        }
        AdSourceManager sourceManager = AdSourceManager.getInstance();
        AdLoader previous = null;
        for (PositionConfigBean.PositionConfigItem item : items) {
            // Each item gets its own relay, so the callbacks of each loader can be traced to it; a
            // null platform maps to the "" source.
            AdSource source = sourceManager.getSource(item.getAdPlatform());
            LoaderRelay relay = new LoaderRelay(this, config.getLimitStg());
            AdLoader loader;
            try {
                loader = sourceManager.createLoader(context, source, item, relay, params, sceneAdId);
            } catch (RuntimeException e) {
                AppLogger.logErrorThrowable(TAG, e);
                loader = null;
            }
            if (loader == null) {
                AppLogger.logError(TAG, sceneAdId + ' ' + item.getAdPlatform() + ' ' + item.getAdType() + ' ' + MSG_NO_LOADER);
                continue;
            }
            relay.loader = loader;
            // The position is counted 1-based among the loaders made, not the items: with items A,
            // B and C where B gets no loader, A is 1 and C is 2.
            loader.setPrimeInfo(items.get(0).getAdId(), loaders.size() + 1);
            if (previous != null) {
                previous.setNextLoader(loader);
            }
            loaders.add(loader);
            previous = loader;
        }
        if (loaders.isEmpty()) {
            onLoadFailed(MSG_NO_LOADER);
            return;
        }
        // Only the head is loaded here; the rest run through the setNextLoader chain.
        loaders.get(0).load();
    }

    /** A loader of the chain loaded its ad: it is this worker's ad. */
    private void onLoaderLoaded(LoaderRelay relay) {
        loadedRelay = relay;
        onLoaded(relay.loader.getAdInfo());
    }

    /** A source loaded: keeps its ad info and tells the listener. */
    private void onLoaded(AdInfo info) {
        // Listener calls are posted to the main thread; loading is cleared even when destroyed so
        // the state stays consistent.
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

    /** Shows the loaded ad; the listener hears onAdShowFailed when none is loaded. */
    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * Shows the loaded ad in the given activity; {@code index} picks one of several loaded ads,
     * -1 the first. The listener hears onAdShowFailed when none is loaded.
     */
    public void show(Activity activity, int index) {
        if (destroyed) {
            return;
        }
        // A finishing or null activity counts as a show failure, like a missing ad.
        if (!loaded || loadedRelay == null || activity == null || activity.isFinishing()) {
            notifyShowFailed(AdLoader.SHOW_ERROR_CODE, MSG_NOT_LOADED);
            return;
        }
        LoaderRelay relay = loadedRelay;
        // A positive verdict means capped and is handed to the listener as the error code; zero or
        // below lets the show go on.
        int verdict = RuleDispatcher.getInstance().tryAcquire(getSceneAdId(), relay.limitStg, relay.platform(), false, false);
        if (verdict > 0) {
            AppLogger.logDebug(TAG, getSceneAdId() + ' ' + MSG_CAPPED + ' ' + verdict);
            notifyShowFailed(verdict, MSG_CAPPED);
            return;
        }
        // The show is marked pending before the loader shows, so markDone in onShowed or
        // onShowFailed closes it; showing makes sure markDone runs once per show.
        RuleDispatcher.getInstance().markPending(getSceneAdId(), relay.limitStg, relay.platform());
        relay.showing = true;
        // Clearing loaded stops a second show and keeps releaseLoaders from caching this ad;
        // loadedRelay stays, so getAdLoader still returns the loader.
        loaded = false;
        relay.loader.show(activity);
    }

    private void notifyShowFailed(int code, String message) {
        mainHandler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(code, message));
            } else {
                listener.onAdShowFailed();
            }
        });
    }

    /** The loaded ad is on screen: the caps count it, the trackers get it, it is counted and the listener told. */
    private void onShowed(LoaderRelay relay) {
        // The caps and trackers run only for the first result of a show; countAdShow and the
        // listener run on every call.
        if (relay.showing) {
            relay.showing = false;
            RuleDispatcher.getInstance().markDone(getSceneAdId(), relay.limitStg, relay.platform(), CAP_SHOWN, "");
            ReporterRegistry.getInstance().dispatch(relay.loader);
            releaseIfLetGo(relay);
        }
        AdCoreHelper.countAdShow();
        // Unlike the load callbacks this is not posted, so the listener hears it on the thread the
        // loader calls from.
        if (!destroyed && listener != null) {
            listener.onAdShowed();
        }
    }

    /** The show failed: the caps end its count. */
    private void onShowFailed(LoaderRelay relay, ErrorInfo errorInfo) {
        if (relay.showing) {
            relay.showing = false;
            RuleDispatcher.getInstance().markDone(getSceneAdId(), relay.limitStg, relay.platform(), CAP_SHOW_FAILED,
                    errorInfo != null ? errorInfo.getMessage() : "");
            releaseIfLetGo(relay);
        }
        if (destroyed || listener == null) {
            return;
        }
        if (errorInfo != null && listener instanceof IAdListener2) {
            ((IAdListener2) listener).onAdShowFailed(errorInfo);
        } else {
            listener.onAdShowFailed();
        }
    }

    /** A loader whose show ended after the worker let go of it (destroyed or loading again) is released now. */
    private void releaseIfLetGo(LoaderRelay relay) {
        // After destroy or a new load, loadedRelay is null or another relay, so the loader held
        // back by releaseLoaders is destroyed once its show result arrives.
        if (relay != loadedRelay) {
            relay.loader.destroy();
        }
    }

    /** The loader whose ad is loaded (or shown), null before one loads. */
    public AdLoader getAdLoader() {
        LoaderRelay relay = loadedRelay;
        return relay != null ? relay.loader : null;
    }

    /** The loaded ad's info, or null. */
    public AdInfo getLoadedAdInfo() {
        return adInfo;
    }

    /** The loaded ad's source, id, kind and ecpm, one a line, for the debug menus; "" when none is loaded. */
    public String getAdInfo() {
        if (adInfo == null) {
            return "";
        }
        // For example: source, then ad id, then source type, then ecpm, each on its own line.
        return adInfo.getSource() + '\n' + adInfo.getAdId() + '\n' + adInfo.getAdSourceType() + '\n' + adInfo.getEcpm();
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
    public void trackMShow() {
        showTime = System.currentTimeMillis();
    }

    /** Releases the worker: no more callbacks; a loaded ad that was not shown is kept for the position's next worker or dropped. */
    public void destroy() {
        destroyed = true;
        loading = false;
        releaseLoaders();
        loaded = false;
        adInfo = null;
        listener = null;
        // Drops posted load and show notices, so nothing reaches the listener after destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets go of the current load's loaders: a loaded ad not yet shown goes to the position's ad cache when its
     * loader supports that; a loader whose show is not yet reported is released when it is, so that the show is
     * still counted; the other loaders are released.
     */
    private void releaseLoaders() {
        LoaderRelay relay = loadedRelay;
        loadedRelay = null;
        // Only an ad that is loaded and not yet shown is kept, since show clears loaded. Clearing
        // owner sends the loader's callbacks nowhere while it sits in the cache. Removing it from
        // loaders keeps it from being destroyed below.
        if (relay != null && loaded && relay.loader.isSupportCache() && relay.loader.isLoaded()) {
            relay.owner = null;
            loaders.remove(relay.loader);
            ValidCachePool.getInstance().addCache(new CacheHolder<>(new ValidCache(getSceneAdId(), relay.loader, relay)));
        }
        // A loader still showing is kept out of the destroy loop; releaseIfLetGo destroys it once
        // its show result comes in.
        if (relay != null && relay.showing) {
            loaders.remove(relay.loader);
        }
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
    }

    /**
     * The listener a loader is made with: hands the loader's callbacks to the worker that owns it now (a loader kept
     * in the ad cache is taken over by the position's next worker; while kept, it has none).
     */
    private static final class LoaderRelay implements IAdListener2 {

        /**
         * Volatile because it is set by the worker and by a cache takeover, and read from the
         * loader's callbacks.
         */
        private volatile AdWorker owner;
        private final String limitStg;
        private AdLoader loader;
        private boolean showing;

        LoaderRelay(AdWorker owner, String limitStg) {
            this.owner = owner;
            this.limitStg = limitStg;
        }

        /** The network of the loader's source, as the show caps know it. */
        String platform() {
            AdSource source = loader.getSource();
            return source != null ? source.getSourceType() : "";
        }

        private IAdListener target() {
            AdWorker worker = owner;
            // With no owner, or a destroyed one, event callbacks are dropped; this covers loaders
            // sitting in the cache or let go.
            return worker != null && !worker.destroyed ? worker.listener : null;
        }

        @Override
        public void onAdLoaded() {
            AdWorker worker = owner;
            if (worker != null && !worker.destroyed) {
                worker.onLoaderLoaded(this);
            }
        }

        @Override
        public void onAdFailed(String msg) {
            AdWorker worker = owner;
            if (worker != null && !worker.destroyed) {
                worker.onLoadFailed(msg);
            }
        }

        @Override
        public void onAdShowed() {
            // Show results reach the worker even after destroy, so the caps and trackers still
            // close the show; the worker checks destroyed itself before telling the listener.
            AdWorker worker = owner;
            if (worker != null) {
                worker.onShowed(this);
            }
        }

        @Override
        public void onAdShowFailed() {
            onAdShowFailed(null);
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            AdWorker worker = owner;
            if (worker != null) {
                worker.onShowFailed(this, errorInfo);
            }
        }

        @Override
        public void onAdClicked() {
            IAdListener target = target();
            if (target != null) {
                target.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            IAdListener target = target();
            if (target != null) {
                target.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            IAdListener target = target();
            if (target != null) {
                target.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            IAdListener target = target();
            if (target != null) {
                target.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            IAdListener target = target();
            if (target != null) {
                target.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            IAdListener target = target();
            if (target != null) {
                target.onRewardFinish();
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            IAdListener target = target();
            // These events reach only IAdListener2 listeners; a plain IAdListener never hears
            // them.
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onStimulateFail(errorInfo);
            }
        }

        @Override
        public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward) {
            IAdListener target = target();
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onAdExtraReward(extraReward);
            }
        }
    }
}
