/*
 * Network client that POSTs a small JSON body to a backend endpoint. Each upload method builds a
 * two-field body and builds its URL by joining three parts: a base URL picked from the scene-ad
 * service's net mode, the service path and a decoded action name. It then sends the request
 * through NetRequest. Successful responses go to handleResponse and errors are not passed
 * anywhere. The constructor is protected, so instances come from subclasses or from this package.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader extends com.telmeno.core.base.net.BaseNetClient {


    protected EventUploader(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        // buildUrl uses this path as the middle segment of every request URL.
        return StringDecoder.decode(new byte[]{},  new byte[]{});
    }

    public void uploadData(String key){

        JSONObject json = new JSONObject();
        try {
            // In this variant the first field is always the constant 2, while uploadDataWithType
            // puts a type name there.
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), 2);
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), key);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The result combines the base URL from resolveBaseUrl, getServicePath and this action.
        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{},  new byte[]{})) ;

        NetRequest req = (NetRequest) NetRequest.builder(context).url(requestUrl).json(json).method(Request.Method.POST)
                    .success(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            handleResponse(jsonObject);
                        }
                    }).fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                }
            }).build();
        req.send();
    }

    /**
     * The body is the same as in uploadData except for the first field, which comes from
     * EventReporter.typeName. Type 1 gives one name and every other value gives the other.
     */
    public void uploadDataWithType(String key, int type){

        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), EventReporter.typeName(type));
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), key);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        String requestUrl = buildUrl(StringDecoder.decode(new byte[]{},  new byte[]{})) ;

        NetRequest req = (NetRequest) NetRequest.builder(context).url(requestUrl).json(json).method(Request.Method.POST)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handleResponse(jsonObject);
                    }
                }).fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }).build();
        req.send();
    }

    /**
     * Both upload methods send successful responses here. The method is empty, so a subclass has
     * to override it to read the result.
     */
    protected void handleResponse(JSONObject response) {
    }

    @Override
    protected String buildUrl(String bizAction) {
        // Overriding buildUrl means every request is built from the base URL resolved at that
        // moment.
        return NetUtils.joinUrl(resolveBaseUrl(), getServicePath(),
                bizAction);
    }


    private String resolveBaseUrl() {
        IModuleSceneAdService moduleSceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // Net mode 0 selects the first base URL and any other mode selects the second. The service
        // is looked up on every call, so a mode change applies from the next upload.
        return moduleSceneAdService.getNetMode() == 0 ?
                StringDecoder.decode(new byte[]{},  new byte[]{}) :
                StringDecoder.decode(new byte[]{},  new byte[]{});
    }

}
