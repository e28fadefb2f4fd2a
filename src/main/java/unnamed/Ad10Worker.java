/*
 * Loads a banner through the ad SDK's UnifiedBannerView, reports each load, show, click and close
 * event to the shared IAdListener, and takes part in bidding. loadAd builds the view and a
 * listener whose callbacks forward those events. doShow only attaches a view that loadAd already
 * created, so loading must come first. The bidding-result methods and destroy all act on the same
 * bannerView field and do nothing while it is null. extractAdInfo gives the base class the ad's
 * extra JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.ViewReleaseHelper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 广点通 Banner 广告
 */
public class Ad10Worker extends GdtRewardVideoLoader {


    private UnifiedBannerView bannerView;
    /**
     * Guards onNoAD so the failure path runs at most once per worker. Nothing in this class resets
     * it, so a second onNoAD on the same instance is ignored.
     */
    private boolean loadRetried;

    public Ad10Worker(Context ctx, AdSource adInfo, PositionConfigBean.PositionConfigItem posItem, IAdListener adListener, AdWorkerParams params,
                      String sceneId) {
        super(ctx, adInfo, posItem, adListener, params, sceneId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadAd() {
        // The banner view needs an Activity. Without one, the worker records the failure and calls
        // loadNext so the chain moves on, then returns before any view is built. The toast appears
        // only in debug mode.
        if(resolveActivity() == null){
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AdLog.logInfo(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if(AdCoreHelper.getInstance().isDebug()){
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                if(!loadRetried){
                    // On the first failure, this sends tracking, advances to the next source, and
                    // records the error as code plus message, then sets the flag so repeats are
                    // skipped.
                    sendTrackingRequest("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    loadRetried = true;
                }
            }

            @Override
            public void onADReceive() {
                // bannerView is assigned before loadAD runs, so it is set here. Price and request
                // id are applied before onAdLoaded, so the listener already sees them.
                applyEcpmPrice(bannerView.getECPM(),bannerView.getECPMLevel());
                applyPlacementRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed() {
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }
        };

        // 请求广告
        Activity activity = resolveActivity();
        // An empty or null bidToken selects the plain constructor. Any token goes to the bidding
        // constructor, with null as its fourth argument.
        if(TextUtils.isEmpty(bidToken)){
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        }else{
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, bidToken);
        }
        bannerView.setRefresh(0);
        bannerView.loadAD();

    }

    @Override
    protected void onBiddingWin() {
        if(bannerView != null) {
            // Reports the bidPrice held by the base class as the winning price.
            bannerView.sendWinNotification(this.bidPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(bannerView != null && params != null && params.getBannerContainer() != null){
            // A view that already has a parent is not added again, so a repeated doShow does not
            // make a second addView call for the same banner. The worker's destroy is handed to
            // ViewReleaseHelper together with the container and view.
            if(bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                ViewReleaseHelper.attach(params.getBannerContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    protected void notifyBidResult(String winnerAdnId, int winnerPrice) {
        if(bannerView != null) {
            AdLog.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerAdnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice);
            // Tells the SDK it lost, passing the winner's price, reason code 1 and the winner's
            // id. Nothing is sent if no view was built.
            bannerView.sendLossNotification(winnerPrice, 1, winnerAdnId);
        }
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first. The null check covers a destroy call made before
        // loadAd created a view.
        super.destroy();
        AdLog.logInfo(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(bannerView != null){
            bannerView.destroy();
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return extractAdInfo();
    }

    // 通过反射逐层读取 SDK 内部字段，取出广告信息
    protected JSONObject extractAdInfo() throws Throwable {
        // Each step reads one field from the object the previous step returned. Some steps look on
        // a superclass, where that field is declared. A null at any step, including a null
        // bannerView, throws, and the Throwable reaches the caller through
        // getAdvertisersInformation.
        UnifiedBannerView view = bannerView;
        Object adCard = FieldReader.getFieldValue(view, view.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object cardDelegate = FieldReader.getFieldValue(adCard, adCard.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object delegateInner = FieldReader.getFieldValue(cardDelegate, cardDelegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adapterRef = FieldReader.getFieldValue(delegateInner, delegateInner.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adapterInfo = FieldReader.getFieldValue(adapterRef, adapterRef.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object infoHolder = FieldReader.getFieldValue(adapterInfo, adapterInfo.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object dataRef = FieldReader.getFieldValue(infoHolder, infoHolder.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object dataHolder = FieldReader.getFieldValue(dataRef, dataRef.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object infoNode = FieldReader.getFieldValue(dataHolder, dataHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject extMapInfo = (JSONObject)FieldReader.getFieldValue(infoNode, infoNode.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return extMapInfo;
    }

}
