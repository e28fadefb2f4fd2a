/*
 * Loads an ad through KsAdSDK, either directly or after a server-side bid round when bidding mode
 * is on. In a bid round, the SDK's bid token goes with the position id and ip to
 * KuaiShouBiddingRequester. The first returned bid is rebuilt into a JSON bid response and handed,
 * with its price, to onBidSuccess. createSceneBuilder later puts that stored bidResponse into the
 * SDK scene, so the bid round must finish before the scene for the real load is built. Win and
 * loss notices are requests whose URL placeholders are filled with prices and outcome codes, and
 * bid-round failures pass through postLoadFailure to the main thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KsBiddingAdLoader extends AdLoader {
    /**
     * JSON text of the rewritten bid response; null until a bid succeeds, and createSceneBuilder
     * only adds it to the scene when it is non-empty.
     */
    protected String bidResponse;
    /** The runner-up's ecpm when this loader's ad won the bidding, told in the win notice; 0 before. */
    protected double winNoticeValue;

    public KsBiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams adWorkerParams, String preload) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, preload);
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode no token is fetched and loading starts at once.
        if (isBiddingMode()) {
            String token = getBidToken();
            // getBidToken returns null when the SDK load manager is missing, so that case ends
            // here with code 504 and no network request.
            if (TextUtils.isEmpty(token)) {
                postLoadFailure(String.valueOf(504), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                return;
            }
            KuaiShouBiddingRequester.getInstance().requestBidding(token, positionId, ip, new NetCallback<KuaiShouS2SBiddingBean.Resp>() {
                @Override
                public void onSuccess(KuaiShouS2SBiddingBean.Resp res) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = res.getKsOriginResponse();
                    String result = String.valueOf(ksOriginResponse.getResult());
                    String errMsg = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> list = ksOriginResponse.getAdBidsList();
                    // Only result code 1 with at least one bid is used, and only the first bid;
                    // every other outcome falls through to the failure path below.
                    if (ksOriginResponse.getResult() == 1 && !list.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = list.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            // This server ecpm goes both into the win notice URL placeholder and
                            // into the rebuilt bid as its bidEcpm.
                            long serverEcpm = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                winNoticeUrl = winNoticeUrl.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                                        String.valueOf(serverEcpm));
                            }
                            try {
                                // Protobuf messages are immutable, so the first bid is rebuilt
                                // with the new bidEcpm and win URL, and the response is rebuilt
                                // with that bid at index 0.
                                KuaiShouS2SBiddingBean.KsOriginResponse bidResponse = ksOriginResponse.toBuilder()
                                        .setAdBids(0,
                                                ksOriginResponse.getAdBids(0).toBuilder()
                                                        .setBidEcpm(serverEcpm)
                                                        .setWinNoticeUrl(winNoticeUrl)
                                                        .build()).build();
                                KsBiddingAdLoader.this.bidResponse = JsonFormat.printToString(bidResponse);
                                // the server ecpm is in cents
                                Double ecpm = ((double) adBids.getEcpm() / 100);
                                // The price passed on is getEcpm divided by 100, so 1234 becomes
                                // 12.34; the rewritten JSON, not the raw response, is the bid
                                // response handed on.
                                KsBiddingAdLoader.this.onBidSuccess(KsBiddingAdLoader.this.bidResponse, ecpm,
                                        winNoticeUrl, adBids.getLossNoticeUrl());
                            } catch (Exception e) {
                                // Any exception while rebuilding or printing the response fails
                                // with code 512, and the return keeps the generic failure below
                                // from also running.
                                String errCode = String.valueOf(512);
                                String errCodeMsg = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                                KsBiddingAdLoader.this.postLoadFailure(errCode, errCodeMsg);
                                return;
                            }
                            // Returning here on success keeps the failure report below from
                            // firing.
                            return;
                        }
                    }

                    // An empty result string falls back to code 512; the message is only
                    // substituted when empty.
                    if (TextUtils.isEmpty(result)) {
                        result = String.valueOf(512);
                    }
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                    }
                    KsBiddingAdLoader.this.postLoadFailure(result, errMsg);
                }

                @Override
                public void onFail(String errMsg) {
                    // A transport failure from the requester is reported as code 510 with the
                    // requester's message.
                    KsBiddingAdLoader.this.postLoadFailure(
                            String.valueOf(510), errMsg);
                }
            });
        } else {
            startLoad();
        }
    }

    /**
     * When the SDK load manager is absent the runner is dropped, the next loader is tried and a
     * failure stat is recorded; otherwise the runner runs at once on the calling thread.
     */
    protected void runWhenSdkReady(Runnable runner) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        } else {
            runner.run();
        }
    }

    @Override
    protected void sendBiddingUrls() {
        // Two placeholders are filled: this loader's ecpm and winNoticeValue, the runner-up's ecpm
        // set in biddingECPMWin, which is 0.0 in the URL if that never ran.
        if (biddingUrls != null) {
            AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + getEcpmByProperty());
            String url = biddingUrls;
            // String.replace swaps every occurrence and leaves the URL unchanged when a
            // placeholder is absent.
            url = url.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), String.valueOf(getEcpmByProperty()));
            url = url.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), String.valueOf(winNoticeValue));
            AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + url);
            ((NetRequest) NetRequest.builder(AdCoreHelper.getApplication())
                    .url(url)
                    .success(new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            onWinNoticeResponse(s);
                        }
                    })
                    .fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            onWinNoticeError(volleyError);
                        }
                    })
                    .build())
                    .request();
        }
    }

    /**
     * The response body is not read; success and error are only logged.
     */
    private void onWinNoticeResponse(String response) {
        AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    private void onWinNoticeError(VolleyError volleyError) {
        AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void sendNoticeUrls() {
        // winResult is 1 when the winner's source type equals one given value and 2 otherwise;
        // userAgSdk only changes from its default when winResult is 2.
        if (noticeUrls != null) {
            String sdkMap = winnerLoader.getSource().getSourceType();
            int winResult;
            if (sdkMap.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                winResult = 1;
            } else {
                winResult = 2;
            }
            String userAgSdk = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            if (winResult == 2) {
                // For a losing outcome the winner's source type picks one of three values, with a
                // fallback for any other type.
                if (sdkMap.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                    userAgSdk = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                } else if (sdkMap.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                    userAgSdk = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                } else if (sdkMap.equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                    userAgSdk = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                } else {
                    userAgSdk = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                }
            }
            // The template is filled with the winner's ecpm, the outcome code and the chosen
            // value, then logged both before and after filling.
            String url = noticeUrls;
            url = url.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), String.valueOf(winnerEcpm));
            url = url.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), String.valueOf(winResult));
            url = url.replace(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), userAgSdk);
            AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + noticeUrls);
            AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + url);
            ((NetRequest) NetRequest.builder(AdCoreHelper.getApplication())
                    .url(url)
                    .success(new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            onLossNoticeResponse(s);
                        }
                    })
                    .fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            onLossNoticeError(volleyError);
                        }
                    })
                    .build())
                    .request();
        }
    }

    private void onLossNoticeResponse(String response) {
        AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    private void onLossNoticeError(VolleyError volleyError) {
        AdLog.d(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The ecpm can only be calculated when this loader ran in bidding mode.
        return isBiddingMode();
    }

    private void postLoadFailure(String errCode, String errCodeMsg) {
        // Moves the handling onto the main thread, so it runs there whichever thread the bid
        // callback arrives on.
        MainThreadPoster.runOnMainThread(() -> handleLoadFailure(errCode, errCodeMsg));
    }

    private void handleLoadFailure(String errCode, String errCodeMsg) {
        // Once the load has timed out, late failures are ignored: no next loader, no failure stat
        // and no loss notice.
        if (isTimeOut) {
            return;
        }

        // The next loader starts first, then the code and message are recorded joined together,
        // then the loss notice is sent.
        loadNext();
        loadFailStat(errCode + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + errCodeMsg);

        sendNoticeUrls();
    }

    protected KsScene.Builder createSceneBuilder() {
        // Long.parseLong throws NumberFormatException for a non-numeric positionId, and
        // getBidToken passes that on.
        KsScene.Builder sceneBuilder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraDataMap = new HashMap<>();
        // The reward callback user id and extra data are passed into the scene under two keys.
        extraDataMap.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        extraDataMap.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), makeRewardCallbackExtraData());
        sceneBuilder.rewardCallbackExtraData(extraDataMap);
        if (!TextUtils.isEmpty(bidResponse)) {
            sceneBuilder.setBidResponse(bidResponse);
        }
        return sceneBuilder;
    }

    @Override
    protected String getBidToken() {
        // Returning null when the SDK is not ready is what loadAfterInit reports as code 504.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // Before a bid succeeds, bidResponse is null, so the token comes from a scene without a
        // bid response.
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo adInfo;
        try {
            // Catching Throwable means a failed cast or lookup only logs and leaves the statistics
            // untouched.
            adInfo = (AdInfo) getAdvertisersInformation();
        } catch (Throwable e2) {
            e2.printStackTrace();
            AdLog.e(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            return;
        }
        if (adInfo != null) {
            if (adInfo.adBaseInfo != null) {
                // Ads with an app name record name, developer and package; otherwise the product
                // name is used, and the description is set whenever adBaseInfo exists.
                if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.appName);
                    mStatisticsAdBean.setAdAppDeveloperName(adInfo.adBaseInfo.corporationName);
                    mStatisticsAdBean.setAdAppPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    mStatisticsAdBean.setAdAppName(adInfo.adBaseInfo.productName);
                }
                mStatisticsAdBean.setAdDesc(adInfo.adBaseInfo.adDescription);
            }
        }
    }

    protected void applyPlacementRequestId(Map<String, Object> loadParams) {
        if (loadParams != null) {
            // The request id is stored as text only when the map holds a non-null value under this
            // key.
            Object requestId = loadParams.get(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            if (requestId != null) {
                mStatisticsAdBean.setPlacementRequestId(requestId.toString());
            }
        }
    }

    @Override
    protected boolean isSupportC2s() {
        return true;
    }

    @Override
    protected void biddingECPMWin(AdLoader secondLoader) {
        super.biddingECPMWin(secondLoader);
        // Runs after super, keeping the runner-up's ecpm for sendBiddingUrls, or 0 when there is
        // no second loader.
        winNoticeValue = secondLoader != null ? secondLoader.getEcpm() : 0;
    }

    @Override
    protected void loadAd() { doLoad(); }
    protected void doLoad() { super.loadAd(); }
    /**
     * These one-line methods only forward to runWhenSdkReady, createSceneBuilder or
     * applyPlacementRequestId; each scene-builder one returns a fresh builder on every call.
     */
    protected void runLoadTask(Runnable runner) { runWhenSdkReady(runner); }
    protected KsScene.Builder createRequestBuilder() { return createSceneBuilder(); }
    protected KsScene.Builder newSceneBuilder() { return createSceneBuilder(); }
    protected void applyMediaExtraInfo(Map<String, Object> loadParams) { applyPlacementRequestId(loadParams); }
    protected void handleMediaExtraInfo(Map<String, Object> loadParams) { applyPlacementRequestId(loadParams); }
    protected void onLossNoticeResponse(Map<String, Object> loadParams) { applyPlacementRequestId(loadParams); }
}
