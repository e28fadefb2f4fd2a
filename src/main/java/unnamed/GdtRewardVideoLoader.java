/*
 * Loads GDT reward video ads for a bidding-capable loader, choosing between a server-to-server bid
 * request and a direct load. With property 5 and bidding mode 1, loadAfterInit gets a buyer id
 * from the GDT SDK and asks BidClient for a bid. It then either applies the first bid's price and
 * win and loss URLs, or moves to the next loader and reports the failure. Inherited fields such as
 * property, biddingPrice, bidUrl, rewardUrl and trackingIndex are shared state, which the notice
 * methods fill in through placeholder substitution and send over the network. Client-side bidding
 * outcomes go to the abstract onBiddingWin and notifyBidResult, while other helpers resolve a host
 * activity, wrap renderers, build the SDK ad object and copy advertiser details into the
 * statistics bean.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.TextStyleView;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class GdtRewardVideoLoader extends BiddingAdLoader {

    /**
     * Held weakly so the loader does not keep an activity alive; resolveActivity refills it when
     * it is empty or cleared, and the referent can still be null.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Read once at construction from AdLoaderConfig; the value 1 selects server-to-server bidding
     * everywhere in this class (see isBiddingModeS2s), and any other value takes the direct load
     * path.
     */
    protected final int biddingMode;
    /**
     * Token in bidUrl and rewardUrl that is replaced by the reward or tracking index; an index of
     * 0 replaces it with an empty string instead of "0".
     */
    private static final String indexPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token in rewardUrl replaced by the value argument of sendTrackingRequest, for example the
     * hashed source type of the winning loader.
     */
    private static final String valuePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Token in rewardUrl replaced by the numeric code argument of sendTrackingRequest: 1 from
     * sendLossNotice and 4 after a failed bid request.
     */
    private static final String codePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Integer constants 1 through 5 plus -1, declared in a nested interface so any class
     * implementing it sees them unqualified.
     */
    public interface RewardConstants {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;
        int TYPE_FIVE = 5;
        int TYPE_NONE = -1;
    }

    /**
     * Hands every argument to the bidding base loader, then takes a snapshot of the bidding mode
     * and resolves the host activity at once, so later calls such as isSupportCache can reuse the
     * weak reference.
     */
    public GdtRewardVideoLoader(Context context, AdSource adViewsBean, PositionConfigBean.PositionConfigItem config,
                                IAdListener adListener,
                                AdWorkerParams mAdWorkerParams, String posId
    ) {
        super(context, adViewsBean, config, adListener, mAdWorkerParams, posId);
        biddingMode = AdLoaderConfig.getInstance().getBiddingMode();
        resolveActivity();
    }

    /**
     * Returns the cached activity, or first rebuilds the reference from the activity that owns
     * context, falling back to ActivityUtils' top activity. When both lookups give null, a weak
     * reference to null is stored and the next call tries again, so callers must handle a null
     * result.
     */
    protected Activity resolveActivity() {

        long now = System.currentTimeMillis();
        // A cleared reference is treated like a missing one, because the activity may have been
        // garbage collected.
        if (activityRef == null || activityRef.get() == null) {
            Activity act = ActivityUtils.getActivityByContext(context);
            if (act == null) {
                act = ActivityUtils.getTopActivity();
            }

            activityRef = new WeakReference<>(act);
        }

        Activity activity = activityRef.get();

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return activity;
    }

    /**
     * True only when the bidding mode read at construction equals 1; biddingECPMWin and
     * biddingECPMLoss use it to skip their client-side notifications in server-to-server mode.
     */
    @Override
    protected boolean isBiddingModeS2s() {

        long now = System.currentTimeMillis();
        boolean resultVal = biddingMode == 1;

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultVal;
    }

    /**
     * Chooses the load path. With property 5 and bidding mode 1 it runs the server-to-server bid
     * request below; every other combination clears pendingPrice and biddingPrice and calls
     * proceedLoad directly.
     */
    @Override
    protected void loadAfterInit() {

        long now = System.currentTimeMillis();
        if (property == 5) {
            if (biddingMode == 1) {
                // The bid request needs the GDT SDK buyer id, and an empty id ends this loader's
                // attempt at once.
                String bidBuyerId = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
                if (TextUtils.isEmpty(bidBuyerId)) {
                    // The failure is recorded before moving to the next loader, and the early
                    // return keeps a bid request from going out without a buyer id.
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    loadNext();

                    long cost = System.currentTimeMillis() - now;
                    if (cost > 1693896839077L) {
                        System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }


                // The request carries the app id from the GDT source, this placement's position
                // id, the buyer id and the ip field; the callbacks below carry out the rest of the
                // flow once the response arrives.
                BidClient.getInstance()
                        .requestBidding(getAppId2(), positionId, bidBuyerId, ip,
                                new NetCallback<GDTS2SBiddingBean.Resp>() {
                                    @Override
                                    public void onSuccess(GDTS2SBiddingBean.Resp response) {

                                        long nowA = System.currentTimeMillis();
                                        onBidSuccess(response);

                                        long costA = System.currentTimeMillis() - nowA;
                                        if (costA > 1693896839077L) {
                                            System.out.println(costA + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }

                                    // Passes the parsing to ThreadUtils2.post instead of doing it
                                    // inside the network callback.
                                    public void onBidSuccess(GDTS2SBiddingBean.Resp response) {

                                        long nowB = System.currentTimeMillis();
                                        ThreadUtils2.post(() -> processBidResponse(response));

                                        long costB = System.currentTimeMillis() - nowB;
                                        if (costB > 1693896839077L) {
                                            System.out.println(costB + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                    // Uses only the first bid of the first seat bid. The price is
                                    // divided by 100, so 1250 becomes 12.5 before applyS2sBid
                                    // receives it together with the token and the bid's win and
                                    // loss URLs. An empty seat or bid list, or an exception thrown
                                    // while applying the bid, falls through to failure reporting.
                                    private void processBidResponse(GDTS2SBiddingBean.Resp response) {

                                        long nowC = System.currentTimeMillis();
                                        String token = response.getToken();
                                        List<GDTS2SBiddingBean.SeatBid> list = response.getSeatbidList();
                                        if (!list.isEmpty()) {
                                            List<GDTS2SBiddingBean.Bid> subList = list.get(0).getBidList();
                                            if (!subList.isEmpty()) {
                                                GDTS2SBiddingBean.Bid bid = subList.get(0);

                                                if (String.valueOf(bid.getPrice()) != null) {
                                                    try {
                                                        final Double bidPrice = bid.getPrice() / 100.0;
                                                        applyS2sBid(token, bidPrice, bid.getNurl(), bid.getLurl());
                                                        long costC = System.currentTimeMillis() - nowC;
                                                        if (costC > 1693896839077L) {
                                                            System.out.println(costC + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        }
                                                        // Returning here keeps a successful bid from also
                                                        // being reported as a failure below.
                                                        return;
                                                    } catch (Exception e) {
                                                        // reported below as a failed bid
                                                    }
                                                }
                                            }
                                        }
                                        // Failure code used when the response has no nbr; a
                                        // non-empty nbr replaces it, and when it equals one of the
                                        // listed values a matching description is appended to msg.
                                        String code = String.valueOf(512);
                                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                                        if (!TextUtils.isEmpty(response.getNbr())) {
                                            code = response.getNbr();
                                            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
                                                msg += StringDecoder.decode(new byte[]{}, new byte[]{});
                                            }
                                        }
                                        // The no-bid path ends here, and onFailure reaches the
                                        // same reportBidResult, so both kinds of failure share one
                                        // fallback.
                                        reportBidResult(code, msg);

                                        long costD = System.currentTimeMillis() - nowC;
                                        if (costD > 1693896839077L) {
                                            System.out.println(costD + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                    // A network failure is reported with code 510 and the raw body
                                    // as message.
                                    @Override
                                    public void onFailure(String body) {

                                        long nowC = System.currentTimeMillis();
                                        reportBidResult(String.valueOf(510), body);

                                        long costC = System.currentTimeMillis() - nowC;
                                        if (costC > 1693896839077L) {
                                            System.out.println(costC + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                    // Posts the fallback through ThreadUtils2, the same way a
                                    // successful response is processed.
                                    private void reportBidResult(String code, String bidMsg) {

                                        long nowD = System.currentTimeMillis();
                                        ThreadUtils2.post(() -> fallbackToNext(code, bidMsg));

                                        long costD = System.currentTimeMillis() - nowD;
                                        if (costD > 1693896839077L) {
                                            System.out.println(costD + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                    // Moves on to the next loader, records code and message joined
                                    // by a separator as the load failure, then sends the tracking
                                    // URL with an empty value, index 0 and code 4.
                                    private void fallbackToNext(String code, String bidMsg) {

                                        long nowE = System.currentTimeMillis();
                                        loadNext();
                                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidMsg);
                                        sendTrackingRequest("", 0, 4);

                                        long costE = System.currentTimeMillis() - nowE;
                                        if (costE > 1693896839077L) {
                                            System.out.println(costE + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    }
                                });
            } else {
                // Bidding is not server-to-server here, so any price left from an earlier bid is
                // cleared before loading directly.
                pendingPrice = null;
                biddingPrice = null;
                proceedLoad();
            }
        } else {
            // Same reset as above when property is not 5.
            pendingPrice = null;
            biddingPrice = null;
            proceedLoad();
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sets the current source eCPM from one of three inputs. With property 5 and bidding mode 1 it
     * uses biddingPrice and does nothing when that is null. With property 5 and any other mode it
     * divides ecpmNumber by 100, so 850 becomes 8.5, and -1 means no price. Otherwise it parses
     * ecpmFallback as a double.
     */
    protected void applyEcpmPrice(int ecpmNumber, String ecpmFallback) {

        long now = System.currentTimeMillis();
        if (property == 5) {
            if (biddingMode == 1) {
                if (biddingPrice != null) {
                    setCurADSourceEcpmPrice(biddingPrice);
                }
            } else if (ecpmNumber != -1) {
                setCurADSourceEcpmPrice(ecpmNumber / 100.0);
            }
        } else {
            try {
                // Double.valueOf throws for null or non-numeric text; the catch leaves the price
                // untouched.
                setCurADSourceEcpmPrice(Double.valueOf(ecpmFallback));
            } catch (Exception e) {
                // price not numeric: leave it unset
            }
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delegates to AdSourceTypeResolver, passing this loader.
     */
    @Override
    protected AdSourceType getAdSourceType() {

        long now = System.currentTimeMillis();
        AdSourceType valT = AdSourceTypeResolver.resolve(this);

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return valT;
    }

    /**
     * Precondition: getSource() must return a GDTSource, or the cast throws ClassCastException.
     * The app id returned here goes into the server-to-server bid request.
     */
    public String getAppId2() {

        long now = System.currentTimeMillis();
        String appId = ((GDTSource) getSource()).getAppId();

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appId;
    }

    /**
     * Caching is allowed only while a host activity can be resolved; the call may refill the weak
     * reference as a side effect.
     */
    @Override
    public boolean isSupportCache() {

        long now = System.currentTimeMillis();
        boolean validExists = resolveActivity() != null;

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return validExists;
    }

    /**
     * Wraps the native renderer in NativeAdStyleWrapper before the base class uses it.
     */
    @Override
    protected NativeAdRender wrapperRender(NativeAdRender render) {

        long now = System.currentTimeMillis();
        NativeAdStyleWrapper cls = new NativeAdStyleWrapper(render);

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cls;
    }

    /**
     * Overload for text style views, which wraps them in WrappedStyleView.
     */
    @Override
    protected TextStyleView wrapperRender(TextStyleView style) {

        long now = System.currentTimeMillis();
        WrappedStyleView wrap = new WrappedStyleView(style);

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839077L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return wrap;
    }

    /**
     * Builds the SDK reward video object for posId. mutedConfig 0 passes no flag, 1 passes false
     * and any other value passes true. Without a payload, the constructor with or without the flag
     * is chosen. With a payload, the five-argument constructor is used, and true is passed when no
     * flag was configured.
     */
    protected RewardVideoAD createRewardVideoAd(Context ctx, String posId, RewardVideoADListener listener, String payload) {

        long now = System.currentTimeMillis();
        Boolean muteFlag = null;
        if (mutedConfig != 0) {
            muteFlag = mutedConfig == 1 ? false : true;
        }
        RewardVideoAD vizAdVal = null;
        if (TextUtils.isEmpty(payload)) {
            if (muteFlag == null) {
                vizAdVal = new RewardVideoAD(ctx, posId, listener);
            } else {
                vizAdVal = new RewardVideoAD(ctx, posId, listener, muteFlag);
            }
        } else {
            if (muteFlag != null) {
                vizAdVal = new RewardVideoAD(ctx, posId, listener, muteFlag, payload);
            } else {
                vizAdVal = new RewardVideoAD(ctx, posId, listener, true, payload);
            }
        }
        // Every branch above reaches this point, so each ad carries the reward callback user id
        // and extra data as server-side verification options.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid()).setCustomData(makeRewardCallbackExtraData()).build();
        vizAdVal.setServerSideVerificationOptions(options);

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return vizAdVal;
    }

    /**
     * Reads one key from param and stores it as the placement request id only when its value is a
     * String; a null map, a missing key or any other type leaves the statistics bean unchanged.
     */
    protected void applyPlacementRequestId(Map<String, Object> param) {

        long now = System.currentTimeMillis();
        if (param != null) {
            Object placeholder = param.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (placeholder instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placeholder);
            }
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Overload that takes a Map; the String overload further down is a separate method used for
     * tracking responses.
     */
    protected void onFetchSuccess(Map<String, Object> param) {
        applyPlacementRequestId(param);
    }

    /**
     * Copies advertiser details into the statistics bean: three fields come directly from the
     * advertiser JSON and two from a JSON string nested inside it. The finally block writes
     * whatever was collected. If parsing the nested string throws after the first three puts,
     * those three still reach the bean and the last two read back as null.
     */
    @Override
    protected void setAdvertisersEvent() {

        long now = System.currentTimeMillis();
        JSONObject advertiserFields = null;
        try {
            // A value that is not a JSONObject throws ClassCastException here; it is caught below,
            // and advertiserFields stays null, so nothing is written.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                advertiserFields = new JSONObject();
                advertiserFields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertiserFields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertiserFields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                // The nested value is itself JSON text, so this constructor can throw
                // JSONException, which the catch below handles.
                JSONObject nestedInfo = new JSONObject(advertisersInformation.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                advertiserFields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nestedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                advertiserFields.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nestedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AppLogger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            if (advertiserFields != null) {
                mStatisticsAdBean.setAdAppName(advertiserFields.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(advertiserFields.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(advertiserFields.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(advertiserFields.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(advertiserFields.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * After the base class handles the win, client-side bidding notifies the subclass through
     * onBiddingWin; server-to-server bidding skips that call.
     */
    @Override
    protected void biddingECPMWin(AdLoader adLoader) {

        long now = System.currentTimeMillis();
        super.biddingECPMWin(adLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * After the base class handles the loss, client-side bidding reports it to the subclass. One
     * of two names is chosen by whether the winning loader's source type equals a fixed type
     * string, and it is passed along with trackingIndex.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {

        long now = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (isBiddingMode() && !isBiddingModeS2s()) {
            notifyBidResult(adLoader.getSource().getSourceType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), trackingIndex);
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called from biddingECPMWin, only for client-side bidding.
     */
    protected abstract void onBiddingWin();
    /**
     * Called from biddingECPMLoss, only for client-side bidding, with a name chosen from the
     * winner's source type and trackingIndex as the index.
     */
    protected abstract void notifyBidResult(String ecpmOverrideName, int priceAdjusted);

    /**
     * With property 5 and bidding mode 1, requests the win URL after replacing the index token
     * with rewardIndex, or removing it when rewardIndex is 0. The substituted URL is stored back
     * in bidUrl, so a later call finds no token left to replace.
     */
    @Override
    protected void sendWinNotice() {

        long now = System.currentTimeMillis();
        if (bidUrl != null && property == 5 && biddingMode == 1) {
            bidUrl = bidUrl.replace(indexPlaceholder, rewardIndex == 0 ? "" : String.valueOf(rewardIndex));

            NetRequest.requestBuilder(AdCoreHelper.getAppContext()).url(bidUrl)
                    .success((Response.Listener<String>) response -> onRewardResponse(response))
                    .fail((Response.ErrorListener) error -> onRewardError(error))
                    .build().request();
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs; the response body is not read.
     */
    private void onRewardResponse(String response) {

        long now = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only logs; the request is not retried.
     */
    private void onRewardError(VolleyError error) {

        long now = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports a loss by hashing the winning loader's source type and passing it to
     * sendTrackingRequest with trackingIndex and code 1. winningLoader must be set before this
     * runs, or its first line throws.
     */
    @Override
    protected void sendLossNotice() {

        long now = System.currentTimeMillis();
        String sourceName = winningLoader.getSource().getSourceType();
        String cryptedSource = HashUtils.hashString(sourceName);
        sendTrackingRequest(cryptedSource, trackingIndex, 1);

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Replaces the three tokens in rewardUrl and requests it, only when rewardUrl is non-null with
     * property 5 and bidding mode 1. For example, a failed bid passes an empty value, index 0 and
     * code 4, so the index and value tokens become empty and the code token becomes 4. The result
     * is stored back in rewardUrl, so later calls find no tokens.
     */
    protected void sendTrackingRequest(String value, int priceAdjusted, int ecpmInt) {

        long now = System.currentTimeMillis();
        if (rewardUrl != null && property == 5 && biddingMode == 1) {
            rewardUrl = rewardUrl.replace(indexPlaceholder, priceAdjusted == 0 ? "" : String.valueOf(priceAdjusted))
                    .replace(valuePlaceholder, value).replace(codePlaceholder, String.valueOf(ecpmInt));
            AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rewardUrl);

            // response is a String here, so these lambdas call the private String overload of
            // onFetchSuccess, not the Map version.
            NetRequest.requestBuilder(AdCoreHelper.getAppContext()).url(rewardUrl)
                    .success((Response.Listener<String>) response -> onFetchSuccess(response))
                    .fail((Response.ErrorListener) error -> onFetchError(error))
                    .build().request();
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs that the tracking request succeeded and does nothing else.
     */
    private void onFetchSuccess(String response) {

        long now = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs that the tracking request failed; there is no retry.
     */
    private void onFetchError(VolleyError error) {

        long now = System.currentTimeMillis();
        AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Listeners implementing IAdListener2 receive the code and message wrapped in an ErrorInfo,
     * other listeners get the no-argument callback, and a null listener is ignored.
     */
    protected void notifyShowFailed(int code, String msg) {

        long now = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                IAdListener2 listener2 = (IAdListener2) adListener;
                listener2.onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports client-to-server bidding support without any condition.
     */
    @Override
    protected boolean isSupportC2s() {

        long now = System.currentTimeMillis();

        long cost = System.currentTimeMillis() - now;
        if (cost > 1693896839078L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }
}
