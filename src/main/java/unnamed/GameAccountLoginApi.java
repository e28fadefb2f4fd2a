/*
 * Client calls for game account login: each serialises credentials into a GameAccountLoginRequest
 * with fastjson and sends it to GAME_ACCOUNT_LOGIN_URL through the inherited encrypting request
 * path. The listener receives the reply mapped to GameAccountLoginResponse, the type argument that
 * ApiRequest reads back at runtime. The two login modes share one endpoint and differ only in
 * which request fields are filled, and login and relogin both forward to the account-and-password
 * mode.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.support.net.decode.GameAccountLoginRequest;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class GameAccountLoginApi extends EncodedApiRequest<GameAccountLoginResponse> {

    /**
     * The third constructor slot is null here; loginByPhone fills that slot instead of the second.
     */
    public void loginByAccount(String account, String password, com.telmeno.core.base.net.NetCallback<GameAccountLoginResponse> listener) {
        long startTime = System.currentTimeMillis();
        String dat = JSON.toJSONString(new GameAccountLoginRequest(account, password, null));
        // The Context is taken from AdCoreHelper, not from the caller.
        sendRequest(com.telmeno.core.adcore.core.AdCoreHelper.getContext(), ApiUrls2.GAME_ACCOUNT_LOGIN_URL, dat, listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836699L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The phone number takes the first slot and verifyCode the third, with the password slot left
     * null.
     */
    public void loginByPhone(String phone, String verifyCode, com.telmeno.core.base.net.NetCallback<GameAccountLoginResponse> listener) {
        long startTime = System.currentTimeMillis();
        String dat = JSON.toJSONString(new GameAccountLoginRequest(phone, null, verifyCode));
        sendRequest(com.telmeno.core.adcore.core.AdCoreHelper.getContext(), ApiUrls2.GAME_ACCOUNT_LOGIN_URL, dat, listener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836699L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends exactly the same request as loginByAccount.
     */
    public void login(String account, String password, com.telmeno.core.base.net.NetCallback<GameAccountLoginResponse> listener) {
        loginByAccount(account, password, listener);
    }

    /**
     * Also identical to loginByAccount, so a relogin looks no different from a first login on the
     * wire.
     */
    public void relogin(String account, String password, com.telmeno.core.base.net.NetCallback<GameAccountLoginResponse> listener) {
        loginByAccount(account, password, listener);
    }
}
