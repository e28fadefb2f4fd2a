/*
 * Runs a Sigmob server bid before loading an ad through the shared AdLoader flow. In bidding mode,
 * loadAfterInit asks BidRequestManager for a bid using the source's app id, the position id and an
 * SDK token. A usable first price is reported through onBidSuccess. An absent or unparsable price,
 * or a network failure, goes to a failure path that calls loadNext, records a fail stat and sends
 * the notice URLs. Callback work is passed to MainThreadPoster and skipped once the inherited
 * isTimeOut flag is set. sendBiddingUrls and sendNoticeUrls fill placeholder tokens in inherited
 * URL templates with an encrypted eCPM, a loss reason and a source code, then fire requests whose
 * results are only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.sigmob.windad.WindAds;

import java.math.BigDecimal;
import java.util.List;

/**
 * Abstract, so a subclass supplies the rest of the AdLoader contract; every bid and URL method
 * here casts getSource() to SigmobSource without a check, so the source must be that type.
 */
public abstract class SigmobBiddingAdLoader extends AdLoader {


    /**
     * Token replaced by the encrypted eCPM in both biddingUrls and noticeUrls.
     */
    private static final String AUTH_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Token in noticeUrls replaced by the numeric loss reason, 2000 or 2.
     */
    private static final String LOSS_REASON_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Token in noticeUrls replaced by the numeric source code; it is also written into a debug
     * line before the replacement.
     */
    private static final String SOURCE_TYPE_PLACEHOLDER = StringDecoder.decode(new byte[]{}, new byte[]{});


    public SigmobBiddingAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSourceId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, adSourceId);
    }





    /**
     * Reads the token synchronously from the shared WindAds instance on the calling thread; the
     * result is sent with the bid request as is.
     */
    private String fetchSdkToken() {
        long startTime = System.currentTimeMillis();
        String token = WindAds.sharedAds().getSDKToken();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896838155L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    /**
     * 发起竞价请求.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Chooses between a remote bid followed by the callback below and a direct startLoad with
        // no bid.
        if (isBiddingMode()) {
            BidRequestManager.getInstance().requestBid(((SigmobSource) getSource()).getAppId(), positionId, fetchSdkToken(), new NetCallback() {
                @Override
                public void onSuccess(Object data) {
                    long startTime = System.currentTimeMillis();
                    // The callback data must be a BidResponse, because the cast throws for any
                    // other type.
                    handleBidResponse((BidResponse) data);
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                public void handleBidResponse(final BidResponse bidResponse) {
                    long startTime = System.currentTimeMillis();
                    // Processing is handed to the main thread through MainThreadPoster, so the
                    // response and the loader state it changes are handled there.
                    MainThreadPoster.runOnMainThread(() -> {
                        processBidResponse(bidResponse);
                    });
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void processBidResponse(BidResponse bidResponse) {
                    long startTime = System.currentTimeMillis();
                    // 超时就不处理了
                    if (isTimeOut) {
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1693896838154L) {
                            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }

                    // The bid id comes from the response itself and is passed to onBidSuccess
                    // together with the chosen price.
                    String bidId = bidResponse.bidId;
                    String price = null;
                    // 提取价格
                    List<BidResponse.SeatBid> seatBidList = bidResponse.seatBids;
                    // Only the first bid of the first seat is read and any others are ignored; a
                    // null or empty list at either level falls through to postFailure.
                    if (seatBidList != null && !seatBidList.isEmpty()) {
                        List<BidResponse.SeatBid.Bid> bidList = seatBidList.get(0).bids;
                        if (bidList != null && !bidList.isEmpty()) {
                            BidResponse.SeatBid.Bid firstBid = bidList.get(0);
                            price = firstBid.price;
                            // An empty or null price skips parsing and ends in the failure path as
                            // well.
                            if (!TextUtils.isEmpty(price)) {
                                boolean reported;
                                try {
                                    // The price is treated as cents: "1250" parses to 1250.0 and
                                    // reaches onBidSuccess as 12.5, with the bid's nurl and lurl.
                                    Double priceCent = Double.parseDouble(price);
                                    onBidSuccess(bidId, priceCent / 100, firstBid.nurl, firstBid.lurl);
                                    // Set only after onBidSuccess returns, so an exception from
                                    // the parse or from onBidSuccess itself is turned into a
                                    // failure.
                                    reported = true;
                                } catch (Exception e) {
                                    // 价格无法处理时按失败处理
                                    reported = false;
                                }
                                // Returning here ensures a response gives either one success or
                                // one failure, never both.
                                if (reported) {
                                    long cost = System.currentTimeMillis() - startTime;
                                    if (cost > 1693896838154L) {
                                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                    return;
                                }
                            }
                        }
                    }

                    // The response's reason becomes the failure code; when it is null, the string
                    // concatenation in handleFailure yields the text "null".
                    postFailure(bidResponse.reason, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Shared by the no-price path and onFail, so both failures reach handleFailure on
                // the main thread.
                private void postFailure(final String reason, final String msg) {
                    long startTime = System.currentTimeMillis();
                    MainThreadPoster.runOnMainThread(() -> {
                        handleFailure(reason, msg);
                    });
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void handleFailure(String code, String message) {
                    long startTime = System.currentTimeMillis();
                    // 超时就不处理了
                    if (isTimeOut) {
                        long cost = System.currentTimeMillis() - startTime;
                        if (cost > 1693896838154L) {
                            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }

                    // The next loader is started first, then the fail stat is recorded as code
                    // plus separator plus message, then the notices go out.
                    loadNext();
                    loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    // Sends nothing unless noticeUrls is set and bidding mode is on.
                    sendNoticeUrls();

                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String message) {
                    long startTime = System.currentTimeMillis();
                    // A network failure is reported with code "504" and the network message, and
                    // follows the same main-thread failure path.
                    postFailure(String.valueOf(504), message);


                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1693896838154L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            startLoad();   // 非竞价模式直接load
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void sendBiddingUrls() {
        long startTime = System.currentTimeMillis();
        // Runs only when a bidding URL template exists and the loader is in bidding mode.
        if (biddingUrls != null && isBiddingMode()) {
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // eCPM is scaled to cents; BigDecimal.valueOf uses the double's string form, so 12.5
            // becomes 1250.0 and the text is "1250.0", keeping the decimal part.
            String ecpmString = BigDecimal.valueOf(getEcpmByProperty() * 100.0).toString();
            String adSourceType = getSource().getSourceType();
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmString);

            // The Sigmob app key is the key CryptoUtil uses to encrypt the eCPM text.
            String appId = ((SigmobSource) getSource()).getSigmobAppKey();
            String authEcpm = CryptoUtil.encrypt(appId, ecpmString);
            // The filled URL overwrites the field, so a later call finds no token and resends the
            // same URL.
            biddingUrls = biddingUrls.replace(AUTH_PLACEHOLDER, authEcpm);
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + biddingUrls);

            // The request result is only logged; neither handler changes loader state.
            NetRequest.builder(AdCoreHelper.getApplication()).url(biddingUrls).success((Response.Listener<String>) response -> logEcpmSuccess(response))
                    .fail(response -> logEcpmError(response))
                    .build()
                    .request();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Logs a fixed message; the response body is not read.
     */
    private void logEcpmSuccess(String response) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a fixed message; the VolleyError is not read.
     */
    private void logEcpmError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    protected void sendNoticeUrls() {
        long startTime = System.currentTimeMillis();
        // Same guard as sendBiddingUrls: a notice template must exist and bidding mode must be on.
        if (noticeUrls != null && isBiddingMode()) {
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}));

            int lossReason;
            AdLoaderStratifyGroup adLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
            // The loss counts as a lost bid only when a parent group exists and reports isBidLost.
            boolean lost = adLoaderStratifyGroup != null && adLoaderStratifyGroup.isBidLost();
            // A lost bid or a timeout gives reason 2000; anything else, including a failed bid
            // response, gives 2.
            if (lost || isTimeOut) {
                lossReason = 2000;
            } else {
                lossReason = 2;
            }

            // 来源类型转成上报用的编号
            int adSourceType = 10001;
            if (winnerLoader != null) {
                String adSourceTypeStr = winnerLoader.getSource().getSourceType();
                // Each case compares the hash first and then checks equals, so a string with a
                // matching hash but different text leaves the default code; the six matched types
                // map to codes 1 to 6.
                switch (adSourceTypeStr.hashCode()) {
                    case -1818601297:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 1;
                        }
                        break;
                    case -660666483:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 6;
                        }
                        break;
                    case 67034:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 2;
                        }
                        break;
                    case 70423:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 3;
                        }
                        break;
                    case 93498907:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 5;
                        }
                        break;
                    case 1202078029:
                        if (adSourceTypeStr.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            adSourceType = 4;
                        }
                        break;
                    default:
                        break;
                }
            }

            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId, StringDecoder.decode(new byte[]{}, new byte[]{}) + lossReason + StringDecoder.decode(new byte[]{}, new byte[]{}) + SOURCE_TYPE_PLACEHOLDER + StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceType);

            // The cast drops the fraction and applies no scaling, unlike sendBiddingUrls: a
            // biddingEcpm of 12.9 is sent as 12.
            int ecpmInt = (int) this.biddingEcpm;
            AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmInt);

            String appId = ((SigmobSource) getSource()).getSigmobAppKey();
            String authEcpm = CryptoUtil.encrypt(appId, String.valueOf(ecpmInt));
            // All three tokens are replaced in one chain, and the result overwrites noticeUrls, so
            // the filled values stick for any later call.
            noticeUrls = noticeUrls.replace(AUTH_PLACEHOLDER, authEcpm)
                    .replace(LOSS_REASON_PLACEHOLDER, String.valueOf(lossReason))
                    .replace(SOURCE_TYPE_PLACEHOLDER, String.valueOf(adSourceType));

            AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + noticeUrls);
            // As with the bidding URL, the outcome only goes to the debug log.
            NetRequest.builder(AdCoreHelper.getApplication()).url(noticeUrls).success((Response.Listener<String>) response -> logReportSuccess(response))
                    .fail(response -> logReportError(response))
                    .build()
                    .request();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * Logs a fixed message under the notice tag; the response is not read.
     */
    private void logReportSuccess(String response) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Logs a fixed message under the notice tag; the error is not read.
     */
    private void logReportError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // eCPM calculation is supported exactly when the loader is in bidding mode.
        boolean result = isBiddingMode();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1693896838155L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
