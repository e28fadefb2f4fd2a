/*
 * Wraps the com.qq.e native express ad API as one ad source. loadAd requests a single ad sized to
 * the banner container's width. The SDK listener then stores the returned view, records its ECPM
 * and request id, and relays load, exposure, click and close events to adListener; when nothing
 * comes back it calls loadNext. The stored expressAdView is the state later calls depend on:
 * bidding win and loss notices and doShow skip their work while it is null, and the reflective
 * advertiser lookup reads through it. doShow renders the view into a centered wrapper inside the
 * banner container and registers destroyAd for release.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.ViewReleaseHelper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWorker extends GdtRewardVideoLoader {

    /**
     * Holds the first view from the latest successful onADLoaded and stays null until a load
     * returns a non-empty list.
     */
    private NativeExpressADView expressAdView;

    /**
     * All arguments go unchanged to the superclass, which owns adListener, params, positionId and
     * the other fields used here.
     */
    public NativeExpressAdWorker(Context ctx, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams baseParams, String positionId) {
        super(ctx, adConfig, positionConfigItem, adListener, baseParams, positionId);
    }

    @Override
    protected void loadAd() {
        // elapsed-time check, repeated in every method
        long start = System.currentTimeMillis();
        // These callbacks run later, after loadAD(1) at the end of this method. As an anonymous
        // inner class, the listener reaches the worker's fields expressAdView, adListener and
        // loadSucceed directly.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as no fill: loadNext is called instead of reporting
                // success, and loadSucceed is left unchanged.
                if (list != null && !list.isEmpty()) {
                    // loadAD(1) asks for one ad, so only the first element is kept.
                    expressAdView = list.get(0);
                    AdData adData = expressAdView.getBoundData();
                    // Price and ECPM level are applied only when the view carries bound data;
                    // otherwise the price is not touched here.
                    if (adData != null) {
                        applyEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    applyPlacementRequestId(expressAdView.getExtraInfo());
                    // The success flag is set before onAdLoaded is called, so anything the
                    // listener checks in response already sees the load as done.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Sends a tracking request with fixed arguments before moving on; their meaning
                // lives in sendTrackingRequest.
                sendTrackingRequest("", 0, 3);

                loadNext();
                // The failure statistic joins the SDK error code and error message into one
                // string.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839082L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // An activity context is preferred, and the application context is used when
        // resolveActivity returns null, so a load can still start without a foreground activity.
        ContextWrapper ctx = resolveActivity();
        if (ctx == null) {
            ctx = application;
        }
        // Width starts at 320 dp and is replaced by the container's inner width only when that
        // width is positive. An unlaid-out container, or one whose padding eats its width, keeps
        // 320. Example: 1080 px wide with 24 px padding on each side gives 1032 px, which px2dp at
        // density 3.0 turns into 344 dp. Height uses ADSize.AUTO_HEIGHT, so only the width is
        // fixed.
        int adWidthDp = 320;
        if(params != null){
            if(params.getBannerContainer() != null){
                ViewGroup vg = params.getBannerContainer();
                int viewWidth = vg.getWidth() -  vg.getPaddingLeft() - vg.getPaddingRight();
                if(viewWidth > 0){
                    adWidthDp = SizeUtils.px2dp(viewWidth);
                }
            }
        }
        NativeExpressAD adManager;
        // extraParam is passed only when it is non-empty; null or an empty string selects the
        // four-argument constructor.
        if(TextUtils.isEmpty(extraParam)){
            adManager = new NativeExpressAD(ctx, new ADSize(adWidthDp, ADSize.AUTO_HEIGHT), positionId, listener);
        }else{
            adManager = new NativeExpressAD(ctx, new ADSize(adWidthDp, ADSize.AUTO_HEIGHT), positionId, listener, extraParam);
        }
        //设置当前视频广告的播放策略
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        // The video option is applied before loadAD, so muted autoplay is in place for the
        // request.
        adManager.setVideoOption(videoOption);
        // Results arrive asynchronously in the listener above, so expressAdView is still unset
        // when loadAd returns.
        adManager.loadAD(1);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long start = System.currentTimeMillis();
        // The win notice carries the inherited winPrice; nothing is sent if no ad view has loaded.
        if(expressAdView != null){
            expressAdView.sendWinNotification(winPrice);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void notifyBidResult(String tag, int price) {
        long start = System.currentTimeMillis();
        if(expressAdView != null){
            AdLog.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{})+ price);
            expressAdView.sendLossNotification(price, 1, tag);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Each condition guards a step. A view that already has a parent cannot be added again,
        // because Android throws IllegalStateException, and without a container there is nowhere
        // to place it. A second doShow on the same attached view therefore does nothing.
        if (expressAdView != null && expressAdView.getParent()==null
                && params != null && params.getBannerContainer() != null) {
            // The container is read from the field params here; the local params declared a few
            // lines down shadows that field for the rest of the block.
            ViewGroup vg = params.getBannerContainer();
            // Rendering starts before the view is attached; its outcome arrives in onRenderSuccess
            // or onRenderFail, which only log.
            expressAdView.render();
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The wrapper is built from the activity passed in, not the load context. It spans the
            // container's width with wrapped height, and the ad view is centered inside it, so an
            // ad narrower than the container sits in the middle.
            FrameLayout rootLayout = new FrameLayout(activity);
            tipParams.gravity = Gravity.CENTER;
            vg.addView(rootLayout,tipParams);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            rootLayout.addView(expressAdView, params);
            // ViewReleaseHelper links the wrapper and ad view to destroyAd so the SDK view is
            // destroyed on release; when that happens is decided by the helper.
            ViewReleaseHelper.attach(rootLayout, expressAdView, () -> destroyAd());
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void destroyAd() {
        long start = System.currentTimeMillis();
        // Does nothing if no ad has loaded.
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject info = readAdvertiserJson();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    // walks the ad view's internal objects via reflection to reach its raw JSON data
    protected JSONObject readAdvertiserJson() throws Throwable {
        long start = System.currentTimeMillis();
        // Each hop reads a named field from the previous object, looking it up on that object's
        // runtime class. A null result at any hop throws on the next getClass call.
        Object target = FieldReader.getFieldValue(expressAdView, expressAdView.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        target = FieldReader.getFieldValue(target, target.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        target = FieldReader.getFieldValue(target, target.getClass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last lookup is given the superclass of the third object's class, so the field must
        // be declared there. The value is cast to JSONObject, which throws ClassCastException for
        // any other type, while a null passes through and is returned.
        JSONObject result = (JSONObject) FieldReader.getFieldValue(target, target.getClass().getSuperclass(),StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839083L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
