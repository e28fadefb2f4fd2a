/*
 * Loads remote images and Lottie animations into views. Plain images go through Glide, where the
 * URL suffix chooses the disk cache strategy and an optional size override. Lottie animations are
 * picked by suffix in loadAnimation or requested directly, and each Lottie path loops the
 * animation without end. loadLottieWithCallback chooses between a Glide fallback image and Lottie
 * by whether the Lottie URL is empty, and adapts both libraries' listeners onto one LoadCallback.
 * A private downloader fetches the resource itself and picks zip or URL playback from the response
 * content type.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import unnamed.ThreadUtils2;

public class ImageLoader {

    /**
     * These suffixes are decoded once at class load. Every check lower-cases the URL first, so a
     * suffix containing upper-case letters could never match.
     */
    private static final String animatedImageSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lottieJsonSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lottieZipSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Passing 0 for both sizes skips the override, so Glide sizes the image to the target view.
     */
    public static void load2(Context context, ImageView target, String url) {
        loadSized(context, target, url, 0, 0);
    }

    public static void loadSized(Context context, ImageView target, String url, int dimension, int sizeHint) {
        // An empty or null URL, or a null target, makes the call a silent no-op; nothing is shown
        // or cleared.
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }

        // For URLs ending with the animated suffix, DATA caches the original downloaded bytes
        // rather than the transformed result, so the same source can be decoded again at any size.
        if (url.toLowerCase().endsWith(animatedImageSuffix)) {
            // 使用 DATA 磁盘缓存策略
            RequestOptions opts = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
            // The override applies only when both values are positive. For example, (300, 0) falls
            // through and Glide uses the view's own size.
            if (dimension > 0 && sizeHint > 0) {
                opts = opts.override(dimension, sizeHint);
            }
            Glide.with(context)
                .load(url)
                .apply(opts)
                .into(target);
        } else {
            RequestOptions opts = new RequestOptions();
            if (dimension > 0 && sizeHint > 0) {
                opts = opts.override(dimension, sizeHint);
            }
            Glide.with(context)
                .load(url)
                .apply(opts)
                .into(target);
        }
    }

    /**
     * 携带降级/错误设置的加载方法
     */
    public static void loadWithPlaceholder(Context context, ImageView target, String url, int placeholder) {
        // Same guard as loadSized: an empty URL or a null target returns without loading anything.
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }

        // Only the non-animated branch attaches the placeholder as the error and fallback
        // drawable; animated URLs load without it.
        if (url.toLowerCase().endsWith(animatedImageSuffix)) {
            RequestOptions opts = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context)
                .load(url)
                .apply(opts)
                .into(target);
        } else {
            RequestOptions opts = new RequestOptions()
                .error(placeholder)
                .fallback(placeholder);
            Glide.with(context)
                .load(url)
                .apply(opts)
                .into(target);
        }
    }

    // ==================== Lottie 动画加载 ====================

    /**
     * 根据 URL 后缀自动分发 Lottie/图片加载。
     */
    public static void loadAnimation(Context context, LottieAnimationView lottieView, String url) {
        if (TextUtils.isEmpty(url) || lottieView == null) {
            return;
        }

        // A match on either the JSON or the ZIP suffix hands the URL to Lottie, which fetches it
        // itself.
        if (url.toLowerCase().endsWith(lottieJsonSuffix)
            || url.toLowerCase().endsWith(lottieZipSuffix)) {
            lottieView.setAnimationFromUrl(url);
            // A repeat count of -1 is Lottie's infinite-repeat value, so the animation loops until
            // it is stopped.
            lottieView.setRepeatCount(-1);
            lottieView.playAnimation();
        } else {
            // 退化为普通图片加载
            ImageView fallbackTarget = (ImageView) lottieView;
            load2(context, fallbackTarget, url);
        }
    }

    /**
     * 基础 Lottie 循环播放
     */
    public static void loadLottie(LottieAnimationView lottieView, String url) {
        // With null listeners, no success or failure notice reaches the caller.
        loadAnimationFromUrl(lottieView, url, (com.airbnb.lottie.LottieOnCompositionLoadedListener) null, (com.airbnb.lottie.LottieListener<Throwable>) null);
    }

    /**
     * Lottie URL 为空时使用 Glide 降级加载
     */
    public static void loadLottieWithFallback(final LottieAnimationView lottieView,
                                               String lottieUrl,
                                               String fallbackImageUrl) {
        // Equivalent to loadLottieWithCallback with no callback.
        loadLottieWithCallback(lottieView, lottieUrl, fallbackImageUrl, null);
    }

    /**
     * 带加载回调的 Lottie 加载
     */
    public static void loadLottieWithCallback(final LottieAnimationView lottieView,
                                               String lottieUrl,
                                               String fallbackImageUrl,
                                               final LoadCallback callback) {
        // lottieView must be non-null here, because getContext is called on it before any null
        // check.
        if (TextUtils.isEmpty(lottieUrl)) {
            // URL 为空时按优先级立即加载降级图片
            Glide.with(lottieView.getContext())
                .load(fallbackImageUrl)
                .priority(Priority.IMMEDIATE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Returning false lets Glide continue its normal handling and place the
                        // drawable in the view; returning true would mean the listener consumed
                        // it.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        // Returning false here likewise lets Glide apply its own error handling
                        // after the callback runs.
                        return false;
                    }
                })
                .into(lottieView);
        } else {
            // The lambdas adapt Lottie's composition and throwable listeners to LoadCallback,
            // dropping the composition and the error.
            loadAnimationFromUrl(
                lottieView,
                lottieUrl,
                g -> notifySuccess(callback, g),
                e -> notifyFailure(callback, e)
            );
        }
    }

    /**
     * Null-safe bridge; the composition is ignored because LoadCallback takes no arguments.
     */
    private static void notifySuccess(LoadCallback cb, com.airbnb.lottie.LottieComposition g) {
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /**
     * Null-safe bridge; the throwable is not passed on, so callers learn only that loading failed.
     */
    private static void notifyFailure(LoadCallback cb, Throwable t) {
        if (cb != null) {
            cb.onFailure();
        }
    }

    /**
     * 从 URL 加载 Lottie 动画的核心方法
     */
    public static void loadAnimationFromUrl(LottieAnimationView lottieView,
                                             String url,
                                             com.airbnb.lottie.LottieOnCompositionLoadedListener loadedListener,
                                             com.airbnb.lottie.LottieListener<Throwable> errorListener) {
        if (TextUtils.isEmpty(url) || lottieView == null) {
            return;
        }

        lottieView.setAnimationFromUrl(url);

        // 设置错误监听
        if (errorListener != null) {
            // setFailureListener replaces any earlier failure listener on the view, while the
            // composition listener below is added. Repeated calls on one view therefore accumulate
            // composition listeners.
            lottieView.setFailureListener(errorListener);
        }

        // 设置加载完成监听
        if (loadedListener != null) {
            lottieView.addLottieOnCompositionLoadedListener(loadedListener);
        }

        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
    }

    // Lottie clears its caches only as a whole, this URL's among them
    public static void clearAnimationCache(String url) {
        com.airbnb.lottie.LottieCompositionFactory.clearCache(AppHelper.getApplication());
    }

    /**
     * 同步加载 Lottie
     */
    public static void loadAnimationSync(LottieAnimationView lottieView, String url) {
        try {
            // fromUrlSync fetches and parses on the calling thread and blocks until it finishes.
            // Any exception is printed and swallowed, so the caller gets no failure signal.
            lottieView.setComposition(com.airbnb.lottie.LottieCompositionFactory.fromUrlSync(AppHelper.getApplication(), url).getValue());
            lottieView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downloadAndPlay(final LottieAnimationView lottieView, final String url) {
        // The network work is handed to ThreadUtils2.runInBackground and not done on the calling
        // thread.
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    URL downloadUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    conn.connect();
                    // Playback proceeds only when the connection has no error stream and the
                    // status is exactly 200; any other response does nothing.
                    if (conn.getErrorStream() == null && conn.getResponseCode() == 200) {
                        String contentType = conn.getContentType();
                        // The content type selects the path: one marker streams the body as a zip
                        // into Lottie, and the other lets Lottie fetch the URL again itself.
                        if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            final InputStream inputStream = conn.getInputStream();
                            final ZipInputStream zipStream = new ZipInputStream(inputStream);
                            // A null cache key means the parsed composition is not cached under
                            // any name.
                            com.airbnb.lottie.LottieCompositionFactory.fromZipStream(zipStream, (String) null).addListener(new com.airbnb.lottie.LottieListener() {
                                @Override
                                public void onResult(Object o) {
                                    handleComposition((com.airbnb.lottie.LottieComposition) o);
                                }

                                public void handleComposition(com.airbnb.lottie.LottieComposition composition) {
                                    lottieView.setComposition(composition);
                                    lottieView.setRepeatCount(-1);
                                    lottieView.playAnimation();
                                    // The streams and the connection are closed only after the
                                    // composition arrives, because Lottie reads the zip stream
                                    // while parsing it.
                                    try {
                                        zipStream.close();
                                        inputStream.close();
                                        conn.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // The body is never read on this path. Lottie opens its own request
                            // for the same URL, and this connection is simply disconnected.
                            lottieView.setAnimationFromUrl(url);
                            lottieView.setRepeatCount(-1);
                            lottieView.playAnimation();
                            conn.disconnect();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
