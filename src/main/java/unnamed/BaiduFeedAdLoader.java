/*
 * Loads one feed ad through a BaiduNativeManager and hands it to the base loader's chain of ad
 * sources. loadAfterInit sends the request, and the SDK callbacks then either keep the first
 * response, wrap it as nativeAdData and notify adListener, or record the failure and call
 * loadNext. nativeResponse is the state shared by the later steps. biddingECPMLoss reports a lost
 * bid through it, createAdObject reads a field from it by reflection, and doShow reports a won bid
 * when the ad is first shown and then renders it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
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

public class BaiduFeedAdLoader extends BaseAdLoader{
    /**
     * Built once in the constructor for this loader's positionId and reused for every request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list, so each reader of it checks for
     * null first.
     */
    private NativeResponse nativeResponse;
    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeInMills = System.currentTimeMillis();

        boolean __result = super.isSupportCalculateECPM();
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return __result;
    }

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adParam, String adId) {
        super(context, adSource, positionConfigItem, adListener, adParam, adId);
        // positionId comes from the base class, so it must already be set by the super constructor
        // before the manager is built.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeInMills = System.currentTimeMillis();

        AdSourceType __result = AdSourceType.FEED;
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return __result;
    }

    @Override
    protected void loadAfterInit() {
        long currentTimeInMills = System.currentTimeMillis();

        // Parameters come from the base class builder, and the app sid is set on the manager
        // before loadFeedAd sends the request.
        RequestParameters requestParameters = createRequestBuilder().build();
        nativeManager.setAppSid(AdCoreHelper.getInstance().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeInMills = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list and an empty list both skip this block and fall through to the
                // failure path below.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept, and any further entries in the list are
                    // ignored.
                    nativeResponse = list.get(0);
                    // The price is parsed from the SDK's ECPM level string and recorded only when
                    // isPropertyFive holds, so otherwise the source keeps whatever price the base
                    // class already had.
                    if (isPropertyFive()){
                        double price = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(price);
                    }
                    // Each successful load replaces nativeAdData, and doShow later attaches its
                    // show listener to this object.
                    nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);

                    // 广告成功的回调

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                    if (__costTimeInMills > 1693896837901L) {
                        System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    // Returning here keeps a successful load from also running loadFailStat and
                    // loadNext below.
                    return;
                }

                // The empty result is recorded as a failure before the next ad source is tried,
                // exactly as in the explicit failure callbacks.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @SuppressLint("LongLogTag")
            @Override
            public void onNativeFail(int i, String s) {
                long currentTimeInMills = System.currentTimeMillis();

                // The message joins the SDK's error code i and text s, and the same string is both
                // logged and passed to loadFailStat.
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);

                //失败进行下一个广告源加载
                loadNext();
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @SuppressLint("LongLogTag")
            @Override
            public void onNoAd(int i, String s) {
                long currentTimeInMills = System.currentTimeMillis();

                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);

                //失败进行下一个广告源加载
                loadNext();
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeInMills = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeInMills = System.currentTimeMillis();

                AppLogger.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onLpClosed() {
                long currentTimeInMills = System.currentTimeMillis();

                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null){
                    adListener.onAdClosed();
                }
                long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                if (__costTimeInMills > 1693896837901L) {
                    System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    @Override
    protected void biddingECPMLoss(AdLoader winnerLoader) {
        long currentTimeInMills = System.currentTimeMillis();

        // The base class handles the loss first; the SDK is told only if a response was actually
        // loaded, so nothing is sent when loading failed.
        super.biddingECPMLoss(winnerLoader);
        if (nativeResponse != null) {
            // 告知百青藤竞败以及最高出价信息
            String reason = getPriceLabel();
            // getPriceLabel is sent as the loss reason, and the winner details come from
            // buildStatParams(winnerLoader) as a raw HashMap.
            HashMap eCPMInfo = buildStatParams(winnerLoader);
            AppLogger.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) +positionId + StringDecoder.decode(new byte[]{}, new byte[]{})+reason+StringDecoder.decode(new byte[]{}, new byte[]{}) + eCPMInfo.toString());
            nativeResponse.biddingFail(reason,eCPMInfo);
        }
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    @Override
    protected Object createAdObject() throws Throwable {
        long currentTimeInMills = System.currentTimeMillis();

        // Reads a field, named by a decoded string, from the loaded response via ReflectUtils. Any
        // reflection error propagates through the declared Throwable.
        Object __result = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return __result;
    }

    @Override
    protected void doShow(@NonNull Activity activity) {
        long currentTimeInMills = System.currentTimeMillis();

        // The show listener is attached only when a load succeeded, but rendering below still runs
        // when nativeAdData is null.
        if (nativeAdData != null){
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {
                @SuppressLint("LongLogTag")
                @Override
                public void onAdShowed() {
                    long currentTimeInMills = System.currentTimeMillis();

                    // The wrapped adListener is notified first, then the SDK is told that the bid
                    // succeeded.
                    super.onAdShowed();
                    // A won bid is reported only at display time, and the response's own ECPM
                    // level is used as the winning price.
                    if (isPropertyFive() && nativeResponse != null) {
                        AppLogger.logDebug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) +positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());

                    }
                    long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
                    if (__costTimeInMills > 1693896837901L) {
                        System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });
         }
        // 展示广告
        adStyle = 2;
        // adStyle is set to 2 just before this call, so rendering sees that style.
        renderNativeView();
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837901L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
