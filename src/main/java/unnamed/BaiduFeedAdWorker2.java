/*
 * Loads a Baidu native feed ad for one position through BaiduNativeManager, keeps the first
 * response returned, and wraps it in a video or plain native-ad object for later display. The
 * constructor builds the manager, loadAfterInit sends the request, and the load callbacks either
 * store nativeResponse and nativeAdData and tell adListener, or record a failure and hand off with
 * loadNext. The display, bidding and ad-object methods all read nativeResponse, so they rely on a
 * successful load having run first. When isPropertyFive holds, the price is set from the
 * response's ECPM level on load and biddingSuccess is sent on show; biddingFail is sent from
 * biddingECPMLoss whenever a response is held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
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

/**
 * Feed-ad loader for the Baidu source; its state is filled by the load callback and read by show,
 * bidding and ad-object code.
 */
public class BaiduFeedAdWorker2 extends BaseAdLoader {

    /**
     * Created once in the constructor for this.positionId and reused for the load request.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list; it then holds only the first
     * element.
     */
    private NativeResponse nativeResponse;
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean support=super.isSupportCalculateECPM();
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return support;
    }

    public BaiduFeedAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String reason) {
        super(context, adSource, position, adListener, params, reason);
        // Uses this.positionId, which the super constructor must already have set, so this line
        // has to come after super().
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = createRequestBuilder();
        // Width stays 0 when params or the container is missing, or when the container is not laid
        // out yet (getWidth returns 0); for example, a 1080 px wide container gives
        // setWidth(1080), while 0 leaves the builder's default.
        int expressAdWidth = 0;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            expressAdWidth = container.getWidth();
        }
        if (expressAdWidth > 0) {
            builder.setWidth(expressAdWidth);
        }
        // The app sid is set on every load, just before the request, from the shared AdCoreHelper
        // instance.
        nativeManager.setAppSid(AdCoreHelper.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure: it is recorded and loading moves on
                // with loadNext, as in onNativeFail and onNoAd.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                } else {
                    // Only the first response is used; any further items in the list are ignored.
                    nativeResponse = list.get(0);
                    if (isPropertyFive()) {
                        // The price comes from the response's ECPM level string, converted by
                        // parsePrice.
                        double ecpm = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // style type 37 is a video ad
                    if (nativeResponse.getStyleType() == 37) {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduVideoNativeAd(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                    }
                    // adListener is told only after nativeResponse and nativeAdData are both set,
                    // so a show that follows the notification finds them in place.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long startTime = System.currentTimeMillis();
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                String msg = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed =  System.currentTimeMillis()-startTime;
                if (elapsed > 1693896837907L){
                    System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable{
        long startTime = System.currentTimeMillis();
        // Reads a field of the held response by reflection and returns its value; a missing field
        // or failed access is thrown to the caller, as the throws clause allows.
        Object ta = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ta;
    }

    @Override
    protected void biddingECPMLoss(AdLoader loser) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loser);
        if (nativeResponse != null) {
            String ecpm = getPriceLabel();
            HashMap<String, Object> loserMap = buildStatParams(loser);
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm + StringDecoder.decode(new byte[]{}, new byte[]{}) + loserMap.toString());
            nativeResponse.biddingFail(ecpm, loserMap);
        }
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (nativeAdData != null) {

            // AdListenerWrapper forwards to adListener; the override calls super first, so the
            // show event still reaches adListener before the bid report.
            nativeAdData.setListener(new AdListenerWrapper(adListener, null) {

                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    super.onAdShowed();
                    if (isPropertyFive()) {
                        if (nativeResponse != null) {
                            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                            // Sent only if isPropertyFive holds and a response exists, so no
                            // success report goes out for ads loaded without that setting.
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }
                    }
                    long elapsed =  System.currentTimeMillis()-startTime;
                    if (elapsed > 1693896837908L){
                        System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

            });

        }
        // Called even when nativeAdData is null, in which case no show listener has been set.
        renderNativeView();
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType t =  AdSourceType.FEED;
        long elapsed =  System.currentTimeMillis()-startTime;
        if (elapsed > 1693896837908L){
            System.out.println( elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return t;
    }
}
