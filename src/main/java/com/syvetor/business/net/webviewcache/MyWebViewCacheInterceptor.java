/*
 * Answers a web view's GET requests for resources whose extension passes
 * cacheExtensionConfig.canCache. It looks first in a folder of files laid out like URL paths, then
 * goes through an OkHttp client with a disk cache. It returns null in every other case, so the web
 * view loads the resource itself. The Builder fixes all settings, and the constructor builds the
 * client once. In the default FORCE mode the client rewrites successful responses to stay cached
 * for a year. While offline, only the cache may answer.
 */
package com.syvetor.business.net.webviewcache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ren.yale.android.cachewebviewlib.CacheType;

/** Serves a web view's static resources (chosen by file extension) from a local folder or through a disk HTTP cache. */
public class MyWebViewCacheInterceptor {
    private static final String TAG = MyWebViewCacheInterceptor.class.getSimpleName();
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    private static final String HEADER_PRAGMA = "Pragma";
    private static final String HEADER_RANGE = "Range";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private final Context context;
    /**
     * Optional folder consulted before the network; null, or a path that is not a directory, turns
     * that step off.
     */
    private final File dynamicCachePath;
    private final CacheType cacheType;
    private final ren.yale.android.cachewebviewlib.config.a cacheExtensionConfig;
    private final boolean debug;
    private final OkHttpClient httpClient;

    private MyWebViewCacheInterceptor(Builder builder) {
        context = builder.context;
        dynamicCachePath = builder.dynamicCachePath;
        cacheType = builder.cacheType;
        cacheExtensionConfig = builder.cacheExtensionConfig;
        debug = builder.debug;

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS);
        // The Builder's setters ignore a null path and a non-positive size, so this normally
        // holds; without a cache, offline requests get 504 and go back to the web view.
        if (builder.cachePath != null && builder.cacheSize > 0) {
            clientBuilder.cache(new Cache(builder.cachePath, builder.cacheSize));
        }
        // A network interceptor, so the cache stores the rewritten headers; maxAge of 365 days
        // becomes max-age=31536000 (365 × 86400 seconds).
        if (cacheType == CacheType.FORCE) {
            // keep every fetched resource, whatever cache headers the server sent
            clientBuilder.addNetworkInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                if (!response.isSuccessful()) {
                    return response;
                }
                return response.newBuilder()
                        .removeHeader(HEADER_PRAGMA)
                        .header(HEADER_CACHE_CONTROL, new CacheControl.Builder().maxAge(365, TimeUnit.DAYS).build().toString())
                        .build();
            });
        }
        httpClient = clientBuilder.build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        // Null hands the request back to the web view; only GET is served, since a request body
        // isn't available here.
        if (request == null || request.getUrl() == null || !TextUtils.equals(request.getMethod(), "GET")) {
            return null;
        }
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // URLs HttpUrl can't parse, such as non-http schemes, and byte-range requests go to the
        // web view.
        if (httpUrl == null || (headers != null && headers.containsKey(HEADER_RANGE))) {
            return null;
        }
        String extension = getExtension(httpUrl);
        if (!cacheExtensionConfig.canCache(extension)) {
            return null;
        }
        // The folder wins over the HTTP cache, so a file placed there is served even if the server
        // has a newer one.
        WebResourceResponse local = loadFromDynamicCache(httpUrl, extension);
        if (local != null) {
            return local;
        }
        return loadThroughHttpCache(httpUrl, headers, extension);
    }

    // a resource placed ahead of time under the dynamic cache folder, at the URL's path
    private WebResourceResponse loadFromDynamicCache(HttpUrl httpUrl, String extension) {
        if (dynamicCachePath == null || !dynamicCachePath.isDirectory()) {
            return null;
        }
        try {
            // Example: root /x/dyn and URL path /static/js/app.js give /x/dyn/static/js/app.js;
            // empty segments, as from a trailing slash, are skipped.
            File root = dynamicCachePath.getCanonicalFile();
            File file = root;
            for (String segment : httpUrl.pathSegments()) {
                if (!segment.isEmpty()) {
                    file = new File(file, segment);
                }
            }
            // Canonicalizing resolves .. and links; the test on root plus separator then rejects
            // any file outside the folder and the folder itself.
            file = file.getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                return null;
            }
            if (debug) {
                Log.d(TAG, httpUrl + " <- " + file);
            }
            return new WebResourceResponse(mimeTypeOf(extension), null, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private WebResourceResponse loadThroughHttpCache(HttpUrl httpUrl, Map<String, String> headers, String extension) {
        Request.Builder requestBuilder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Accept-Encoding is left out so OkHttp adds its own and unzips the body; passing
                // the web view's value would hand it still-compressed bytes.
                if (entry.getKey() != null && entry.getValue() != null
                        && !HEADER_ACCEPT_ENCODING.equalsIgnoreCase(entry.getKey())) {
                    requestBuilder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        boolean offline = !isConnected();
        if (offline) {
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
        }
        Response response = null;
        try {
            response = httpClient.newCall(requestBuilder.build()).execute();
            ResponseBody body = response.body();
            // Offline, FORCE_CACHE answers only from the cache and OkHttp reports a miss as 504,
            // so that case goes back to the web view; online, a real 504 is passed through.
            if (body == null || (offline && response.code() == 504)) {
                response.close();
                return null;
            }
            if (debug) {
                Log.d(TAG, httpUrl + " <- " + (response.cacheResponse() != null ? "cache" : "network") + " " + response.code());
            }
            MediaType contentType = body.contentType();
            // Example: Content-Type text/css; charset=utf-8 gives mime text/css and encoding
            // UTF-8; with no Content-Type the extension picks the mime and the encoding stays
            // null.
            String mimeType = contentType != null ? contentType.type() + "/" + contentType.subtype() : mimeTypeOf(extension);
            String encoding = contentType != null && contentType.charset() != null ? contentType.charset().name() : null;
            // WebResourceResponse rejects an empty reason phrase, so a response without one gets
            // OK.
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            Map<String, String> responseHeaders = new HashMap<>();
            // Repeated headers become one value, for example two Set-Cookie lines a=1 and b=2
            // become a=1, b=2, since the web view takes one value per name.
            for (Map.Entry<String, List<String>> entry : response.headers().toMultimap().entrySet()) {
                responseHeaders.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
            }
            // The response stays open on success: its body stream is handed to the web view, and
            // closing the response here would cut it off.
            return new WebResourceResponse(mimeType, encoding, response.code(), reason, responseHeaders, body.byteStream());
        } catch (IOException | IllegalArgumentException e) {
            // the web view loads it itself (IllegalArgumentException: a status WebResourceResponse can't carry)
            if (response != null) {
                response.close();
            }
            if (debug) {
                Log.d(TAG, httpUrl + " not served: " + e);
            }
            return null;
        }
    }

    /**
     * Without the network-state permission this throws SecurityException; the device is then
     * treated as online, so requests still reach the network.
     */
    private boolean isConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    /**
     * Examples: /a/b/app.min.js gives js; /a/dir/ and /a/README give an empty string; case is
     * kept.
     */
    private static String getExtension(HttpUrl httpUrl) {
        List<String> segments = httpUrl.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1);
    }

    private static String mimeTypeOf(String extension) {
        // Lowercased because MimeTypeMap looks up lowercase extensions, so PNG still maps to
        // image/png.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }

    public static class Builder {
        private final Context context;
        private File cachePath;
        private File dynamicCachePath;
        private long cacheSize = 100 * 1024 * 1024;
        /**
         * Seconds; 0, which the setter accepts, means no timeout to OkHttp.
         */
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;
        private CacheType cacheType = CacheType.FORCE;
        private ren.yale.android.cachewebviewlib.config.a cacheExtensionConfig = new ren.yale.android.cachewebviewlib.config.a();
        private boolean debug;

        public Builder(Context context) {
            // The application context when there is one, so the interceptor holds no activity; the
            // HTTP cache goes in its cache directory unless setCachePath changes it.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cachePath = this.context.getCacheDir();
        }

        public Builder setCachePath(File cachePath) {
            if (cachePath != null) {
                this.cachePath = cachePath;
            }
            return this;
        }

        public Builder setDynamicCachePath(File dynamicCachePath) {
            this.dynamicCachePath = dynamicCachePath;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            if (cacheSize > 0) {
                this.cacheSize = cacheSize;
            }
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            if (connectTimeoutSecond >= 0) {
                this.connectTimeoutSecond = connectTimeoutSecond;
            }
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            if (readTimeoutSecond >= 0) {
                this.readTimeoutSecond = readTimeoutSecond;
            }
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            if (cacheType != null) {
                this.cacheType = cacheType;
            }
            return this;
        }

        public Builder setCacheExtensionConfig(ren.yale.android.cachewebviewlib.config.a cacheExtensionConfig) {
            if (cacheExtensionConfig != null) {
                this.cacheExtensionConfig = cacheExtensionConfig;
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MyWebViewCacheInterceptor build() {
            return new MyWebViewCacheInterceptor(this);
        }
    }
}
