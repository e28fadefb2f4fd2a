/*
 * Connects the Sigmob interstitial SDK to the ad framework's loader methods. loadAd builds a
 * request for the position and attaches one listener that passes SDK events on to adListener and
 * to the load and show failure stats. It then starts loading, with the bid token or without it.
 * doShow reuses the stored ad and listener, so it can only show something after loadAd has created
 * them and the SDK reports the ad ready. destroy runs the parent's cleanup, then releases the SDK
 * ad and drops the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class SigmobInterstitialWorker extends SigmobBiddingAdLoader{
    /**
     * Null until the first loadAd call; each load replaces it with a new SDK ad object, and doShow
     * and destroy act on whichever was made last.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Kept in a field so doShow can attach the same callbacks again just before showing; destroy
     * sets it to null.
     */
    private WindInterstitialAdListener interstitialAdListener;
    public SigmobInterstitialWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem adConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(ctx, adSource, adConfig, adListener, adWorkerParams, positionId);
    }

    /**
     * Always returns FULL_VIDEO, not an interstitial type, even though the SDK object is an
     * interstitial ad.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType workerType = AdSourceType.FULL_VIDEO;
        long end = System.currentTimeMillis();
        if((end-start) > 1693896838157l){
            System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return workerType;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // A fresh request is built on every load from positionId and the user id from
        // makeRewardCallbackUserid; the third argument is passed as null.
        WindInterstitialAdRequest request= new WindInterstitialAdRequest(positionId, makeRewardCallbackUserid(), null);

        // A new anonymous listener is made on every call, and only the last one is kept in the
        // field.
        interstitialAdListener = new WindInterstitialAdListener(){

            @Override
            public void onInterstitialAdPreLoadSuccess(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClicked(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdClosed(String placeId) {
                long start = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placeId) {
                long start = System.currentTimeMillis();
                loadNext();
                String msg = StringDecoder.decode(new byte[]{},new byte[]{});
                if(error != null){
                    msg = error.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) +error.toString();
                }
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{})+msg);
                loadFailStat(msg);
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError error, String placeId) {
                long start = System.currentTimeMillis();
                String msg = StringDecoder.decode(new byte[]{},new byte[]{});
                if(error != null){
                    msg = error.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) +error.toString();
                }
                AdLog.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{})+msg);
                showFailStat(msg);
                long end = System.currentTimeMillis();
                if((end-start) > 1693896838157l){
                    System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        };

        // The listener is set before either loadAd call so that load callbacks have somewhere to
        // go.
        interstitialAd = new WindInterstitialAd(request);
        interstitialAd.setWindInterstitialAdListener(interstitialAdListener);

        // in bidding mode the ad is loaded with the bid token
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)){
            // Outside bidding mode, or when the token is null or empty, the plain load below is
            // used instead.
            interstitialAd.loadAd(bidToken);
        }else {
            interstitialAd.loadAd();
        }
        long end = System.currentTimeMillis();
        if((end-start) > 1693896838157l){
            System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if((end-start) > 1693896838157l){
            System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        try {
            // If no ad has been loaded yet or the SDK says it is not ready, the method returns
            // without showing anything and without recording a failure.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // The stored listener is attached again right before showing, so show events go to
                // the callbacks from the latest load.
                interstitialAd.setWindInterstitialAdListener(interstitialAdListener);
                // An empty option map is passed, so no extra show options are sent to the SDK.
                interstitialAd.show(new HashMap<String, String>());

            }
        }catch (Exception e){
            // Any exception from the readiness check, the listener setup or show becomes a show
            // failure stat that carries the exception's message, which may be null.
            showFailStat(e.getMessage());
        }
        long end = System.currentTimeMillis();
        if((end-start) > 1693896838157l){
            System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // The parent's cleanup runs first, then the SDK ad is destroyed if one exists; the
        // listener field is set to null afterwards.
        super.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        interstitialAdListener = null;
        long end = System.currentTimeMillis();
        if((end-start) > 1693896838157l){
            System.out.println(end - start+ StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
