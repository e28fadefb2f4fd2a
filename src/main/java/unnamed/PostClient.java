/*
 * Sends JSON POST requests through the BaseNetClient request builder, with responses handed to the
 * caller's Volley listeners. getServicePath overrides the base-class hook, and each sender builds
 * its URL with buildUrl, fills a fresh JSONObject with its arguments and dispatches it with method
 * code 1. An exception while building or sending is logged through AppLogger and not rethrown. The
 * senders share only the decoded constants, so calls need no particular order.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONObject;

public class PostClient extends BaseNetClient {

    /**
     * Tag that AppLogger receives when building or sending a request throws.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Endpoint for postQuery; postUserData decodes its own endpoint inline instead.
     */
    private static final String path = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected PostClient(Context context) {
        super(context);
    }

    /**
     * Overrides the base-class hook by returning a freshly decoded string on every call.
     */
    @Override
    protected String getServicePath() {
        long startMillis = System.currentTimeMillis();
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Prints the elapsed milliseconds only when they exceed the fixed threshold; otherwise the
        // timing has no visible effect.
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return string;
    }


    /**
     * Wraps the single userData string under one JSON key and posts it. The listeners receive the
     * parsed JSONObject response or the Volley error.
     */
    void postUserData(String userData, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userData);
            // Method code 1 matches Volley's Request.Method.POST constant, so the JSON body is
            // sent as a POST.
            requestBuilder().url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            AppLogger.logErrorThrowable(TAG,e);
        }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    /**
     * Posts a paging query whose body holds count, start and sortId under three keys. Start is put
     * as a long and the other two as ints, so the JSON keeps their integer form.
     */
    void postQuery(long start, int count, int sortId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startMillis = System.currentTimeMillis();
        String url = buildUrl(path);
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), start);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sortId);
            requestBuilder()
                    .url(url)
                    .json(data)
                    .success(listener)
                    .fail(errorListener)
                    .method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            AppLogger.logErrorThrowable(TAG,e);
            // Unlike postUserData, this path also prints the stack trace after logging it.
            e.printStackTrace();
        }
        long endMillis = System.currentTimeMillis(); if (endMillis - startMillis > 1693896836735L) {
            System.out.println((endMillis - startMillis) + StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

}
