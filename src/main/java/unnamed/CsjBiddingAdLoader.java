/*
 * Loads ads through the TTAdSdk library, optionally preceded by a server-side bid. loadAfterInit
 * either starts a plain load or asks BidRequester for a bid. A winning response stores the ad
 * markup in bidAdMarkup and passes the price and the win and loss URL lists to onBidSuccess. Each
 * failure is posted to the main thread and, unless the load has timed out, moves on with loadNext,
 * a failure stat and the notice URLs. prepareLoad may write the bid price into the markup, and
 * buildAdSlot later attaches that markup to the AdSlot; sendBiddingUrls, sendNoticeUrls and
 * biddingS2sHadLoadGetNoAD fire HTTP requests and only log the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 穿山甲广告加载基类，支持服务端竞价
 */
public abstract class CsjBiddingAdLoader extends com.telmeno.core.adcore.ad.loader.AdLoader {
	/**
	 * Ad markup from the bid response, set in buildResult before its status is checked, so a
	 * failed bid can still leave a value here; prepareLoad may rewrite it and buildAdSlot sends it
	 * with withBid when non-empty.
	 */
	protected String bidAdMarkup;
	/**
	 * Read only in buildAdSlot in this class; when true the slot asks for render control.
	 */
	protected boolean renderControlEnabled;

	/**
	 * Passes every argument straight to the base loader; this class adds no setup of its own.
	 */
	protected CsjBiddingAdLoader(Context context,AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
								 IAdListener adListener,AdWorkerParams adWorkerParams,String randomSeed){
		super(context,adSource,positionConfigItem, adListener,adWorkerParams,randomSeed);
	}

	@Override
	protected void prepareLoad() {
		long StartTime=System.currentTimeMillis();
		// Casting to double first keeps the fraction: a biddingEcpm of 250000 gives 250000 / 1000
		// = 250, then / 100 = 2.5.
		double ecpm=((double)biddingEcpm)/1000/100;
		// When the configured bid price is not kept, a placeholder inside the markup is replaced
		// by the computed price; bidAdMarkup must be non-null on this path because replace is
		// called on it.
		if (!AdConfigManager.getInstance().isKeepBidPrice()) {
			bidAdMarkup=bidAdMarkup.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(ecpm));
			AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+getSceneAdId()+StringDecoder.decode(new byte[]{}, new byte[]{})
					+getPositionId()+StringDecoder.decode(new byte[]{}, new byte[]{})+String.valueOf(ecpm)+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}else {
			AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+getSceneAdId()+StringDecoder.decode(new byte[]{}, new byte[]{})
					+getPositionId()+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		// The base prepareLoad runs only after the markup has been rewritten, so anything it
		// triggers already sees the final markup.
		super.prepareLoad();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Builds a new request slot on each call, sized to the full app screen by default, with one ad
	 * requested and an orientation value of 1.
	 */
	protected AdSlot buildAdSlot() {
		long StartTime=System.currentTimeMillis();
		AdSlot.Builder builder=null;
		int appScreenWidth=ScreenUtils.getAppScreenWidth();
		int appScreenHeight=ScreenUtils.getAppScreenHeight();
		// Image sizes are given in pixels and express view sizes in dp, so the same screen size is
		// converted with px2dp for the second setter.
		builder=new AdSlot.Builder().setCodeId(positionId)
		.setSupportDeepLink(true)
		.setAdCount(1)
		.setImageAcceptedSize(appScreenWidth, appScreenHeight)
		.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth), SizeUtils.px2dp(appScreenHeight))
		.setUserID(makeRewardCallbackUserid())
		.setMediaExtra(makeRewardCallbackExtraData())
		.setOrientation(1);

		// Prime-rit settings are applied before the bid markup and the splash size, so the calls
		// below can still change the builder afterwards.
		applyCsjParams(builder);

		if (renderControlEnabled){
			builder.supportRenderControl();
		}

		// Without markup, as in a plain non-bidding load, no bid is attached and the slot is an
		// ordinary request.
		if (!TextUtils.isEmpty(bidAdMarkup)){
			builder.withBid(bidAdMarkup);
		}

		// For splash ads with a container, the container's own size replaces the screen size set
		// above, because later setter calls overwrite earlier ones.
		if(getAdSourceType() == AdSourceType.SPLASH && params != null){
			ViewGroup parent= params.getBannerContainer();
			if(null!=parent){
				int pw=parent.getWidth();
				int h=parent.getHeight();
				// A container that has not been laid out yet reports 0, so both sides must be
				// positive; otherwise the screen size is set again. For example, a 1080x1920 px
				// container at density 2.75 gives about 393x698 dp for the express view.
				if(pw>0 && h>0){
					builder.setImageAcceptedSize(pw, h);
					builder.setExpressViewAcceptedSize(SizeUtils.px2dp(pw), SizeUtils.px2dp(h));
				}else{
					builder.setImageAcceptedSize(appScreenWidth, appScreenHeight);
					builder.setExpressViewAcceptedSize(SizeUtils.px2dp(appScreenWidth),
							SizeUtils.px2dp(appScreenHeight));
				}
			}
		}

		AdSlot	adSlot= builder.build();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return adSlot;
	}

	/**
	 * When prime rit is enabled in AdConfigManager, sets targetCSJPrimeId and randomCsjSeqId on
	 * the builder; otherwise it only logs the position and leaves the builder unchanged.
	 */
	protected void applyCsjParams(AdSlot.Builder builder) {
		long StartTime=System.currentTimeMillis();
		if (AdConfigManager.getInstance().isEnablePrimeRit()) {
			AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{})
					+ targetCSJPrimeId+ StringDecoder.decode(new byte[]{}, new byte[]{})+ randomCsjSeqId);
			builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
		} else {
			AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+positionId+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}
	
	/**
	 * Creates a fresh TTAdNative bound to this loader's context on each call; getAdNative
	 * delegates here.
	 */
	protected TTAdNative createAdNative2() {
		long StartTime=System.currentTimeMillis();
		TTAdNative ttAdNative=TTAdSdk.getAdManager().createAdNative(context);
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return ttAdNative;
	}

	@Override
	public boolean isSupportCalculateECPM() {
		long StartTime=System.currentTimeMillis();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		// Always reports that this loader can compute an eCPM.
		return true;
	}

	@Override
	protected void sendBiddingUrls() {
		long StartTime=System.currentTimeMillis();
		// Runs only in bidding mode with a stored URL list; biddingUrls is parsed as a JSON array
		// of strings.
		if (biddingUrls != null && isBiddingMode()) {
			List<String> bid書urls = JSON.parseArray(biddingUrls, String.class);
			if (bid書urls != null) {
				// Each URL gets its own request; the responses are only logged and feed nothing
				// back into the loader.
				for (String url : bid書urls) {
					((NetRequest) NetRequest.requestBuilder(AdCoreHelper.getApplication())
					.url(url)
					.success((Response.Listener<String>) response-> {
						onTrackSuccess(response);
					}).fail((Response.ErrorListener) error -> {
						onTrackError(error);
					}).build()).request();
				}
			}
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onTrackSuccess(String error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onTrackError(VolleyError error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	protected void sendNoticeUrls() {
		long StartTime=System.currentTimeMillis();
		// Runs only in bidding mode with stored notice URLs.
		if (noticeUrls != null && isBiddingMode()) {
			// Stays empty when there is no winning loader or its source type matches none of the
			// six compared values, so the winner placeholder below is then replaced by an empty
			// string.
			String winner="";
			if (winnerLoader!=null){
				String lx=winnerLoader.getSource().getSourceType();
				if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				} else if (lx.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					winner = StringDecoder.decode(new byte[]{}, new byte[]{});
				}
			}
			List<String> bidbook = JSON.parseArray(noticeUrls, String.class);
			if (bidbook!= null) {
				for (String url : bidbook) {
					// Each URL has three placeholders replaced in order: one by a fixed value, one
					// by winnerEcpm and one by the winner label computed above.
					String w = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
							.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(winnerEcpm))
							.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), winner);
					AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+String.valueOf(winnerEcpm)
							+StringDecoder.decode(new byte[]{}, new byte[]{})+winner);
					((NetRequest) NetRequest.requestBuilder(AdCoreHelper.getApplication())
					.url(w)
					.success((Response.Listener<String>) response -> {
						onNoticeSuccess(response);
					})
					.fail((Response.ErrorListener) error -> {
						onNoticeError(error);
					}).build()).request();
				}
			}
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onNoticeSuccess(String error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onNoticeError(VolleyError error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	protected void biddingS2sHadLoadGetNoAD() {
		long StartTime=System.currentTimeMillis();
		super.biddingS2sHadLoadGetNoAD();
		List<String> bidloss = JSON.parseArray(noticeUrls, String.class);
		if (bidloss != null) {
			for (String url : bidloss) {
				// Reassigning the loop variable only changes the local copy; the stored noticeUrls
				// string is left as it was.
				url =url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+url);
				((NetRequest) NetRequest.requestBuilder(AdCoreHelper.getApplication())
				.url(url)
				.success((Response.Listener<String>) response -> {
					onReportSuccess(response);
				})
				.fail((Response.ErrorListener) error -> {
					onReportError(error);
				}).build()).request();

			}
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onReportSuccess(String error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void onReportError(VolleyError error) {
		long StartTime=System.currentTimeMillis();
		AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * 竞价广告初始化结束后竞价
	 */
	@Override
	protected void loadAfterInit() {
		long StartTime=System.currentTimeMillis();
		
		// In bidding mode a bid must be won before any ad load; otherwise startLoad is called
		// directly.
		if (isBiddingMode()) {
			// A missing bid token fails the load at once with code 504, and no bid request is
			// sent.
			if (TextUtils.isEmpty(getBiddingToken())) {
				postLoadFail(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
				long EndTime=System.currentTimeMillis()-StartTime;
				if(EndTime > 1693896839018L){
					System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				return;
			}
			// The token, scene id, position id and ip go to the bid server; the callback below
			// turns the reply into either onBidSuccess or a load failure.
			BidRequester.getInstance().requestBid(getBiddingToken(), sceneAdId, positionId,ip,
					new NetCallback<CSJS2SBiddingBean.Resp>() {
						@Override
						public void onSuccess(CSJS2SBiddingBean.Resp result) {
							long StartTime=System.currentTimeMillis();
							notifyResult(result);
							long EndTime=System.currentTimeMillis()-StartTime;
							if(EndTime > 1693896839018L){
								System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
							}
						}

						public void notifyResult(CSJS2SBiddingBean.Resp result) {
							long StartTime=System.currentTimeMillis();
							// buildResult is posted to the main thread, so bidAdMarkup is written
							// and onBidSuccess is called there.
							MainThreadPoster.runOnMainThread(() -> {
								this.buildResult(result);
							});
							long EndTime=System.currentTimeMillis()-StartTime;
							if(EndTime > 1693896839018L){
								System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
							}
						}

						@Override
						public void onError(String errCode) {
							long StartTime=System.currentTimeMillis();
							// An empty error code from the network layer is replaced by a fixed
							// message, and the failure is reported with code 510.
							String code = TextUtils.isEmpty(errCode) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : errCode;
							postLoadFail(String.valueOf(510), code);
							long EndTime=System.currentTimeMillis()-StartTime;
							if(EndTime > 1693896839018L){
								System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
							}
						}

						private void buildResult(CSJS2SBiddingBean.Resp result){
							long StartTime=System.currentTimeMillis();
							// Falls back to 512 if the status code turns into an empty string.
							String errCode=String.valueOf(result.getStatusCode());
							if (TextUtils.isEmpty(errCode)) {
								errCode =String.valueOf(512);
							}
							bidAdMarkup=result.getAdm();
							// Success needs both the one accepted status value and non-empty
							// markup; anything else falls through to the failure path below.
							if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(errCode)
									&& !TextUtils.isEmpty(bidAdMarkup)) {
								try {
									// The price is parsed through its string form; if this or the
									// following steps throw, the code becomes 512 and the failure
									// path runs instead of onBidSuccess.
									Double ecpm = Double.parseDouble(String.valueOf(result.getPrice()));
									ProtocolStringList bidss=result.getWinNoticeUrlList();
									ProtocolStringList bidloss=result.getLossNoticeUrlList();

									// The win and loss URL lists are passed on as JSON array
									// strings, the same form that the sending methods parse back
									// with JSON.parseArray.
									onBidSuccess(bidAdMarkup, ecpm, JSON.toJSONString(bidss),
											JSON.toJSONString(bidloss));
									long EndTime=System.currentTimeMillis()-StartTime;
									if(EndTime > 1693896839018L){
										System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
									}
									return;
								} catch (Exception e) {
									errCode =String.valueOf(512);
								}
							}
							// An empty description is replaced by a fixed message so the failure
							// stat always has some text.
							String errMsg = result.getDesc();
							if (TextUtils.isEmpty(errMsg)) {
								errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
							}
							postLoadFail(errCode, errMsg);
							long EndTime=System.currentTimeMillis()-StartTime;
							if(EndTime > 1693896839018L){
								System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
							}
						}
					});
		} else {
			startLoad();
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void postLoadFail(final String errCode, final String errMsg) {
		long StartTime=System.currentTimeMillis();
		// Moves failure handling onto the main thread, whichever thread reported the failure.
		MainThreadPoster.runOnMainThread(() -> handleLoadFail(errCode, errMsg));
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	private void handleLoadFail(String errCode, String errMsg) {
		long StartTime=System.currentTimeMillis();
		// Once the load has timed out, a late failure is ignored: no loadNext, no stat and no
		// notices.
		if (isTimeOut) {
			long EndTime=System.currentTimeMillis()-StartTime;
			if(EndTime > 1693896839018L){
				System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return;
		}
		// The next loader is started first, then the failure is recorded as the error code and
		// message joined by a separator, and the notice URLs are sent last.
		loadNext();
		loadFailStat(errCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
		sendNoticeUrls();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * A null map is ignored; each of the two ids is stored only when its value is a String, so
	 * other types and missing keys leave the bean unchanged.
	 */
	protected void setStatisticsIds(Map<String, Object> extra) {
		long StartTime=System.currentTimeMillis();
		if (extra != null) {
			Object plcId = extra.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
			Object crmId = extra.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
			AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+plcId);
			AppLogger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+crmId);
			if (plcId instanceof String) {
				mStatisticsAdBean.setPlacementRequestId((String) plcId);
			}
			if (crmId instanceof String) {
				mStatisticsAdBean.setCsjRequestId((String) crmId);
			}
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	@Override
	protected void setAdvertisersEvent() {
		long StartTime=System.currentTimeMillis();
		// Stays null unless the nested JSON is parsed, so the finally block writes fields only
		// when that object exists.
		JSONObject jsj = null;
		try {
			Object advertisersInformation = getAdvertisersInformation();
			if (advertisersInformation != null) {
				// Any failure here, such as the information not being a JSONObject or the nested
				// text not being valid JSON, is caught by the Throwable handler below.
				JSONObject av = (JSONObject) advertisersInformation;
				if (av.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					// The nested value is itself a JSON string; it is parsed into a new object and
					// two more fields from the outer object are copied into it.
					jsj = new JSONObject(av.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
					jsj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), av.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
					jsj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), av.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
				}
			}
		} catch (Throwable e) {
			AppLogger.logError(null,
					StringDecoder.decode(new byte[]{}, new byte[]{}));
			// Records the ad object's class name for the failed read; with the base getAdObject
			// this is skipped because it returns null.
			if (getAdObject()!=null) {
				mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
			}
		} finally {
			// If a put above throws after jsj was created, the finally block still copies the five
			// fields, each null when absent.
			if (jsj != null) {
				mStatisticsAdBean.setAdAppName(jsj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
				mStatisticsAdBean.setAdAppDeveloperName(jsj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
				mStatisticsAdBean.setAdAppPackageName(jsj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
				mStatisticsAdBean.setAdDesc(jsj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
				mStatisticsAdBean.setAdTitle(jsj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
			}
		}
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * Returns null in this class, so the class-name record in setAdvertisersEvent only happens
	 * when an override supplies an ad object.
	 */
	protected Object getAdObject(){
		long StartTime=System.currentTimeMillis();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		return null;
	}
	@Override
	protected boolean isSupportC2s() {
		long StartTime=System.currentTimeMillis();
		long EndTime=System.currentTimeMillis()-StartTime;
		if(EndTime > 1693896839018L){
			System.out.println(EndTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
		// Always declares client-side bidding support.
		return true;
	}
	/**
	 * The bid token checked in loadAfterInit comes from the base getBidToken.
	 */
	protected String getBiddingToken() { return getBidToken(); }
	/**
	 * This method and the next two all store the statistics ids from the extra map;
	 * onReportSuccess(Map) is an overload resolved by argument type, separate from the private
	 * String version used for the loss report callbacks.
	 */
	protected void parseMediaExtraInfo(Map<String, Object> extra) { setStatisticsIds(extra); }
	protected void handleMediaExtraInfo(Map<String, Object> extra) { setStatisticsIds(extra); }
	protected void onReportSuccess(Map<String, Object> extra) { setStatisticsIds(extra); }
	/**
	 * Both builder hooks apply only the prime-rit settings, not the full slot configuration of
	 * buildAdSlot.
	 */
	protected void applySlotConfig(AdSlot.Builder builder) { applyCsjParams(builder); }
	protected void fillAdSlotBuilder(AdSlot.Builder builder) { applyCsjParams(builder); }
	/**
	 * Each call creates a new TTAdNative and each call of getAdSlot builds a new AdSlot, so
	 * callers that need one instance must keep it themselves.
	 */
	protected TTAdNative getAdNative() { return createAdNative2(); }
	protected AdSlot getAdSlot() { return buildAdSlot(); }

}
