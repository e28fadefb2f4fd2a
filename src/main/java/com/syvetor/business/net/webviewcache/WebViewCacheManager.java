/*
 * Holds one process-wide web resource interceptor and hands web views' resource requests to it.
 * init builds the interceptor from a builder, and the two intercept methods pass a request object
 * or a bare URL to whichever interceptor is current. They return null while none has been set, and
 * a web view treats null as "load normally".
 */
package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/** Holds the app's web-view resource cache and answers web views' resource requests through it (null: load normally). */
public class WebViewCacheManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads never
     * see a half-built instance.
     */
    private static volatile WebViewCacheManager instance;

    /**
     * Volatile because init may run on one thread while web views call the intercept methods on
     * others.
     */
    private volatile MyWebViewCacheInterceptor interceptor;

    private WebViewCacheManager() {
    }

    public static WebViewCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) {
                    instance = new WebViewCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null builder keeps the current interceptor, and a later call replaces it.
     */
    public void init(MyWebViewCacheInterceptor.Builder builder) {
        if (builder != null) {
            interceptor = builder.build();
        }
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // The field is read once into a local, so a concurrent init cannot change it between the
        // null check and the call.
        MyWebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(request);
    }

    public WebResourceResponse interceptUrlRequest(String url) {
        MyWebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(url);
    }
}
