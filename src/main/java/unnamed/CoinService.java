/*
 * Declares the coin calls to the server. Each call answers through a success listener typed to its
 * result and a separate error listener. All but getCoinConfigs are keyed by a user id. Configs,
 * operation results and balance come back as beans. Task, list, history and stats come back as raw
 * org.json values for the caller to read.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The user's coins on the server: coin types, adding and spending, tasks, balance, history and the withdrawal account. */
public interface CoinService {

    void getCoinConfigs(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String userId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    /**
     * Takes the same arguments as operateCoin plus an ad id. money is a boxed Double, so a caller
     * may pass null.
     */
    void operateCoinWithAd(String userId, int coinType, Double money, String adId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void operateCoin(String userId, int coinType, Double money, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinTask(String userId, int taskId, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinHistory(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinStats(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void bindAccount(String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);

    /**
     * Takes the arguments of bindAccount plus an int account type.
     */
    void bindAccountByType(int accountType, String account, String userId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);
}
