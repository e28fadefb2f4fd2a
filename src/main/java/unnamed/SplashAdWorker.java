/*
 * Loads and shows a CSJ splash ad for one ad position, with an optional icon mode that adds a
 * clickEye view after the splash. loadAd builds an AdSlot through createAdSlot and requests the
 * splash. Once the splash renders, the ad is stored, adListener is told it loaded, and the SDK's
 * show, click and close callbacks are forwarded to adListener. doShow must come after a successful
 * render: it draws the splash into the params banner container and, in icon mode, binds a
 * ClickEyeController and attaches the ad to the shared SplashAdUtils singleton. That singleton
 * holds the clickEye ready flag, which the close callback and checkAdStatus read and several paths
 * clear.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.SplashAdUtils;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdWorker extends CsjBiddingAdLoader {
    /**
     * Null until onSplashRenderSuccess. doShow, getAdObject and getMediaExtraInfo read it, and
     * doShow does nothing while it is null.
     */
    private CSJSplashAd splashAd;

    /**
     * Read once from the position config at construction; it switches createAdSlot's sizing, the
     * clickEye binding in doShow and the cleanup at close.
     */
    private final boolean useIcon;
    private ClickEyeController clickEyeController;
    /**
     * Set only by bindClickEye, so checkAdStatus logs clickEye readiness only after an icon-mode
     * doShow has bound it. The close callback uses its own local variable of the same name
     * instead.
     */
    private SplashAdUtils splashUtils;

    public SplashAdWorker(Context mContext, AdSource mPositionPriority, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId){
        super(mContext, mPositionPriority, positionConfigItem, adListener, params, positionId);
        this.useIcon = positionConfigItem.isUseIcon();
    }

    @Override
    protected String getBidToken() {
        // Built the same way as in loadAd, so the bidding token and the later load request share
        // image size and bid settings.
        AdSlot adSlot = createAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();

        com.bytedance.sdk.openadsdk.TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Handled the same way as onSplashRenderFail: loadNext runs first, then the
                // failure stat records the error code and message joined by a decoded string.
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                splashAd = csjSplashAd;
                // Statistics ids come from the SDK's public getMediaExtraInfo here, unlike
                // getAdvertisersInformation, which goes through reflection.
                setStatisticsIds(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Only ads that report interaction type 4 get a download listener.
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener(SplashAdWorker.this));
                }
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + closeType);
                        // Runs before the close type is dispatched, while SplashAdUtils still
                        // holds the current ready flag.
                        checkAdStatus();
                        // Types 1, 3 and any unlisted value all end in onAdClosed. Types 2 and 4
                        // report onVideoFinish instead, so a listener that waits for onAdClosed
                        // gets nothing for those two.
                        if (closeType == 1) {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // 图标开屏且 clickEye 未就绪时，清理 clickEye 状态
                        SplashAdUtils splashUtils = SplashAdUtils.getInstance();
                        boolean shouldDisplayClickEye = splashUtils.isClickEyeReady();
                        // If clickEye became ready, the singleton state is left alone here, and
                        // the clickEye close or the end of the animation clears it later.
                        if(useIcon && !shouldDisplayClickEye){
                            SplashAdUtils.getInstance().clear();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                loadNext();
                loadFailStat(error.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMsg());
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000);
    }

    private AdSlot createAdSlot() {
        AdSlot adSlot;
        // Icon mode sizes the image to the banner container. For example, a laid-out 720x400
        // container asks for 720x400, an unmeasured 0x0 container asks for the app screen size,
        // and a missing container keeps the 1080x1920 default.
        if(useIcon){
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(this.positionId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if(width > 0 && height > 0){
                    builder.setImageAcceptedSize(width, height);
                }else{
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Bid markup is attached only when it is non-empty; otherwise the slot carries no bid.
            if(!TextUtils.isEmpty(bidAdMarkup)) {
                builder.withBid(bidAdMarkup);
            }
            applyCsjParams(builder);
            adSlot = builder.build();

        }else{
            // Non-icon positions use the base class slot unchanged.
            adSlot = buildAdSlot();
        }
        return adSlot;
    }



    // 开屏关闭时输出 clickEye 的状态
    private void checkAdStatus(){
        if(useIcon && splashUtils!=null){
            boolean showAnim = splashUtils.isClickEyeReady() ;
            String logInfo = StringDecoder.decode(new byte[]{}, new byte[]{}) + showAnim;
            AppLogger.logWarning(null, logInfo);
            // In debug mode, a clickEye that is not ready is also shown as a toast, so it is
            // visible without reading logs.
            if(AdCoreHelper.isDebugMode() && !showAnim){
                Toast.makeText(this.context, logInfo, Toast.LENGTH_SHORT).show();
            }
        }else if(!useIcon){
            AppLogger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
    
    @Override
    protected void doShow(Activity activity) {
        // Skipped silently until a render has succeeded and a banner container exists; no failure
        // is reported to adListener.
        if(splashAd == null || params==null || params.getBannerContainer()==null ){
            return;
        }
        // 显示开屏广告
        splashAd.showSplashView(params.getBannerContainer());


        if(useIcon){
            // 绑定 clickEye
            AppLogger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Binding follows showSplashView, and bindClickEye does nothing if getSplashView
            // returns null.
            bindClickEye(activity, splashAd,splashAd.getSplashView());
        }else{
           // 没有CLickEye
            AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void bindClickEye(Activity activity,CSJSplashAd ad, View splashView) {
        if(ad == null || splashView == null){
            return;
        }
        // The controller is kept in a field and registered with the SDK. It receives the
        // container, the splash view and whether the animation should play.
        clickEyeController = new ClickEyeController(activity, ad, params.getBannerContainer(),splashView, params.isShouldShowTTSplashAnim());
        ad.setSplashClickEyeListener(clickEyeController);// 设置clickEye监听器
        splashUtils = SplashAdUtils.getInstance();
        // The shared singleton records the ad, the splash view and the activity window's decor
        // view. Storing the singleton in splashUtils also turns on the readiness log in
        // checkAdStatus.
        splashUtils.attach(ad, splashView, activity.getWindow().getDecorView());
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getMediaExtraInfo();
    }
    protected JSONObject getMediaExtraInfo() throws Throwable {
        // Reads a field declared on the superclass of the ad's runtime class, then invokes a
        // no-argument method declared on the object held there, and casts its result to
        // JSONObject. A null splashAd, a missing field or method, or a result of another type
        // throws, and the Throwable reaches the caller of getAdvertisersInformation.
        Field field = splashAd.getClass().getSuperclass( ).getDeclaredField( StringDecoder.decode( new byte[]{}, new byte[]{} ) );
        field.setAccessible(true); // 如果字段是私有的，需要设置可访问性
        Object adObject = field.get(splashAd);
        Method getMediaExtraInfoMethod = adObject.getClass().getDeclaredMethod(StringDecoder.decode( new byte[]{}, new byte[]{} ));// 方法名称
        Object invoke = getMediaExtraInfoMethod.invoke(adObject);
        return (JSONObject) invoke;
    }

    @Override
    protected Object getAdObject() {
        return this.splashAd;
    }

    /**
     * 开屏 clickEye 的展示和点击事件处理
     */
    public static class ClickEyeController implements CSJSplashAd.SplashClickEyeListener {
        private final static String logTag = StringDecoder.decode( new byte[]{}, new byte[]{} );
        private boolean shouldShowAnim = false;// 是否播放 clickEye 动画
        private CSJSplashAd splashAd;
        private ViewGroup container;
        /**
         * A soft reference, so the controller does not keep the activity from being reclaimed;
         * get() may return null, which is checked before the activity is used.
         */
        private SoftReference<Activity> activityRef;
        private View view;

        public ClickEyeController(Activity owner, CSJSplashAd splashAd, ViewGroup container,View splashView, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<>(owner);
            this.splashAd = splashAd;
            this.container = container;
            this.view = splashView;
            this.shouldShowAnim = shouldShowAnim;
        }

        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        /**
         * Marks clickEye ready in the singleton before trying the animation. The splash close
         * callback then sees it as ready and skips clearing, even when the animation is not
         * played.
         */
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            AppLogger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            SplashAdUtils splashAdUtils = SplashAdUtils.getInstance();
            splashAdUtils.setClickEyeReady(true);
            showAnimation(splashAd);

        }

        @Override
        public void onSplashClickEyeClick() {
            AppLogger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            AppLogger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashAdUtils splashAdUtils = SplashAdUtils.getInstance();
            boolean isAnimShow = splashAdUtils.isClickEyeReady();
            // Closing the clickEye view clears the shared singleton state.
            splashAdUtils.clear();
        }

        private void showAnimation(CSJSplashAd splashAd) {
            // Requires a reachable activity, a stored ad and a container. After that, the
            // shouldShowAnim flag from AdWorkerParams decides: when it is false, this controller
            // never shows the clickEye view.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                return;
            }
            if (!shouldShowAnim) {
                return;
            }

            // 从开屏 view 播放动画，结束后在容器中显示 clickEye
            SplashAdUtils.getInstance().startClickEyeAnimation(view, container, new SplashAdUtils.AnimationCallback() {
                @Override
                public void onProgress(int leftMargin) {
                }

                @Override
                public void onAnimationEnd() {
                    // Uses the ad passed to onSplashClickEyeReadyToShow rather than the field, and
                    // shows the clickEye in the same container the splash used before clearing the
                    // singleton.
                    splashAd.showSplashClickEyeView(container);
                    SplashAdUtils.getInstance().clear();
                }

            });

        }


    }

}
