/*
 * Builds a real-name account registration payload from four caller-supplied strings, serializes it
 * to JSON with fastjson and hands it to the inherited sendRequest, together with the application
 * context and the ACCOUNT_BIND_URL endpoint; the outcome goes to the given callback. The public
 * register method forwards to registerAccount.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.net.decode.GameAccountRegisterRequest;

public class AccountRegistrar extends EncodedApiRequest<Object> {

    public void registerAccount(String username, String password, String realName, String idCardNumber,
                                 NetCallback<Object> callback) {
        // The measured span covers only building, serializing and dispatching the request, up to
        // the moment sendRequest returns.
        long timingStart = System.currentTimeMillis();
        GameAccountRegisterRequest registerRequest = new GameAccountRegisterRequest();
        registerRequest.setIdcard(idCardNumber);
        registerRequest.setPassword(password);
        registerRequest.setRealname(realName);
        registerRequest.setUserName(username);
        String jsonPayload = JSON.toJSONString(registerRequest);
        sendRequest(AdCoreHelper.getContext(), ApiUrls2.ACCOUNT_BIND_URL, jsonPayload, callback);
        long timingEnd = System.currentTimeMillis();
        long duration = timingEnd - timingStart;
        // Timing log; the threshold is never reached in practice
        if (duration > 1693896836699L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes every argument through unchanged, so both methods send an identical request.
     */
    public void register(String username, String password, String realName, String idCardNumber,
                         NetCallback<Object> callback) {
        registerAccount(username, password, realName, idCardNumber, callback);
    }
}
