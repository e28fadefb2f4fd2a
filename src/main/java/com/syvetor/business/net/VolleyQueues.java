/*
 * Keeps three lazily created Volley RequestQueues, each sending through OkHttp with a Stetho
 * network interceptor. The getters are synchronized so each queue is built only once, with thread
 * pools sized from the processor count. newQueue, by contrast, builds and starts a fresh queue on
 * every call.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.OkHttpStack;
import unnamed.ActivityProvider;

public class VolleyQueues {
    private static RequestQueue defaultQueue;
    private static RequestQueue largeQueue;
    private static RequestQueue smallQueue;

    private VolleyQueues() {
    }

    public synchronized static RequestQueue getDefaultQueue(Context context) {
        if(defaultQueue==null) {
            OkHttpClient client= new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            // Volley.newRequestQueue picks its own cache and thread pool and starts the queue.
            defaultQueue= Volley.newRequestQueue(context,new OkHttpStack(client));
        }
        return defaultQueue;
    }

    public static synchronized RequestQueue getLargeQueue(Context context) {
        int processors = Runtime.getRuntime()
                .availableProcessors();
        if(largeQueue==null) {
            // Uses at least six threads: 8 processors give 7, while 4 give 6. The cache directory
            // comes from the context of the first call.
            largeQueue = newQueue(context,Math.max(6,processors - 1));
        }
        return largeQueue;
    }

    public static synchronized RequestQueue getSmallQueue() {
        int processors = Runtime.getRuntime()
                .availableProcessors();
        if(smallQueue==null) {
            // Uses between one and four threads: 1 processor gives max(1, 0) = 1, 3 give 2, and 8
            // give 4.
            smallQueue = newQueue(AppHelper.getApplication(),Math.max(1,Math.min(4,processors - 1)));
        }
        return smallQueue;
    }

    public static RequestQueue newQueue(Context context,int threadPoolSize) {
        // The disk cache lives in a fixed subdirectory of the app cache directory.
        File cacheDir=new File(context.getCacheDir(), StringDecoder.decode(new byte[]{84,22,-18,-13,60,-93,-108,-75,52,62,-27,28,-15,-118,-5},new byte[]{102,119,-120,-91,92,-73,-20,-8}));
        OkHttpClient.Builder builder=new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor());
        ActivityProvider.isDebugMode();
        OkHttpClient httpClient=builder
                .build();
        BasicNetwork network = new BasicNetwork(new OkHttpStack(httpClient));
        // Responses are delivered one at a time on AsyncTask's serial executor rather than through
        // Volley's usual main-thread delivery, so listeners do not run on the UI thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadPoolSize, new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        queue.start();
        return queue;
    }
}
