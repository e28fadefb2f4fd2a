package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.ad.view.style.TextStyleView;
import com.telmeno.core.adcore.ad.view.style.ViewWrapperStyleBase;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.adcore.global.AdSourceType;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.BaseAdDisplay;
import unnamed.MainThreadPoster;

/**
 * Base of every ad network's loader: loads the ad of one ad source for one position and shows it.
 * <p>
 * Flow: {@link #load()} sets the source's SDK up, then {@link #loadAfterInit()}: by default {@link #startLoad()}
 * -> {@link #loadAd()}, where the network's loader calls its SDK; a bidding network asks its bidding server
 * first and hands the price to {@link #onBidSuccess}, which goes on through {@link #prepareLoad()} (the hook
 * for the bid's markup) to {@link #startLoad()}. The SDK's answers go to
 * {@link #adListener}: onAdLoaded when the ad is ready; on a failure the loader calls {@link #loadFailStat} with
 * the error and {@link #loadNext()}, which hands on to the next loader or tells the caller onAdFailed.
 * {@link #show(Activity)} calls {@link #doShow(Activity)}; the SDK's shown, clicked, closed and reward callbacks
 * go to {@link #adListener} too. {@link #adListener} wraps the caller's listener: it keeps the loader's state and
 * statistics and hands every callback on (an {@link IAdListener2}, so loaders may cast it).
 */
public abstract class AdLoader {

    private static final String MSG_NO_SOURCE = "no ad source";
    private static final String MSG_NO_AD = "no ad loaded";
    private static final String MSG_NOT_SUPPORTED = "ad type not supported by this loader";
    private static final String MSG_TIMEOUT = "load timed out";
    private static final String MSG_NOT_LOADED = "ad not loaded";
    private static final String MSG_NO_CONTAINER = "no container for the native ad";
    /** The code of a show that failed in the core (not in the network's SDK). */
    public static final int SHOW_ERROR_CODE = -500;
    /** {@link #property} of a position that is bid for (server-to-server or on the client). */
    public static final int PROPERTY_BIDDING = 5;

    protected final String AD_LOG_TAG = "AdCore";

    protected Context context;
    protected Application application;
    protected AdSource source;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    /** The caller's listener, wrapped; never null. */
    protected IAdListener adListener;
    protected AdWorkerParams params;
    /** The network's position id (its code id). */
    protected String positionId;
    /** The app's position (scene) the ad is loaded for. */
    protected String sceneAdId;
    /** The device's IP, sent with server-to-server bids; null when unknown. */
    protected String ip;
    protected StatisticsAdBean mStatisticsAdBean;
    /** The material of a loaded self-rendered (native) ad, shown by {@link #renderNativeView()}. */
    protected BaseAdDisplay<?> nativeAdData;

    /**
     * Once set, a late onAdLoaded and any later startLoad or onBidSuccess are ignored.
     */
    protected volatile boolean isTimeOut;
    /** A click / show of the current display has been counted; a loader resets them for each new display. */
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;

    /** The server-to-server bid price, in cents per thousand shows; 0 when not bid. */
    protected long biddingEcpm;
    /** The bid's win notice URLs and loss notice URLs, as JSON arrays (a network's loader may keep single URLs). */
    protected String biddingUrls;
    protected String noticeUrls;
    /** The won bid's markup (its ad token), which the network's SDK loads the bid's ad with; null when not bid. */
    protected String bidToken;
    /** The position's kind as the networks' loaders read it: {@link #PROPERTY_BIDDING} for a bid position. */
    protected int property;
    /** The position's type (its adPositionType), and the style its native ad is shown in (its adStyle; a loader may set another). */
    protected int positionType;
    protected int adStyle;
    /** The ad video's sound: 0 the network's default, 1 muted, 2 with sound. */
    protected int mutedConfig;
    /** The price the network's SDK gave for the loaded ad (yuan per thousand shows); null when it gave none. */
    private Double curADSourceEcpmPrice;
    /** The waterfall tier this loader is in (null when loaded alone), and the tier's waiting time in ms. */
    private AdLoaderStratifyGroup parentGroup;
    protected long bestWaiting;
    /** The loader whose ad won against this one, and its ecpm (yuan per thousand shows). */
    protected AdLoader winnerLoader;
    protected double winnerEcpm;
    /** The first position id of the waterfall this load is in, and this load's place in it (from 1). */
    protected String targetCSJPrimeId;
    /**
     * Stays 1 when setPrimeInfo is never called.
     */
    protected int randomCsjSeqId = 1;

    private final IAdListener callerListener;
    /**
     * Bound to the main looper, so the timeout always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;
    private final ListenerProxy proxy = new ListenerProxy();
    private AdLoader nextLoader;
    private long loadTimeout;
    private boolean loading;
    private boolean loaded;
    private boolean loadFinished;
    private boolean destroyed;
    private String lastError;
    private Dialog interactionDialog;

    protected AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        // Falls back to the core's application when no context is given, so the toasts still have
        // one.
        this.application = context != null ? (Application) context.getApplicationContext() : AdCoreHelper.getApplication();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.callerListener = adListener;
        // Loaders only ever see the proxy. The caller's listener may be null, and the proxy checks
        // it before each call.
        this.adListener = proxy;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem != null ? positionConfigItem.getAdId() : null;
        // The waterfall's first id defaults to this loader's own until setPrimeInfo says
        // otherwise.
        this.targetCSJPrimeId = positionId;
        // Client-side bids count as bidding here too. Only isBiddingMode tells S2S apart.
        this.property = positionConfigItem != null
                && positionConfigItem.getBidType() != PositionConfigBean.PositionConfigItem.BID_TYPE_NONE ? PROPERTY_BIDDING : 0;
        this.mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        if (source != null) {
            mStatisticsAdBean.setSourceId(source.getSourceType());
        }
        if (positionConfigItem != null) {
            positionType = positionConfigItem.getAdPositionType();
            adStyle = positionConfigItem.getAdStyle();
            mStatisticsAdBean.setAdType(positionConfigItem.getAdType());
            mStatisticsAdBean.setAdStyle(positionConfigItem.getAdStyle());
            mStatisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
            mStatisticsAdBean.setPriority(String.valueOf(positionConfigItem.getPriority()));
            mStatisticsAdBean.setBidType(String.valueOf(positionConfigItem.getBidType()));
        }
    }

    // ---- the caller's side ----

    /** Loads the ad; the caller's listener hears onAdLoaded, or onAdFailed when no loader of the chain loads. */
    public final void load() {
        // A second load while one runs is dropped. A loader that has already loaded or failed may
        // load again, and every flag below is reset for that.
        if (destroyed || loading) {
            return;
        }
        loading = true;
        loaded = false;
        loadFinished = false;
        isTimeOut = false;
        lastError = null;
        mIsClick = false;
        mIsNotifyShowEvent = false;
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // The timer starts before the SDK set-up, so slow set-up counts against the timeout.
        if (loadTimeout > 0) {
            handler.postDelayed(timeoutTask, loadTimeout);
        }
        // Without a source the chain still goes on to the next loader rather than stopping here.
        if (source == null) {
            loadFailStat(MSG_NO_SOURCE);
            loadNext();
            return;
        }
        source.init(context, new AdSource.InitCallback() {
            @Override
            public void onReady() {
                // The SDK may answer its set-up on any thread; the load goes on on the main
                // thread.
                MainThreadPoster.runOnMainThread(AdLoader.this::onSourceReady, false);
            }

            @Override
            public void onFail(String message) {
                MainThreadPoster.runOnMainThread(() -> {
                    loadFailStat(message);
                    // loadFailStat has just set lastError, so handleLoadFailure keeps the SDK's
                    // message instead of MSG_NOT_SUPPORTED.
                    handleLoadFailure();
                }, false);
            }
        });
    }

    private void onSourceReady() {
        // The set-up may answer after a timeout, a failure or destroy. Such a late answer must not
        // start a second load.
        if (destroyed || isTimeOut || loadFinished) {
            return;
        }
        try {
            loadAfterInit();
        } catch (Throwable t) {
            AppLogger.logErrorThrowable(AD_LOG_TAG, t);
            loadFailStat(String.valueOf(t));
            loadNext();
        }
    }

    /** Shows the loaded ad; the caller's listener hears onAdShowFailed when none is loaded. */
    public final void show(Activity activity) {
        if (destroyed) {
            return;
        }
        // Goes through the proxy, so an IAdListener2 caller gets the ErrorInfo with
        // SHOW_ERROR_CODE.
        if (!loaded) {
            showFailStat(MSG_NOT_LOADED);
            notifyShowFailed(SHOW_ERROR_CODE, MSG_NOT_LOADED);
            return;
        }
        try {
            doShow(activity);
        } catch (Throwable t) {
            AppLogger.logErrorThrowable(AD_LOG_TAG, t);
            showFailStat(String.valueOf(t));
            notifyShowFailed(SHOW_ERROR_CODE, String.valueOf(t));
        }
    }

    /** The loader tried when this one fails (the next of the waterfall), or null. */
    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    /** After this many ms without an ad the load counts as failed (0: no limit). */
    public void setLoadTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    /** The device's IP for server-to-server bids. */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /** This load's place in the waterfall: the waterfall's first position id, and this load's number (from 1). */
    public void setPrimeInfo(String primePositionId, int seq) {
        this.targetCSJPrimeId = primePositionId;
        this.randomCsjSeqId = seq;
    }

    /** Another loader's ad won against this one's bid: the loss notices go out with the winner's price. */
    public void notifyBidLoss(AdLoader winner, double winnerEcpm) {
        this.winnerLoader = winner;
        this.winnerEcpm = winnerEcpm;
        biddingECPMLoss(winner);
    }

    /** The tier of the waterfall this loader is in, or null. */
    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentGroup = group;
        // The group must not be null; only the group itself calls this.
        this.bestWaiting = group.getBestWaiting();
        mStatisticsAdBean.setStratifyBestWaiting(bestWaiting);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public AdSource getSource() {
        return source;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /** The message of the last failure of this load, or null. */
    public String getLastError() {
        return lastError;
    }

    /** The ad's ecpm in yuan per thousand shows: the SDK's price, else the bid price when bid, else the configured one. */
    public double getEcpm() {
        // The SDK's price wins over the bid, and the bid over the config. Example: a bid of 1234
        // cents gives 12.34.
        if (curADSourceEcpmPrice != null) {
            return curADSourceEcpmPrice;
        }
        if (biddingEcpm > 0) {
            return biddingEcpm / 100.0;
        }
        return positionConfigItem != null ? positionConfigItem.getEcpm() : 0;
    }

    /** Info on this loader's ad: its source, position id, kind and ecpm. */
    public AdInfo getAdInfo() {
        AdInfo info = new AdInfo();
        info.setAdId(positionId);
        info.setSource(source != null ? source.getSourceType() : null);
        info.setAdSourceType(getAdSourceType());
        info.setEcpm(getEcpm());
        return info;
    }

    /** Whether the network tells the ad's price (bidding), so the ecpm is known for the ad. */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /** The network's SDK told the loaded ad's price (yuan per thousand shows): it becomes the ad's ecpm. */
    public void setCurADSourceEcpmPrice(Double price) {
        this.curADSourceEcpmPrice = price;
        if (price != null) {
            mStatisticsAdBean.setAdEcpm(price);
        }
    }

    /** Whether the loaded ad may wait in the ad cache to be shown later. */
    public boolean isSupportCache() {
        return false;
    }

    /** Releases the loader: no more callbacks, the network's ad is released ({@link #onDestroy()}). */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        loading = false;
        // Drops the pending timeout, along with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (interactionDialog != null) {
            interactionDialog.dismiss();
            interactionDialog = null;
        }
        // The native data is cleared only after onDestroy, so the network's release can still use
        // it.
        onDestroy();
        if (nativeAdData != null) {
            nativeAdData.setListener(null);
            nativeAdData = null;
        }
    }

    // ---- what a network's loader implements or overrides ----

    /** Calls the network's SDK to load; its answers go to {@link #adListener} or {@link #loadNext()}. */
    protected void loadAd() {
        // A loader that does not override this fails with MSG_NOT_SUPPORTED and hands on to the
        // next loader.
        handleLoadFailure();
    }

    /** Shows the loaded ad with the network's SDK (called only when loaded). */
    protected abstract void doShow(Activity activity);

    /** The source's SDK is ready: a bidding loader bids here first; the default loads at once. */
    protected void loadAfterInit() {
        startLoad();
    }

    /** Loads now: calls {@link #loadAd()}. */
    protected void startLoad() {
        // Also guards late bid answers and prepareLoad overrides: once timed out, failed or
        // destroyed, nothing loads.
        if (destroyed || isTimeOut || loadFinished) {
            return;
        }
        try {
            loadAd();
        } catch (Throwable t) {
            AppLogger.logErrorThrowable(AD_LOG_TAG, t);
            loadFailStat(String.valueOf(t));
            loadNext();
        }
    }

    /** After a won bid, right before the load: a loader adjusts what it loads with (the bid's markup); then loads. */
    protected void prepareLoad() {
        startLoad();
    }

    /** The load cannot be done (the SDK isn't set up, or the loader has no ad of this kind): fails it. */
    protected void handleLoadFailure() {
        // An earlier, more precise message is kept.
        if (lastError == null) {
            loadFailStat(MSG_NOT_SUPPORTED);
        }
        loadNext();
    }

    /** Releases the network's ad. */
    protected void onDestroy() {
    }

    /** The page showing the ad came back to the front (a video ad resumes). */
    protected void onResume() {
    }

    /** The page showing the ad went to the back. */
    protected void onStop() {
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    protected boolean isVideo() {
        return false;
    }

    /** Whether the network bids on the client (its SDK tells the price after the load). */
    protected boolean isSupportC2s() {
        return false;
    }

    /** Whether the position is bid for server-to-server before the load. */
    protected boolean isBiddingMode() {
        return positionConfigItem != null
                && positionConfigItem.getBidType() == PositionConfigBean.PositionConfigItem.BID_TYPE_S2S;
    }

    /** The token the network's SDK gives for a server-to-server bid request; null when it has none. */
    protected String getBidToken() {
        return null;
    }

    /**
     * The bidding server's answer: the ad's price (yuan per thousand shows) and its win and loss notice URLs
     * (JSON arrays). Keeps them and loads.
     */
    protected void onBidSuccess(String adm, Double ecpm, String winNoticeUrls, String lossNoticeUrls) {
        if (destroyed || isTimeOut || loadFinished) {
            return;
        }
        bidToken = adm;
        // Stored in cents, rounded: 12.345 yuan gives Math.round(1234.5) = 1235. A null price
        // gives 0, which getEcpm treats as not bid.
        biddingEcpm = ecpm != null ? Math.round(ecpm * 100) : 0;
        biddingUrls = winNoticeUrls;
        noticeUrls = lossNoticeUrls;
        mStatisticsAdBean.setBidPrice(ecpm != null ? ecpm : 0);
        // Measured from the start of load, so it includes the SDK set-up time.
        mStatisticsAdBean.setS2SRequestPriceTake(System.currentTimeMillis() - mStatisticsAdBean.getStartRequestTime());
        prepareLoad();
    }

    /** This loader's ad won the bidding against the given loader (the runner-up); a network's loader tells its SDK. */
    protected void biddingECPMWin(AdLoader secondLoader) {
    }

    /** This loader's ad lost the bidding to the given winner ({@link #winnerLoader}): sends the loss notices. */
    protected void biddingECPMLoss(AdLoader winner) {
        // By default a loss sends only the loss notices. A network's loader may also tell its SDK.
        sendNoticeUrls();
    }

    /** The ad won and is shown: sends the bid's win notices. */
    protected void sendBiddingUrls() {
    }

    /** The bid lost (or its ad could not be loaded): sends the bid's loss notices. */
    protected void sendNoticeUrls() {
    }

    /** The bid won but the network's SDK then had no ad: the loss notices say so. */
    protected void biddingS2sHadLoadGetNoAD() {
        // By default this only logs.
        AppLogger.logDebug(AD_LOG_TAG, sceneAdId + ' ' + positionId + ' ' + MSG_NO_AD);
    }

    /** The loaded ad's advertiser info as the SDK holds it, for {@link #setAdvertisersEvent()}. */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** Puts the loaded ad's advertiser (app name, title...) into the statistics; after each load. */
    protected void setAdvertisersEvent() {
    }

    /** The ecpm the statistics and notices report. */
    protected double getEcpmByProperty() {
        return getEcpm();
    }

    /** The user the network's server-side reward callback is for. */
    protected String makeRewardCallbackUserid() {
        AdCoreParams coreParams = AdCoreHelper.getParams();
        String userId = coreParams != null ? coreParams.getUserId() : null;
        // An empty string when there is no params object or no user id.
        return userId != null ? userId : "";
    }

    /** The extra data the network's server-side reward callback carries, a JSON object: the app's position. */
    protected String makeRewardCallbackExtraData() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("sceneAdId", sceneAdId);
        } catch (JSONException e) {
            AppLogger.logErrorThrowable(AD_LOG_TAG, e);
        }
        return extra.toString();
    }

    /** The same extra data, URL-encoded when the network puts it into its callback URL as it is. */
    protected String makeRewardCallbackExtraData(boolean urlEncoded) {
        String data = makeRewardCallbackExtraData();
        // Uri.encode escapes the JSON's braces and quotes.
        return urlEncoded ? Uri.encode(data) : data;
    }

    // ---- failures and the chain ----

    /** Keeps a load failure's message (for the statistics and the caller's onAdFailed). */
    protected void loadFailStat(String message) {
        // Each failure overwrites the message, so the last one is what the caller hears.
        lastError = message;
        long now = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
        mStatisticsAdBean.setConfigResultMessage(message);
        AppLogger.logError(AD_LOG_TAG, sceneAdId + ' ' + positionId + ' ' + message);
    }

    /** Keeps a load failure the network's SDK told with an error code. */
    protected void loadFailStat(int code, String message) {
        // Example: code 3 with message "x" is kept as "3: x".
        loadFailStat(code + ": " + message);
    }

    /** Shows a loader's set-up mistake as a toast in a debug build. */
    protected void debugToast(String message) {
        // Only in a debug build, and only when an application context exists.
        if (AdCoreHelper.isDebug() && application != null) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps a show failure's message for the statistics. */
    protected void showFailStat(String message) {
        mStatisticsAdBean.setConfigResultMessage(message);
        AppLogger.logError(AD_LOG_TAG, sceneAdId + ' ' + positionId + ' ' + message);
    }

    /**
     * This loader has no ad: once per load, the next loader of the chain loads, or the caller hears onAdFailed
     * with the failure's message. Runs on the main looper after the loader's own bookkeeping.
     */
    protected void loadNext() {
        // A timeout and an SDK failure may both arrive. This guard makes sure only the first
        // starts the next loader or tells the caller.
        if (loadFinished || destroyed) {
            return;
        }
        loadFinished = true;
        loading = false;
        handler.removeCallbacks(timeoutTask);
        // The hand-over is posted, so destroy may come in between; it is checked again inside.
        MainThreadPoster.runOnMainThread(() -> {
            if (destroyed) {
                return;
            }
            // biddingEcpm is only above 0 after a bid answer with a price. So this means the bid
            // was won but the SDK found no ad.
            if (biddingEcpm > 0 && isBiddingMode()) {
                biddingS2sHadLoadGetNoAD();
            }
            if (nextLoader != null) {
                nextLoader.load();
            } else {
                // An empty message is replaced so the caller never hears an empty reason.
                proxy.fail(TextUtils.isEmpty(lastError) ? MSG_NO_AD : lastError);
            }
        }, true);
    }

    private void onTimeout() {
        // A load that already finished, either way, is not failed again.
        if (loaded || loadFinished || destroyed) {
            return;
        }
        // Set before loadNext so a late SDK success is dropped by the proxy.
        isTimeOut = true;
        loadFailStat(MSG_TIMEOUT);
        loadNext();
    }

    private void notifyShowFailed(int code, String message) {
        proxy.onAdShowFailed(new ErrorInfo(code, message));
    }

    // ---- self-rendered (native) ads ----

    /** Shows {@link #nativeAdData} in the params' container through the style {@link #wrapperRender} gives. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            showFailStat(MSG_NO_CONTAINER);
            notifyShowFailed(SHOW_ERROR_CODE, MSG_NO_CONTAINER);
            return;
        }
        // No close action for an ad shown in the caller's container.
        NativeAdRender render = createRender(container.getContext(), container, null);
        render.setAd(nativeAdData);
    }

    /** Shows {@link #nativeAdData} as an interstitial: a dialog over the activity, closed by its close button. */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null || activity == null || activity.isFinishing()) {
            showFailStat(MSG_NOT_LOADED);
            notifyShowFailed(SHOW_ERROR_CODE, MSG_NOT_LOADED);
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        dialog.setContentView(frame);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The close button dismisses the dialog.
        NativeAdRender render = createRender(activity, frame, dialog::dismiss);
        render.setCloseVisible(true);
        // Back and outside touches don't close it; only the close button does.
        dialog.setCancelable(false);
        // Kept so destroy can dismiss it.
        interactionDialog = dialog;
        dialog.show();
        // The ad is set only after the dialog is showing.
        render.setAd(nativeAdData);
    }

    /** The base style, as the loader puts it in place or wraps it; its close button also runs onClose (may be null). */
    private NativeAdRender createRender(Context context, ViewGroup container, Runnable onClose) {
        // Recorded at render time because a loader may have changed adStyle after construction.
        mStatisticsAdBean.setAdStyle(adStyle);
        // The loader's wrap of the base style is passed on to the narrower overload: the
        // TextStyleView one when it is one, else the NativeAdRender one.
        ViewWrapperStyleBase base = wrapperRender(new ViewWrapperStyleBase(context, container));
        if (onClose != null) {
            base.setOnCloseListener(onClose);
        }
        if (base instanceof TextStyleView) {
            return wrapperRender((TextStyleView) base);
        }
        return wrapperRender((NativeAdRender) base);
    }

    /** Lets a loader put its own style in place of (or around) the base style; the default keeps it. */
    protected ViewWrapperStyleBase wrapperRender(ViewWrapperStyleBase render) {
        return render;
    }

    /** Lets a loader wrap the style the native ad is shown in; the default keeps it. */
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        return render;
    }

    /** Lets a loader wrap a style that has a text view of its own ({@link TextStyleView}); the default keeps it. */
    protected TextStyleView wrapperRender(TextStyleView render) {
        return render;
    }

    @Override
    public String toString() {
        // Example: "SomeLoader(scene1,12345)".
        return getClass().getSimpleName() + '(' + sceneAdId + ',' + positionId + ')';
    }

    /** The caller's listener as the loaders see it: keeps the loader's state, then hands each callback on. */
    private final class ListenerProxy implements IAdListener2 {

        /**
         * After destroy no callback reaches the caller.
         */
        private boolean active() {
            return !destroyed;
        }

        void fail(String message) {
            if (active() && callerListener != null) {
                callerListener.onAdFailed(message);
            }
        }

        @Override
        public void onAdLoaded() {
            // A success after a timeout, a failure or an earlier success is dropped. The timer may
            // already have handed on to the next loader.
            if (!active() || isTimeOut || loaded || loadFinished) {
                return;
            }
            loaded = true;
            loading = false;
            handler.removeCallbacks(timeoutTask);
            long now = System.currentTimeMillis();
            mStatisticsAdBean.setFinishRequestTime(now);
            mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
            mStatisticsAdBean.setAdEcpm(getEcpm());
            try {
                setAdvertisersEvent();
            } catch (Throwable t) {
                AppLogger.logErrorThrowable(AD_LOG_TAG, t);
            }
            if (callerListener != null) {
                callerListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // An SDK failure keeps its message and hands on. loadNext ignores it after destroy or
            // a finished load.
            lastError = msg;
            loadNext();
        }

        @Override
        public void onAdClicked() {
            if (!active()) {
                return;
            }
            // Only the first click of a display is timed, measured from the load's finish.
            if (!mIsClick) {
                mIsClick = true;
                mStatisticsAdBean.setAdClickTake(System.currentTimeMillis() - mStatisticsAdBean.getFinishRequestTime());
            }
            if (callerListener != null) {
                callerListener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (!active()) {
                return;
            }
            // Only the first show of a display records the impression time and sends the win
            // notices, so they go out once.
            if (!mIsNotifyShowEvent) {
                mIsNotifyShowEvent = true;
                mStatisticsAdBean.setAdImpressionTake(System.currentTimeMillis() - mStatisticsAdBean.getFinishRequestTime());
                sendBiddingUrls();
            }
            if (callerListener != null) {
                callerListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (active() && callerListener != null) {
                callerListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (!active() || callerListener == null) {
                return;
            }
            // A caller that only implements IAdListener gets the call without the ErrorInfo.
            if (callerListener instanceof IAdListener2) {
                ((IAdListener2) callerListener).onAdShowFailed(errorInfo);
            } else {
                callerListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdClosed() {
            if (active() && callerListener != null) {
                callerListener.onAdClosed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (active() && callerListener != null) {
                callerListener.onVideoFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (active() && callerListener != null) {
                callerListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (active() && callerListener != null) {
                callerListener.onStimulateSuccess();
            }
        }

        @Override
        public void onRewardFinish() {
            if (active() && callerListener != null) {
                callerListener.onRewardFinish();
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            // Only IAdListener2 callers hear this; others get nothing.
            if (active() && callerListener instanceof IAdListener2) {
                ((IAdListener2) callerListener).onStimulateFail(errorInfo);
            }
        }

        @Override
        public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward) {
            // Only IAdListener2 callers hear this; others get nothing.
            if (active() && callerListener instanceof IAdListener2) {
                ((IAdListener2) callerListener).onAdExtraReward(extraReward);
            }
        }
    }
}
