// Stand-in for Facebook Stetho's OkHttp network interceptor (com.facebook.stetho:stetho-okhttp3), which is not served.
// Stetho only mirrors traffic to Chrome DevTools for debugging; this stand-in passes every request through unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Passes straight through; real Stetho also reports each exchange to DevTools.
        return chain.proceed(chain.request());
    }
}
