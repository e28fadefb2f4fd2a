/*
 * Builds a real-time bid request that describes the app, a single video impression sized to the
 * screen, and the device (identifiers, network type, make, model, OS version), sends it, and hands
 * a GDTS2SBiddingBean.Resp to a ResponseCallback. requestBidding picks one of two paths from an
 * AdConfigManager flag. One path sends a JSON POST through a Volley queue and parses the reply
 * field by field into the protobuf response. The other builds the request as protobuf and submits
 * it through ProtoRequest to a URL built from NetUtils' base URL. On both paths success goes to
 * onSuccess and failure to onFailure with a message string, and the client is a lazily created
 * singleton bound to the AdCoreHelper context.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetUtils;
import com.syvetor.business.net.VolleyQueues;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.utils.StringUtils;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidClient extends BaseNetClient {

	/**
	 * Holder idiom: the JVM initializes Holder, and so creates the BidClient, only on the first
	 * getInstance call, and class-initialization locking keeps that to one instance across
	 * threads.
	 */
	private static class Holder {
		private static final BidClient instance = new BidClient();
	}

	public static BidClient getInstance() {
		return Holder.instance;
	}

	/**
	 * Instances come only through Holder, so AdCoreHelper's context must already be available when
	 * getInstance is first called.
	 */
	private BidClient() {
		super(AdCoreHelper.getContext());
	}

	@Override
	protected String getTag() {
		return null;
	}

	/**
	 * Results arrive later through the request listeners, not on return. ip is used only on the
	 * JSON path; the protobuf path takes no ip.
	 */
	public void requestBidding(final String appId, final String spaceId, final String token, final String ip, final ResponseCallback<GDTS2SBiddingBean.Resp> callback) {

		if(AdConfigManager.getInstance().isBiddingEnabled()){
			postBidRequest(appId, spaceId, token, ip, callback);
		}else {
			requestBidFromNetwork(appId, spaceId, token, callback);
 		}
	}

	private void requestBidFromNetwork(final String appId, final String spaceId, final String token, final ResponseCallback<GDTS2SBiddingBean.Resp> callback) {

		// Maps the network type to a numeric code: Ethernet 1, WiFi 2, 2G 4, 3G 5, 4G 6, any other
		// type 0, so 3 is never produced. For example, a device on 4G sends 6. postBidRequest
		// repeats this mapping, so the two must be changed together.
		int connectionType = 0;
		NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
		if(networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET){
			connectionType = 1;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
			connectionType = 2;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_2G){
			connectionType = 4;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_3G){
			connectionType = 5;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_4G){
			connectionType = 6;
		}else connectionType = 0;

		// Strings pass through StringUtils.nonNull because generated protobuf setters throw
		// NullPointerException on a null argument.
		GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().setBuyerId(StringUtils.nonNull(token)).build();

		GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
				.setId(StringUtils.nonNull(appId))
				.setBundle(StringUtils.nonNull(AppUtils.getAppPackageName()))
				.setName(StringUtils.nonNull(AppUtils.getAppName()))
				.build();
		// The impression's video size is the app's usable screen height and width.
		GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
				.setBidfloorcur(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.setTagid(StringUtils.nonNull(spaceId))
				.setVideo(GDTS2SBiddingBean.Video.newBuilder()
						.setH(ScreenUtils.getAppScreenHeight())
						.setW(ScreenUtils.getAppScreenWidth())
						.build())
				.build();
		// ifa is filled with the IMEI from DeviceInfoUtils. The OAID and Android ID go into the
		// nested DeviceExt.
		GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
				.setUa(StringUtils.nonNull(DeviceInfoUtils.getWebUserAgent()))
				.setH(ScreenUtils.getScreenHeight())
				.setW(ScreenUtils.getAppScreenWidth())
				.setConnectiontype(connectionType)
				.setIfa(StringUtils.nonNull(DeviceInfoUtils.getImei(AdCoreHelper.getContext())))
				.setMake(StringUtils.nonNull(Build.MANUFACTURER))
				.setModel(StringUtils.nonNull(Build.MODEL))
				.setOsv(StringUtils.nonNull(Build.VERSION.RELEASE))
				.setOs(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.setDevicetype(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.setLanguage(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode(new byte[]{}, new byte[]{})).build())
				.setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
						.setOaid(StringUtils.nonNull(AdCoreHelper.getDeviceIdInfo().getOaid()))
						.setAndroidId(StringUtils.nonNull(NetUtils.getAndroidId(AdCoreHelper.getContext())))
						.build())
				.build();
		
		// The request carries exactly one impression.
		GDTS2SBiddingBean.Req bidRequest = GDTS2SBiddingBean.Req
				.newBuilder()
				.setExt(ext)
				.setApp(app)
				.addImp(imp)
				.setDevice(device)
				.build();

		// The URL is the NetUtils base URL joined with two decoded path parts.
		String url = NetUtils.buildUrl(NetUtils.getBaseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));
		
		// Method 1 is Volley's Request.Method.POST. The cast is needed because build returns a
		// wider type than ProtoRequest.
		ProtoRequest request = (ProtoRequest) ProtoRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
		.setRequestMessage(bidRequest)
		.setUrl(url)
		.setMethod(1)
		.setSuccessListener((com.android.volley.Response.Listener<GDTS2SBiddingBean.Resp>) response -> {
			deliverBidResult(callback, response);
		})
		.setErrorListener(error -> {
			deliverBidError(callback, error);
		}).build();

		// This only hands the request off; the success or error listener runs once the exchange
		// finishes.
		request.submit();
	}

	/**
	 * The response is printed as JSON text only when debug logging is on, so the conversion cost
	 * is paid only then.
	 */
	private static void deliverBidResult(ResponseCallback callback, GDTS2SBiddingBean.Resp response){
		if (AdLog.getDebugEnabled()) {
			AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
		}
		
		callback.onSuccess(response);
	}

	/**
	 * Only the message text reaches the callback. It can be null when Volley supplies no message.
	 */
	private static void deliverBidError(ResponseCallback callback, VolleyError error){
		callback.onFailure(error.getMessage());
	}

	/**
	 * Mirrors the protobuf fields in plain BidRequest objects, which fastjson serializes. Unlike
	 * the protobuf path, values are not passed through nonNull, so a null app name or identifier
	 * stays null here.
	 */
	private void postBidRequest(final String appId, final String spaceId, final String token, final String ip, final ResponseCallback<GDTS2SBiddingBean.Resp> callback){
		BidRequest bidRequest = new BidRequest();
		// The request id and the impression id both come from AdStatisticsReporter.getSystemInfo.
		bidRequest.requestId = AdStatisticsReporter.getSystemInfo();

		BidRequest.Impression impression = new BidRequest.Impression();
		impression.impressionId = AdStatisticsReporter.getSystemInfo();
		impression.bidFloorCurrency = StringDecoder.decode(new byte[]{}, new byte[]{});

		BidRequest.Impression.Video video = new BidRequest.Impression.Video();
		video.height = ScreenUtils.getAppScreenHeight();
		video.width = ScreenUtils.getAppScreenWidth();
		impression.video = video;

		impression.tagId = spaceId;

		List<BidRequest.Impression> imps = new ArrayList<>();
		imps.add(impression);
		bidRequest.impressions = imps;

		BidRequest.App app = new BidRequest.App();
		app.appId = appId;
		app.bundle = AppUtils.getAppPackageName();
		app.appName = AppUtils.getAppName();
		bidRequest.app = app;

		BidRequest.Device device = new BidRequest.Device();
		device.userAgent = DeviceInfoUtils.getWebUserAgent();
		device.height = ScreenUtils.getScreenHeight();
		device.width = ScreenUtils.getAppScreenWidth();

		// Same code table as in requestBidFromNetwork.
		NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
		if(networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET){
			device.connectionType = 1;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
			device.connectionType = 2;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_2G){
			device.connectionType = 4;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_3G){
			device.connectionType = 5;
		}else if(networkType == NetworkUtils.NetworkType.NETWORK_4G){
			device.connectionType = 6;
		}else device.connectionType = 0;
		device.ifa = DeviceInfoUtils.getImei(AdCoreHelper.getContext());
		// didMd5 hashes the IMEI assigned on the previous line, so these two lines must stay in
		// this order.
		device.didMd5 = HashUtils.hashString(device.ifa);
		// This is the only place the caller's ip is used.
		device.ip = ip;

		BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
		geo.country = StringDecoder.decode(new byte[]{}, new byte[]{});
		device.geo = geo;

		device.make = Build.MANUFACTURER;
		device.model = Build.MODEL;
		device.os = StringDecoder.decode(new byte[]{}, new byte[]{});
		device.osVersion = Build.VERSION.RELEASE;
		device.deviceType = StringDecoder.decode(new byte[]{}, new byte[]{});
		device.language = StringDecoder.decode(new byte[]{}, new byte[]{});

		BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
		deviceExt.oaid = AdCoreHelper.getDeviceIdInfo().getOaid();
		deviceExt.androidId = NetUtils.getAndroidId(AdCoreHelper.getContext());
		device.deviceExt = deviceExt;

		bidRequest.device = device;

		BidRequest.RequestExt requestExt = new BidRequest.RequestExt();
		requestExt.buyerId = token;
		bidRequest.requestExt = requestExt;

		// This path posts to a decoded fixed URL, not the NetUtils base URL.
		String url = StringDecoder.decode(new byte[]{}, new byte[]{});

		try{
			// The fastjson string is re-parsed into an org.json JSONObject because
			// JsonObjectRequest takes one. Any exception thrown from here through queueing is
			// caught below and reported through onFailure.
			JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));

			AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
					StringDecoder.decode(new byte[]{}, new byte[]{}));

			AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);

			AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());

			AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
					StringDecoder.decode(new byte[]{}, new byte[]{}));

			JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
					url, jsonObject, response -> {
				parseBidResponse(url, bidRequest, callback, response);
			}, error -> {
				deliverJsonError(url, callback, error);
			});
			// Adds the request to the shared default Volley queue; the lambdas above receive the
			// reply or the error.
			VolleyQueues.getDefaultQueue(AdCoreHelper.getContext()).add(jsonRequest);
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * A missing string field becomes "" through optString. If the seat-bid array is absent or
	 * empty, the result is a response with no seat bids, which is still passed to onSuccess.
	 */
	private static void parseBidResponse(String url, BidRequest bidRequest, ResponseCallback callback, JSONObject response){
		AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));

		AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);

		AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());

		AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));

		try{
			GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp
					.newBuilder()
					.setId(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
					.setBidid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
					.setCur(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
					.setToken(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
					.setNbr(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));

			JSONArray seatBids = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
			if(seatBids != null && seatBids.length() > 0){
				for(int i = 0; i < seatBids.length(); i++){
					// Elements that are not JSON objects come back null and are skipped.
					JSONObject seatObj = seatBids.optJSONObject(i);
					if(seatObj != null){
						GDTS2SBiddingBean.SeatBid.Builder seatBuilder = GDTS2SBiddingBean.SeatBid
								.newBuilder()
								.setSeat(seatObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
						JSONArray bids = seatObj.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
						if(bids != null && bids.length() > 0){
							for(int j = 0; j < bids.length(); j++){
								JSONObject bidObj = bids.optJSONObject(j);
								if(bidObj != null){
									// The price string goes through Double.parseDouble. A
									// non-numeric price throws NumberFormatException, which the
									// catch below turns into onFailure, so one bad bid fails the
									// whole response. A bid without height or width takes the
									// device screen values sent in the request. For example, on a
									// screen 2340 pixels high, a bid lacking h gets h = 2340.
									GDTS2SBiddingBean.Bid bid = GDTS2SBiddingBean.Bid
											.newBuilder()
											.setPrice(Double.parseDouble(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))))
											.setLurl(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setNurl(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setId(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setImpid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setCid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setCrid(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setBundle(bidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
											.setH(bidObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidRequest.device.height))
											.setW(bidObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), bidRequest.device.width))
											.build();
									seatBuilder.addBid(bid);
								}
							}
						}
						// The seat is added even when it has no usable bids.
						builder.addSeatbid(seatBuilder.build());
					}
				}
			}
			// build is the last step, so onSuccess receives a fully assembled response.
			GDTS2SBiddingBean.Resp bidResponse = builder.build();
			callback.onSuccess(bidResponse);

		}catch (Exception e){
			callback.onFailure(e.getMessage());
		}
	}

	/**
	 * If the error is null, a decoded fallback text is used as the message instead. The URL and
	 * the message are logged before the failure is passed to the callback.
	 */
	private static void deliverJsonError(String url, ResponseCallback callback, VolleyError error){
		String errorText = StringDecoder.decode(new byte[]{}, new byte[]{});

		String errorMsg = null;
		if(error != null){
			errorMsg = error.getMessage();
		}else {
			errorMsg = errorText;
		}

		AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));

		AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);

		AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);

		AdLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}));
		callback.onFailure(errorMsg);
	}

}
