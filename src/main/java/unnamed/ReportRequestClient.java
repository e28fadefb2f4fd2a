/*
 * Network client built on BaseNetClient for report requests. getServiceName supplies a decoded
 * service name to the base class. sendRequest builds a URL with getUrl and sends the params as a
 * JSON body to the given success and failure listeners. requestConfig is the entry point
 * AdEventReporter calls with its logging callbacks.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONObject;

public class ReportRequestClient extends BaseNetClient {

    private final String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected ReportRequestClient(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        long l0 = 1693896837010L;
        long l = System.currentTimeMillis();
        String endpoint = StringDecoder.decode(new byte[]{}, new byte[]{});
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return endpoint;
    }
    
    protected void sendRequest(JSONObject params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long l0 = 1693896837010L;
        long l = System.currentTimeMillis();
        // Both URL parts are decoded at call time and combined by the base class's getUrl.
        String url_path = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The builder is assembled fully and then request() is called, so the listeners fire later
        // from the network layer, not from this method.
        newRequestBuilder().url(url_path)
           .json(params)
           .success(responseListener)
           .fail(errorListener)
           .method(1)
           .build()
           .request();
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    
    /**
     * Receives the listeners that AdEventReporter.requestConfig builds, which only log the
     * response or the error.
     */
    protected void requestConfig(int appCode, String oaid, String pkgName, String userId, String channel,
            Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        long l0 = 1693896837010L;
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis();
        if (l1 - l > l0) {
            System.out.println(-l + l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
