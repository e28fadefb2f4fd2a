/*
 * Requests one Baidu express feed ad for a position, renders it, and relays its load, render,
 * exposure and click events to the shared IAdListener. The constructor creates the manager;
 * loadAfterInit issues the request. onNativeLoad keeps the first response, may record its eCPM,
 * attaches interaction callbacks and calls render. Every failure path in loading or rendering
 * calls loadFailStat and then loadNext. doShow and biddingECPMLoss depend on expressResponse, so
 * they only act after a successful load; doShow adds the rendered view to the banner container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduExpressAd extends BaseAdLoader {
    /**
     * Bound to positionId at construction and reused for every load of this loader.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Assigned only in onNativeLoad, so it stays null until a non-empty ad list arrives; doShow,
     * biddingECPMLoss and the exposure callback all check for null.
     */
    private ExpressResponse expressResponse;
    /**
     * Style type for which doShow narrows the ad view to three quarters of the screen width
     * instead of matching the container.
     */
    private static final int FULL_WIDTH_STYLE_TYPE = 41;

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    public BaiduExpressAd(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem posItem,
                          IAdListener adListener, AdWorkerParams params, String adUnitId) {
        super(ctx, sourceConfig, posItem, adListener, params, adUnitId);
        baiduNativeManager = new BaiduNativeManager(ctx, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = createRequestBuilder()
                .build();
        // The app id is set on every load, always before loadExpressAd issues the request.
        baiduNativeManager.setAppSid(AdCoreHelper.getInstance().getBaiduAppId());
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is counted as a failed load, like onNativeFail and onNoAd.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further entries in the list are ignored.
                expressResponse = list.get(0);
                // Only when isPropertyFive is true is the ECPM level string converted by
                // parsePrice and stored as this source's price.
                if (isPropertyFive()) {
                    double ecpmPrice = parsePrice(expressResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmPrice);
                }

                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }

                        if (null != expressResponse) {
                            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + expressResponse.getECPMLevel());

                            // On exposure the ad's own ECPM level is reported back to the SDK as
                            // the winning bid.
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String errorMsg, int code) {
                        String msg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure is handled like a load failure even though the ad list
                        // was received.
                        loadFailStat(msg);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View adView, float width, float height) {
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (null != adListener) {
                            // onAdLoaded fires only after rendering succeeds, not when the list
                            // arrives, so the listener hears of a load only once a view exists.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                // Rendering ends in either onAdRenderSuccess or onAdRenderFail, which decides
                // whether the load succeeds or falls through to loadNext.
                expressResponse.render();
            }

            @Override
            public void onNativeFail(int code, String errorMsg) {
                String msg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNoAd(int code, String errorMsg) {
                String msg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // Reads a field of the response by reflection; if that field is absent the lookup throws,
        // which the throws clause lets propagate.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void biddingECPMLoss(AdLoader highestAdloader) {
        // The base class handles the loss first; the SDK is told only if an ad was actually
        // loaded.
        super.biddingECPMLoss(highestAdloader);
        if (expressResponse != null) {
            String cpmWin = getPriceLabel();
            HashMap<String, Object> map = buildStatParams(highestAdloader);

            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + cpmWin
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());

            // The SDK receives the price label together with statistics built from the winning
            // loader.
            expressResponse.biddingFail(cpmWin, map);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Both a null response and one that is no longer available fail the show with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (params.getBannerContainer() != null && expressAdView != null) {
                ViewGroup.LayoutParams layoutParams = null;
                int styleType = expressResponse.getStyleType();
                if (styleType == FULL_WIDTH_STYLE_TYPE) {
                    // With a 1080 px wide screen, 1080 * 3 / 4 gives an 810 px wide view; the
                    // height always wraps content.
                    int screenWidth = ScreenUtils.getScreenWidth() * 3 / 4;
                    layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The showing Activity is bound before the view is attached, so the ad's
                // interactions use this Activity.
                expressResponse.bindInteractionActivity(activity);
                params.getBannerContainer().addView(expressAdView, layoutParams);
                return;
            }
            // A missing banner container or a null ad view also fails the show with the same -100
            // code.
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
