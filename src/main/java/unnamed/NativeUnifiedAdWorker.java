/*
 * Loads one native ad through the SDK's NativeUnifiedAD and adapts it to the worker lifecycle the
 * superclass drives. loadAd stores the first returned item in unifiedAd, and later steps read that
 * field: win/loss bid notices, app-info filling during render, resume/destroy, and the reflective
 * JSON read. Before a successful load, unifiedAd is null, so each of these steps except the JSON
 * read does nothing. Failures and empty results hand control to loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.AppInfoStyleView;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedAdWorker extends GdtRewardVideoLoader {

    /**
     * First ad from the latest successful load. It stays null until onADLoaded receives a
     * non-empty list.
     */
    private NativeUnifiedADData unifiedAd;

    public NativeUnifiedAdWorker(Context ctx, AdSource adtype, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String tag) {
        // Passes all arguments to the superclass unchanged. This class has no setup of its own
        // until loadAd runs.
        super(ctx, adtype, positionConfigItem, adListener, params, tag);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long mStartTime = System.currentTimeMillis();
        // Returns the JSON object that getAdDataJson reads out of the SDK's internal fields. Any
        // Throwable from that read propagates to the caller.
        JSONObject value = getAdDataJson();
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839085L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    protected void notifyBidResult(String winNotice, int ecpm) {
        long mStartTime = System.currentTimeMillis();
        // A loss notice only makes sense for an ad that actually loaded. If nothing has loaded,
        // the call is skipped.
        if (unifiedAd != null) {
            AdLog.d(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + winNotice + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            // Reports the winning ecpm and winNotice to the SDK as a loss for this ad, with a
            // fixed reason code of 1.
            unifiedAd.sendLossNotification(ecpm, 1, winNotice);
        }
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long mStartTime = System.currentTimeMillis();
        // The callbacks run after loadData returns, so results reach the worker only through this
        // listener.
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long mStartTime = System.currentTimeMillis();
                // Sends a tracking request with an empty string, 0 and 3 before logging and moving
                // on.
                sendTrackingRequest("", 0, 3);

                AdLog.logError(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                // Moves on to the next source first, then records the failure as the error code
                // and message joined into one string.
                loadNext();
                loadFailStat(adError.getErrorCode() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long mCostTime = System.currentTimeMillis() - mStartTime;
                if (mCostTime > 1693896839084L) {
                    System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long mStartTime = System.currentTimeMillis();
                // A null or empty list counts as no fill: it moves to the next source without
                // logging or recording a failure stat.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long mCostTime = System.currentTimeMillis() - mStartTime;
                    if (mCostTime > 1693896839084L) {
                        System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first item is kept. This matches the single ad requested by
                // loadData(1).
                unifiedAd = list.get(0);
                // Price and request id are applied before nativeAdData is built and before
                // loadSucceed is set. A listener reacting to onAdLoaded therefore already sees
                // them.
                applyEcpmPrice(unifiedAd.getECPM(), unifiedAd.getECPMLevel());
                applyPlacementRequestId(unifiedAd.getExtraInfo());

                nativeAdData = new GdtNativeAd(unifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);

                // Set just before onAdLoaded, so anything the listener checks already sees a
                // successful load.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long mCostTime = System.currentTimeMillis() - mStartTime;
                if (mCostTime > 1693896839084L) {
                    System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // An empty or null bidToken selects the plain constructor. Otherwise the token is passed
        // so the request takes part in bidding.
        NativeUnifiedAD adManager = TextUtils.isEmpty(bidToken)
                ? new NativeUnifiedAD(application, positionId, listener)
                : new NativeUnifiedAD(application, positionId, listener, bidToken);

        // Asks the SDK for exactly one ad.
        adManager.loadData(1);

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCache() {
        long mStartTime = System.currentTimeMillis();
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports cache support.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long mStartTime = System.currentTimeMillis();
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always reports that this source can supply its own ECPM. That price comes from
        // applyEcpmPrice in onADLoaded.
        return true;
    }

    @Override
    protected void onBiddingWin() {
        long mStartTime = System.currentTimeMillis();
        if (unifiedAd != null) {
            // Reports winPrice to the SDK as the winning price. The call is skipped when nothing
            // has loaded.
            unifiedAd.sendWinNotification(winPrice);
        }
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long mStartTime = System.currentTimeMillis();
        // The wrapper is attached only when a native ad exists, but renderNativeView runs in both
        // cases.
        if (nativeAdData != null) {
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    long mStartTime = System.currentTimeMillis();
                    // Delegates straight to the wrapped listener, so shows are reported exactly as
                    // the wrapper reports them.
                    super.onAdShowed();
                    long mCostTime = System.currentTimeMillis() - mStartTime;
                    if (mCostTime > 1693896839084L) {
                        System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeView();

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        long mStartTime = System.currentTimeMillis();
        // App details are filled only for AppInfoStyleView renders, and before the superclass
        // wraps the render. Other render types pass through untouched.
        if (render instanceof AppInfoStyleView) {
            fillAppInfo((AppInfoStyleView) render);
        }
        NativeAdRender result = super.wrapperRender(render);

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void fillAppInfo(AppInfoStyleView render) {
        long mStartTime = System.currentTimeMillis();
        // Either a missing ad or a missing app-info object leaves the render unchanged. Its
        // version, developer, privacy and permission fields keep whatever they held before.
        if (unifiedAd != null && unifiedAd.getAppMiitInfo() != null) {
            //版本号
            render.setVersionName(unifiedAd.getAppMiitInfo().getVersionName());
            //开发者
            render.setDeveloper(unifiedAd.getAppMiitInfo().getAuthorName());
            //隐私政策
            render.setPrivacyUrl(unifiedAd.getAppMiitInfo().getPrivacyAgreement());
            //权限信息
            render.setPermissionsUrl(unifiedAd.getAppMiitInfo().getPermissionsUrl());
        }

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onResume() {
        long mStartTime = System.currentTimeMillis();
        // The superclass hook runs first, then the SDK ad is resumed if one is loaded.
        super.onResume();
        if (unifiedAd != null) {
            unifiedAd.resume();
        }
        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long mStartTime = System.currentTimeMillis();
        // The superclass teardown runs before the SDK ad is destroyed. unifiedAd is not cleared
        // afterwards, so it still points at the destroyed object.
        super.onDestroy();
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839084L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //通过反射逐层读取SDK内部对象，取出广告数据JSON
    protected JSONObject getAdDataJson() throws Throwable {
        long mStartTime = System.currentTimeMillis();
        // Needs a loaded ad: with unifiedAd null, the getClass call throws NullPointerException.
        // The first hop reads a field declared on the ad's runtime class.
        Object nativeADDataRef = FieldReader.getFieldValue(unifiedAd, unifiedAd.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The second hop reads a field of the object found in the first hop, again using that
        // object's own runtime class.
        Object nativeADData = FieldReader.getFieldValue(nativeADDataRef, nativeADDataRef.getClass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The third field is looked up on the superclass of the second object's class rather than
        // on its own class. The value is cast to JSONObject, so a field of any other type throws
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) FieldReader.getFieldValue(nativeADData, nativeADData.getClass().getSuperclass(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        long mCostTime = System.currentTimeMillis() - mStartTime;
        if (mCostTime > 1693896839085L) {
            System.out.println(mCostTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
}
