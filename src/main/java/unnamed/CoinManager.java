/*
 * Wraps the app's coin, coin-config, coin-task, history, stats and withdrawal-account-binding
 * requests behind one lazily created singleton. Each public method wraps its request in
 * runWhenLoggedIn, which first tries to log in when there is no WeChat user id, then fires the
 * request through one of two network controllers. Response callbacks parse the JSON into beans,
 * and notifySuccess or notifyError hand the result to the caller's listener on the main thread.
 * Account binding may start a WeChat or Alipay login before the bind request is sent. Almost every
 * method times itself with logIfSlow.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdStatisticsCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.beans.ali.AliLoginInfo;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from its two network controllers, so concurrent calls share only those clients;
 * each request carries its own listeners through lambdas and anonymous callbacks.
 */
public class CoinManager implements CoinService {

    /**
     * Carries every coin endpoint: configs, single config, the three coin-operation variants,
     * tasks, user coin info and the coin list. AdCoreHelper.getContext() is read once, when the
     * singleton is built.
     */
    private final SignedClient coinClient = new SignedClient(AdCoreHelper.getContext());
    /**
     * Carries coin history, coin stats and both account-binding calls, so those flows never touch
     * coinClient.
     */
    private final WithdrawNetController withdrawNet = new WithdrawNetController(AdCoreHelper.getContext());

    /**
     * Reading Holder.INSTANCE makes the JVM initialise Holder once, on the first call, so the two
     * controllers are not built until a caller asks for the manager.
     */
    public static CoinManager getInstance() {
        long start = System.currentTimeMillis();
        CoinManager m = Holder.INSTANCE;logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
        return m;
    }

    /**
     * Holds the instance in a nested class so creation waits for class initialisation, which the
     * JVM runs once even if several threads call getInstance together.
     */
    private static class Holder {
        private static final CoinManager INSTANCE = new CoinManager();
    }

    /**
     * Runs the task at once when a WeChat user with a non-null id exists; otherwise starts
     * loginByAdHead and runs the task from whichever login callback fires. Either way the request
     * goes out, so a failed login still reaches the server and reports through the request's own
     * listeners.
     */
    private void runWhenLoggedIn(Runnable task) {
        long start = System.currentTimeMillis();
        IUserService userService = ServiceManager.getService(IUserService.class);
        // With no user service the task is dropped: the request is never sent and neither of the
        // caller's listeners is ever called.
        if (userService == null) {
            logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
            return;
        }
        WxUserLoginResult userInfo = userService.getWxUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {

            // Both callbacks run the same task, so the task may run later on the thread the login
            // service uses for its callbacks, not on the caller's thread.
            userService.loginByAdHead(info -> runAfterLoginSuccess(task, info),
                                        e -> runAfterLoginError(task, e));
        } else {
            task.run();logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
            return;
        }logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Ignores the login error on purpose; the request still goes out, and any failure surfaces
     * through the request's own error path.
     */
    private static void runAfterLoginError(Runnable task, VolleyError e) {
        long start = System.currentTimeMillis();task.run();logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    /**
     * The login result is not passed on; the task reads whatever user id it captured when it was
     * built.
     */
    private static void runAfterLoginSuccess(Runnable task, WxUserLoginResult info) {
        long start = System.currentTimeMillis();task.run();logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    /**
     * Posts with no user parameters and parses the returned array into CoinConfig beans. Callers
     * reach this only through getCoinConfigs, after runWhenLoggedIn.
     */
    private void requestCoinConfigs(CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postEmpty(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {long start = System.currentTimeMillis();
                parseResponse(response);logIfSlow(start, System.currentTimeMillis(), 1693896836736L);
            }

            public void parseResponse(JSONObject response) {long start = System.currentTimeMillis();
                // optString yields an empty string when the key is absent, and whatever fastjson
                // returns for it goes to the listener unchanged.
                List configs = JSON.parseArray(response.optString(StringDecoder.decode( new byte[]{}, new byte[]{})), CoinConfig.class);
                notifySuccess(configs, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836736L);
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {long start = System.currentTimeMillis();
                notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836736L);
            }
        });logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    /**
     * Public entry for the full config list; the listener fires on the main thread with the parsed
     * list.
     */
    @Override
    public void getCoinConfigs(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinConfigs(errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Asks for the config of one user; unlike the list call it treats a missing nested object as
     * an error rather than passing an empty value to the listener.
     */
    private void requestCoinConfig(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postWithUser(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {long start = System.currentTimeMillis();
                parseResponse(response);logIfSlow(start, System.currentTimeMillis(), 1693896836736L);
            }

            public void parseResponse(JSONObject response) {long start = System.currentTimeMillis();
                JSONObject obj = response.optJSONObject(StringDecoder.decode( new byte[]{}, new byte[]{}));
                // A response without the config object goes to the error listener with a fixed
                // message, so onSuccess never receives a null config from this path.
                if (obj == null) {
                    notifyError(new VolleyError("no coin config in the answer"), errorListener);
                    return;
                }
                // The nested object is re-serialised and parsed by fastjson to map it onto
                // CoinConfig.
                CoinConfig coinInfo = JSON.parseObject(obj.toString(), CoinConfig.class);
                notifySuccess(coinInfo, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836736L);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {long start = System.currentTimeMillis();
                notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
            }
        });logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    /**
     * The userId is captured in the lambda before login, so a login triggered inside
     * runWhenLoggedIn does not change the id that is sent.
     */
    @Override
    public void getCoinConfig(String userId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinConfig(userId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Chooses between two coin-operation endpoints from the ad statistics cache: with cached ad
     * data the order carries ad id, eCPM and placement fields; without it the plain priced request
     * is sent.
     */
    @Override
    public void operateCoinWithAd(String userId, int coinType, Double money, String adId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        // The lookup runs before adId is checked for null, so the cache is queried even when no ad
        // id was given.
        StatisticsAdBean adInfo = AdStatisticsCache.getInstance().getStatisticsAdBean(adId);
        // Either a null id or a cache miss falls back to the priced request without ad fields; the
        // caller gets the same OperateCoinInfo shape in both cases.
        if (adId == null || adInfo == null) {
            //通过广告id未能获取广告信息 接口订单不携带广告参数
            runWhenLoggedIn(() -> requestOperateCoin(userId, coinType, money, errorListener, listener));
            logIfSlow(start, System.currentTimeMillis(), 1693896836738L);return;
        }
        // 获取广告报价接口需要上传参数
        String positionId = adInfo.getPlacementId();
        // The ad position type is turned into a String because postOrder takes every position
        // field as text.
        String positionType = String.valueOf(adInfo.getAdPositionType());
        double ecpm = adInfo.getTrueEcpm();
        String sourceId = adInfo.getSourceId();
        String adPosId = adInfo.getAdPosId();
        // The ad fields are read now and captured, so a later change to the cache entry while
        // login runs does not alter the order.
        runWhenLoggedIn(() -> requestOperateCoinWithAd(userId, coinType, money, adId, ecpm, positionId, positionType, sourceId, adPosId, errorListener, listener));
        logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Plain priced variant used when no ad data is available; its result handling matches the ad
     * and encrypted variants.
     */
    private void requestOperateCoin(String userId, int coinType, Double money, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postPriced(userId, coinType, money, response -> handleOperateCoinResult(errorListener, listener, response), error -> handleOperateCoinFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Parses the operation result from a string field, then overrides actualCoin from a nested
     * object when that object exists. Example: a nested object without the coin key sets
     * actualCoin to -1; no nested object leaves the value fastjson parsed.
     */
    private void handleOperateCoinResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode( new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = response.optJSONObject(StringDecoder.decode( new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            double actualCoins = jsonObject.optDouble(StringDecoder.decode( new byte[]{}, new byte[]{}), -1);
            info.setActualCoin(actualCoins);
        }
        // Success is reported even when actualCoin was set to -1, so callers must treat -1 as "no
        // amount reported".
        notifySuccess(info, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    private void handleOperateCoinFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836739L);
    }

    /**
     * Sends the order with the captured ad fields; ecpm is boxed because postOrder takes a Double.
     */
    private void requestOperateCoinWithAd(String userId, int coinType, Double money, String adId, double ecpm, String positionId, String positionType, String sourceId, String adPosId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postOrder(userId, coinType, money, adId, Double.valueOf(ecpm), positionId, positionType, sourceId, adPosId,
                response -> handleOperateCoinWithAdResult(errorListener, listener, response),
                error -> handleOperateCoinWithAdFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Same parsing as handleOperateCoinResult, kept separate so each endpoint has its own handler
     * and timing.
     */
    private void handleOperateCoinWithAdResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode( new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = response.optJSONObject(StringDecoder.decode( new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            double actualCoins = jsonObject.optDouble(StringDecoder.decode( new byte[]{}, new byte[]{}), -1);
            info.setActualCoin(actualCoins);
        }
        notifySuccess(info, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleOperateCoinWithAdFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Encrypted priced variant; this is the request the public operateCoin sends, not the plain
     * one.
     */
    private void requestOperateCoinAlt(String userId, int coinType, Double money, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postEncryptedPriced(userId, coinType, money, response -> handleOperateCoinAltResult(errorListener, listener, response), error -> handleOperateCoinAltFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Unlike operateCoinWithAd, it never consults the ad cache and always uses the encrypted
     * priced request.
     */
    @Override
    public void operateCoin(String userId, int coinType, Double money, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestOperateCoinAlt(userId, coinType, money, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Same parsing rule: the nested coin value, default -1, overrides actualCoin only when the
     * nested object exists.
     */
    private void handleOperateCoinAltResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        OperateCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode( new byte[]{}, new byte[]{})), OperateCoinInfo.class);
        JSONObject jsonObject = response.optJSONObject(StringDecoder.decode( new byte[]{}, new byte[]{}));
        if (jsonObject != null) {
            double actualCoins = jsonObject.optDouble(StringDecoder.decode( new byte[]{}, new byte[]{}), -1);
            info.setActualCoin(actualCoins);
        }
        notifySuccess(info, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleOperateCoinAltFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Sends the task id with the user id; the response is not parsed into a bean.
     */
    private void requestCoinTask(String userId, int taskId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postWithCount(userId, taskId,
                response -> handleCoinTaskResult(errorListener, listener, response),
                error -> handleCoinTaskFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Passes the raw response object through, so callers of getCoinTask read the fields
     * themselves.
     */
    private void handleCoinTaskResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        notifySuccess(response, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleCoinTaskFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * The listener receives the whole JSONObject on the main thread.
     */
    @Override
    public void getCoinTask(String userId, int taskId, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinTask(userId, taskId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Fetches the user's coin balance data through the encrypted endpoint.
     */
    private void requestUserCoinInfo(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postEncrypted(userId,
                response -> handleUserCoinInfoResult(errorListener, listener, response),
                error -> handleUserCoinInfoFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestUserCoinInfo(userId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Maps a string field of the response onto UserCoinInfo; no nested object is read here.
     */
    private void handleUserCoinInfoResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        UserCoinInfo info = JSON.parseObject(response.optString(StringDecoder.decode( new byte[]{}, new byte[]{})), UserCoinInfo.class);
        notifySuccess(info, errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleUserCoinInfoFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Fetches the coin list with the simple post; the array is picked from the response in
     * handleCoinListResult.
     */
    private void requestCoinList(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        coinClient.postSimple(userId,
                response -> handleCoinListResult(errorListener, listener, response),
                error -> handleCoinListFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    @Override
    public void getCoinList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinList(userId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * optJSONArray returns null when the key is missing or not an array, and that null reaches
     * onSuccess rather than the error listener.
     */
    private void handleCoinListResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        notifySuccess(response.optJSONArray(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleCoinListFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * History goes through the withdraw controller rather than coinClient.
     */
    private void requestCoinHistory(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        withdrawNet.fetchCoinHistory(userId,
                response -> handleCoinHistoryResult(errorListener, listener, response),
                error -> handleCoinHistoryFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    @Override
    public void getCoinHistory(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinHistory(userId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * As with the coin list, a missing array is delivered to onSuccess as null.
     */
    private void handleCoinHistoryResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        notifySuccess(response.optJSONArray(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleCoinHistoryFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Stats also go through the withdraw controller.
     */
    private void requestCoinStats(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long start = System.currentTimeMillis();
        withdrawNet.fetchCoinStats(userId,
                response -> handleCoinStatsResult(errorListener, listener, response),
                error -> handleCoinStatsFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    @Override
    public void getCoinStats(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();runWhenLoggedIn(() -> requestCoinStats(userId, errorListener, listener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * A missing array is again delivered as a null success value.
     */
    private void handleCoinStatsResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        notifySuccess(response.optJSONArray(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleCoinStatsFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Binds a withdrawal account; the WeChat-binding check runs only after runWhenLoggedIn has
     * decided the request may proceed.
     */
    @Override
    public void bindAccount(String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();

        runWhenLoggedIn(() -> bindAccountIfNeeded(account, userId, listener, errorListener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Sends the bind request at once when WeChat info is already bound; otherwise starts a WeChat
     * login and binds only after authorisation succeeds.
     */
    private void bindAccountIfNeeded(String account, String userId, CallBackListener listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        // The service is looked up again here without a null check; runWhenLoggedIn reaches this
        // only after the same lookup returned non-null.
        if (ServiceManager.getService(IUserService.class).hasBindWxInfo()) {
            requestBindAccount(account, userId, listener, errorListener);
        } else {
            // The WeChat flow reports through three callbacks, and only onWxLoginAuthorizeResult
            // moves the bind forward or reports an error.
            AdCoreHelper.loginWithWx(AdCoreHelper.getContext(), new IWxCallback() {

                // Only timed; binding waits for the authorise result instead.
                @Override
                public void loginCallback(WxUserLoginResult result) {
                    long start = System.currentTimeMillis();logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    long start = System.currentTimeMillis();
                    // Only result code 0 counts as success; a null result or any other code
                    // reports an error, so the caller always gets one of its two listeners.
                    if (result != null && result.getResultCode() == 0) {

                        requestBindAccount(account, userId, listener, errorListener);
                    } else {
                        notifyError(new VolleyError(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener);
                    }logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                }

                @Override
                public void onResp(BaseResp baseResp) {
                    long start = System.currentTimeMillis();logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                }
            });
        }logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Shared by both branches of bindAccountIfNeeded, so a direct bind and a post-login bind are
     * handled the same way.
     */
    private void requestBindAccount(String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        withdrawNet.bindAccount(account, userId,
                response -> handleBindAccountResult(errorListener, listener, response),
                error -> handleBindAccountFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Builds a CommonResp from the server's code and reports it as success whatever the code is.
     * Example: a response without the code key yields CommonResp(-2, ""), still sent to onSuccess.
     */
    private void handleBindAccountResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        int code = response.optInt(StringDecoder.decode( new byte[]{}, new byte[]{}), -2);
        notifySuccess(new CommonResp(code, ""), errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleBindAccountFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Same flow as bindAccount, but the required login depends on accountType.
     */
    @Override
    public void bindAccountByType(int accountType, String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        runWhenLoggedIn(() -> bindAccountByTypeIfNeeded(accountType, account, userId, listener, errorListener));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Type 1 needs WeChat info and type 2 needs Alipay info before the bind is sent. Any other
     * type matches neither branch, so no request is sent and neither listener is called.
     */
    private void bindAccountByTypeIfNeeded(int accountType, String account, String userId, CallBackListener listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        // No null check on the service here either; runWhenLoggedIn has already found it non-null.
        IUserService service = ServiceManager.getService(IUserService.class);
        // 1: WeChat account
        if (accountType == 1) {
            // With WeChat already bound the typed request goes straight out; otherwise the same
            // authorise-then-bind flow as bindAccountIfNeeded runs.
            if (service.hasBindWxInfo()) {
                requestBindAccountByType(accountType, account, userId, listener, errorListener);
            } else {
                AdCoreHelper.loginWithWx(AdCoreHelper.getContext(), new IWxCallback() {

                    @Override
                    public void loginCallback(WxUserLoginResult result) {
                        long start = System.currentTimeMillis();logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                    }

                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        long start = System.currentTimeMillis();
                        // Result code 0 is the only success; anything else, including null,
                        // reports an error.
                        if (result != null && result.getResultCode() == 0) {

                            requestBindAccountByType(accountType, account, userId, listener, errorListener);
                        } else {
                            notifyError(new VolleyError(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener);
                        }logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        long start = System.currentTimeMillis();logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                    }
                });
            }
        // 2: Alipay account
        } else if (accountType == 2) {
            // Alipay binding is checked separately from WeChat, so a user may have one bound and
            // not the other.
            if (service.hasBindAliInfo()) {
                requestBindAccountByType(accountType, account, userId, listener, errorListener);
            } else {
                // Alipay login needs a foreground Activity; without one an error is reported at
                // once and no login starts.
                if (ActivityUtils.getTopActivity() == null) {
                    notifyError(new VolleyError(StringDecoder.decode( new byte[]{}, new byte[]{})), errorListener);
                    logIfSlow(start, System.currentTimeMillis(), 1693896836738L);return;
                }
                // getTopActivity is read a second time here, so the Activity used for login is
                // whichever is on top at this moment.
                AdCoreHelper.loginWithAli(ActivityUtils.getTopActivity(), new IAliCallback() {

                    @Override
                    public void onLoginSuccessful(AliLoginInfo alipayUserInfo) {
                        // The Alipay user info is not used; the bind sends only the type, account
                        // and userId captured earlier.
                        long start = System.currentTimeMillis();requestBindAccountByType(accountType, account, userId, listener, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                    }

                    @Override
                    public void onLoginFailure(String errorMsg) {
                        long start = System.currentTimeMillis();
                        // The login failure message is appended to a fixed prefix to form the
                        // error text.
                        notifyError(new VolleyError(StringDecoder.decode( new byte[]{}, new byte[]{}) + errorMsg), errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836737L);
                    }
                });
            }
        }logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Shared by the direct and post-login paths for both account types.
     */
    private void requestBindAccountByType(int accountType, String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        withdrawNet.bindAccountByType(accountType, account, userId,
                response -> handleBindAccountByTypeResult(errorListener, listener, response),
                error -> handleBindAccountByTypeFailure(errorListener, error));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Same rule as handleBindAccountResult: the server code, or -2 when missing, is always
     * delivered through onSuccess.
     */
    private void handleBindAccountByTypeResult(CallBackErrorListener errorListener, CallBackListener listener, JSONObject response) {
        long start = System.currentTimeMillis();
        int code = response.optInt(StringDecoder.decode( new byte[]{}, new byte[]{}), -2);
        notifySuccess(new CommonResp(code, ""), errorListener, listener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    private void handleBindAccountByTypeFailure(CallBackErrorListener errorListener, VolleyError error) {
        long start = System.currentTimeMillis();
        notifyError(error, errorListener);logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Posts the error to the main thread, so the error listener never runs on the network or login
     * thread.
     */
    private void notifyError(VolleyError volleyError, CallBackErrorListener errorListener) {
        long start = System.currentTimeMillis();
        MainThreadPoster.runOnMainThread(() -> dispatchError(errorListener, volleyError));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * A null error listener simply drops the error; the VolleyError is turned into the listener's
     * type by CommonResp.dealByVolleyError.
     */
    private static void dispatchError(CallBackErrorListener errorListener, VolleyError volleyError) {
        long start = System.currentTimeMillis();
        if (errorListener != null) {
            errorListener.onError(CommonResp.dealByVolleyError(volleyError));
        }logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * Hops to the main thread like notifyError; errorListener is accepted but only listener is
     * passed on.
     */
    private <T> void notifySuccess(T data, CallBackErrorListener errorListener, CallBackListener<T> listener) {
        long start = System.currentTimeMillis();
        MainThreadPoster.runOnMainThread(() -> dispatchSuccess(listener, data));logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    /**
     * A null listener drops the result; a null data value is still delivered to a non-null
     * listener.
     */
    private static void dispatchSuccess(CallBackListener listener, Object data) {
        long start = System.currentTimeMillis();
        if (listener != null) {
            listener.onSuccess(data);
        }logIfSlow(start, System.currentTimeMillis(), 1693896836738L);
    }

    // Prints the elapsed time when it exceeds the given threshold
    private static void logIfSlow(long start, long end, long threshold) {
        // Prints only when elapsed is strictly greater than threshold. Example: start 1000 and end
        // 1005 give 5, printed only if 5 > threshold.
        long elapsed = end - start;
        if (elapsed > threshold) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
