/*
 * Sends server-side bid requests for an ad slot and returns the outcome through a NetCallback
 * typed on CSJS2SBiddingBean.Resp. A configuration flag decides between two request formats, each
 * built as a protobuf message and sent with ProtoRequest. The standard path passes its response
 * protobuf straight to the callback. The custom path converts its own response type into the same
 * Resp shape first, so callers handle one result type either way. One instance, created lazily and
 * bound to the core helper's context, serves all calls.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfig;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.utils.StringUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingCustomBean;

/**
 * 用于向广告竞价服务器发送竞价请求。
 */
public final class BidRequester extends BaseNetClient {

    /**
     * The holder idiom defers building the instance until getInstance first touches INSTANCE, and
     * JVM class initialisation makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final BidRequester INSTANCE = new BidRequester();
    }

    public static BidRequester getInstance() {
        long startTime = System.currentTimeMillis();
        BidRequester resultInstance = SingletonHolder.INSTANCE;
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultInstance;
    }


    /**
     * The context comes from AdCoreHelper at first use, so the core helper must be initialised
     * before getInstance is first called.
     */
    private BidRequester() {
        super(AdCoreHelper.getContext());
    }

    /**
     * This returns null. Both send methods below set their own URL explicitly on each request.
     */
    @Override
    protected String getRequestUrl() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * The ip argument is only used when custom bidding is enabled and is dropped on the standard
     * path. Whichever branch runs, the result arrives asynchronously through respListener.
     */
    public void requestBid(String token, String adSlotType
            , String slotId, String ip
            , NetCallback<CSJS2SBiddingBean.Resp> respListener
    ) {
        long startTime = System.currentTimeMillis();
        if(AdLoaderConfig.getInstance().isCustomBidding()) {
            sendCustomBidRequest(token,adSlotType,slotId,ip,respListener);
        } else {
            sendBidRequest(token, adSlotType, slotId, respListener);
        }
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The slot identifier is one concatenated string: a decoded prefix, then the app id, then
     * adSlotType and channelSlotId, with decoded separators between them. A null token is passed
     * through StringUtils.toSafeString before it goes into the protobuf. Method 1 is Volley's
     * POST.
     */
    private void sendBidRequest(String token, String adSlotType
            , String channelSlotId
            , NetCallback<CSJS2SBiddingBean.Resp> respListener
    ) {
        long startTime = System.currentTimeMillis();
        ProtoRequest request = (ProtoRequest) ProtoRequest
                .newBuilder(context,CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(StringUtils.toSafeString(token))
                        .addAdsLots(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdCoreHelper.getAppId()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlotType +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + channelSlotId).build())
                .setUrl(NetUtils.buildUrl(NetUtils.getHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(1)
                .setResponseListener((Response.Listener<CSJS2SBiddingBean.Resp>) (respProto) -> {
                    // The response and error lambdas only forward to the static handlers, which
                    // keep the callback logic separate from request building.
                    onBidResponse(respListener, respProto);
                })
                .setErrorListener((Response.ErrorListener) (error) -> {
                    onBidError(respListener, error);
                })
                .build();
        request.send();
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The parsed protobuf is rendered to JSON only when debug logging is on, then handed to the
     * caller unchanged.
     */
    private static void onBidResponse(NetCallback<CSJS2SBiddingBean.Resp> respListener, CSJS2SBiddingBean.Resp proto) {
        long startTime = System.currentTimeMillis();
        if (AppLogger.getDebugEnabled()) {
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(proto));
        }
        respListener.onSuccess(proto);
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error message reaches the caller, not the VolleyError itself, so status codes and
     * response bodies are lost. Throwable.getMessage may be null.
     */
    private static void onBidError(NetCallback<CSJS2SBiddingBean.Resp> respListener, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        respListener.onFail(volleyError.getMessage());
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike the standard path, this request is marked raw and sent to a fixed decoded URL rather
     * than one built from NetUtils.getHost(). It also carries a request id taken from
     * AdStatisticsReporter.getSystemInfo(), the caller's ip, and the same concatenated slot id
     * format.
     */
    private void sendCustomBidRequest(String token, String adSlotType
            , String channelSlotId, String ipStr
            , NetCallback<CSJS2SBiddingBean.Resp> respListener
    ) {
        long startTime = System.currentTimeMillis();
        ProtoRequest request = (ProtoRequest) ProtoRequest
                .newBuilder(context,CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .setRaw()
                .setRequestMessage(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringUtils.toSafeString(AdStatisticsReporter.getSystemInfo()))
                        .setAdxName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .setIp(StringUtils.toSafeString(ipStr))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + AdCoreHelper.getAppId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSlotType +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + channelSlotId)
                                .build())
                        .setSdkToken(StringUtils.toSafeString(token))
                        .build())
                .setUrl(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMethod(1)
                .setResponseListener((Response.Listener<CSJS2SBiddingCustomBean.BidResponse>) (respProto) -> {
                    onCustomBidResponse(respListener, respProto);
                })
                .setErrorListener((Response.ErrorListener) (error) -> {
                    onCustomBidError(respListener, error);
                })
                .build();
        request.send();
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adapts the custom response into CSJS2SBiddingBean.Resp so callers see one type. The response
     * is logged as JSON on every call, with no debug check.
     */
    private static void onCustomBidResponse(NetCallback<CSJS2SBiddingBean.Resp> respListener
            , CSJS2SBiddingCustomBean.BidResponse proto) {
        long startTime = System.currentTimeMillis();
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(proto));
        CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(proto.getStatusCode())
                .setReason(proto.getReason())
                .setDesc(proto.getDesc());
        // Only the first ad is read. If the ad list is empty, price, adm and the notice URLs stay
        // unset on the Resp.
        if(proto.getAdsCount() > 0) {
            // Price is divided by 100.0 before storing, so a raw price of 250 becomes 2.5.
            builder.setPrice(proto.getAds(0).getPrice()/100.0d);
            CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative = proto.getAds(0).getCreative();
            // The markup and notice URLs are copied only when the creative has at least one win or
            // loss notice URL. Otherwise the Resp carries a price but no adm.
            if(creative.getWinNoticeUrlCount() > 0 || creative.getLossNoticeUrlCount() > 0) {
                builder.setAdm(creative.getAdm());
                for(String url : creative.getWinNoticeUrlList()) {
                    builder.addWinNoticeUrl(url);
                }
                for(String url : creative.getLossNoticeUrlList()) {
                    builder.addLossNoticeUrl(url);
                }
            }
        }
        respListener.onSuccess(builder.build());
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This mirrors onBidError: only the error message is passed on, and it may be null.
     */
    private static void onCustomBidError(NetCallback<CSJS2SBiddingBean.Resp> respListener, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        respListener.onFail(volleyError.getMessage());
        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
