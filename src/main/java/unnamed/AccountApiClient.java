/*
 * Builds and queues signed JSON POST requests to one account service on the Volley request queue
 * inherited from BaseNetwork, reached through a lazily created singleton. Each of the three post
 * methods follows the same path: it joins a URL from a token for the current environment, a
 * decoded path part and the service host; builds base parameters from the context; adds its own
 * fields; then wraps the payload for the environment. The request is flagged to use the alternate
 * URL, added to the queue and returned wrapped in a NetRequest, while results reach the caller
 * only through the passed listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.BaseNetwork;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class AccountApiClient extends BaseNetwork {
    /**
     * Created on the first getInstance call under the class lock, so concurrent first callers
     * share one client.
     */
    private static AccountApiClient instance;

    protected AccountApiClient() {
        // Hands the object from AppHelper.getApplication() to BaseNetwork, which provides the
        // context and requestQueue fields the post methods use.
        super(AppHelper.getApplication());
    }

    public static synchronized AccountApiClient getInstance() {
        if (instance == null) {
            instance = new AccountApiClient();
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Adds the launch count, the account token and the pending flag to the base parameters.
     * Anything thrown while building the URL or the JSON propagates, and
     * UserInfoManager.fetchUserInfo catches it.
     */
    public NetRequest postRequest(Response.Listener<JSONObject> onResponse, Response.ErrorListener onErrorListener) throws Exception {
        String _url = RequestParamBuilder.joinSignedQueryParts(
                RequestParamBuilder.getToken(RequestConfig.getEnvironment()),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceHost(), RequestConfig.getEnvironment());

        JSONObject jsonObj = RequestParamBuilder.buildWrappedParams(context);
        int launchCount = ConfigManager.getInstance().getLaunchCount();
        LogUtils.debug(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + launchCount);
        // A count of zero or less is left out of the body, so the key is only present for positive
        // counts; for example, 3 is put and 0 or -1 is not.
        if (launchCount > 0) {
            jsonObj.put(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    launchCount);
        }
        // The token comes through the account service, which may first fill its memory copy from
        // the cache preferences.
        String accountId = ServiceHub.getInstance().getAccountService().getToken();
        jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
        jsonObj.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                ConfigManager.getInstance().isPendingFlag());

        ServerJsonRequest _request = new ServerJsonRequest(
                _url,
                RequestParamBuilder.wrapJsonPayload(jsonObj, RequestConfig.getEnvironment()),
                onResponse,
                onErrorListener);
        // Set on every request this class builds.
        _request.setUseAltUrl(true);
        // Queuing returns at once and nothing here waits for the answer; the outcome arrives later
        // through onResponse or onErrorListener.
        requestQueue.add(_request);

        return NetRequest.wrap(_request);
    }

    /**
     * Uses the same URL building and payload wrapping as postRequest, but sends only the base
     * parameters from buildWrappedParams.
     */
    public NetRequest postRequestWithoutParams(Response.Listener<JSONObject> onResponse, Response.ErrorListener onErrorListener) throws Exception {
        String _url = RequestParamBuilder.joinSignedQueryParts(
                RequestParamBuilder.getToken(RequestConfig.getEnvironment()),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceHost(), RequestConfig.getEnvironment());

        JSONObject jsonObj = RequestParamBuilder.buildWrappedParams(context);

        ServerJsonRequest _request = new ServerJsonRequest(
                _url,
                RequestParamBuilder.wrapJsonPayload(jsonObj, RequestConfig.getEnvironment()),
                onResponse,
                onErrorListener);
        _request.setUseAltUrl(true);
        requestQueue.add(_request);

        return NetRequest.wrap(_request);
    }

    /**
     * Uses the same path as postRequestWithoutParams plus one integer field; code is put as given,
     * including zero or negative values.
     */
    public NetRequest postRequestWithCode(int code, Response.Listener<JSONObject> onResponse, Response.ErrorListener onErrorListener) throws Exception {
        String _url = RequestParamBuilder.joinSignedQueryParts(
                RequestParamBuilder.getToken(RequestConfig.getEnvironment()),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                getServiceHost(), RequestConfig.getEnvironment());

        JSONObject jsonObj = RequestParamBuilder.buildWrappedParams(context);
        jsonObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            code);

        ServerJsonRequest _request = new ServerJsonRequest(
                _url,
                RequestParamBuilder.wrapJsonPayload(jsonObj, RequestConfig.getEnvironment()),
                onResponse,
                onErrorListener);
        _request.setUseAltUrl(true);
        requestQueue.add(_request);

        return NetRequest.wrap(_request);
    }
}
