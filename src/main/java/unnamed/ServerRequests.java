/*
 * Lazily created singleton that queues a signed JSON request to the app's server. request builds
 * the URL from method and service with the token and the test-mode flag, wraps the base params as
 * the body, and adds the request to the inherited queue; the reply arrives on the given listeners.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.BaseNetwork;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppHelper;

import org.json.JSONObject;

/** Sends a page's request to the app's server: the page names the service and method, the app adds its common params. */
public class ServerRequests extends BaseNetwork {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile ServerRequests instance;

    private ServerRequests() {
        super(AppHelper.getApplication());
    }

    public static ServerRequests getInstance() {
        if (instance == null) {
            synchronized (ServerRequests.class) {
                if (instance == null) {
                    instance = new ServerRequests();
                }
            }
        }
        return instance;
    }

    public void request(String method, String service, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) throws Exception {
        boolean testMode = RequestConfig.isTestMode();
        String url = RequestParamBuilder.buildSignedQueryWithToken(method, service, testMode);
        JSONObject body = RequestParamBuilder.wrapJsonPayload(RequestParamBuilder.buildBaseParams(context), testMode);
        ServerJsonRequest request = new ServerJsonRequest(url, body, listener, errorListener);
        request.setUseAltUrl(true);
        requestQueue.add(request);
    }
}
