/*
 * Loads and shows one banner-style express ad from the ad SDK through the bidding loader it
 * extends. loadAd builds an ad slot, requests ads, keeps the first one, attaches listeners and
 * renders it. A successful render stores the rendered view and its pixel size, and only then
 * reports the ad as loaded. doShow later places that stored view in the banner container from
 * params, so a render must succeed before show has anything to add. The bidding hooks reuse the
 * same slot for the bid token and read advertiser data from the loaded ad by reflection, and
 * destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTExpressBannerAd extends CsjBiddingAdLoader {

    /**
     * The ad taken from the load result. It is set in onNativeExpressAdLoad and read by doShow, by
     * the media-extra reflection and by destroy, which clears it to null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Rendered ad view set in onRenderSuccess. doShow adds it to the container only while it has
     * no parent.
     */
    private View adView;
    /**
     * Pixel width and height converted from the rendered size. When either is zero or less, doShow
     * adds the view with default layout params instead of a fixed size.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Kept in a field so that doShow can attach the same interaction callbacks again before
     * showing.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;

    //region bidding
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Times the method body and prints the elapsed time with a message only when it exceeds
        // the fixed threshold. The same pattern closes the other methods.
        long start = System.currentTimeMillis();
        // Returns null when no ad has loaded yet. Any reflection failure is passed to the caller
        // through the declared Throwable.
        JSONObject result = getMediaExtraJson();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    //endregion

    public TTExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                             IAdListener adListener, AdWorkerParams params, String sid) {
        super(context, adSource, positionConfig, adListener, params, sid);
    }

    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        // Builds the slot the same way as loadAd, so the token reflects the container width and
        // any bid markup present at the moment of the call.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 5);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        // The slot width comes from the banner container, so the container must already be laid
        // out for its real width to be used.
        AdSlot adSlot = buildAdSlot4();
        TTAdNative adNative = createAdNative2();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long start = System.currentTimeMillis();
                // The failure is recorded, and then loadNext hands control to the next source
                // instead of reporting an error to the listener.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839021L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long start = System.currentTimeMillis();
                // A null or empty result moves on through loadNext without recording a failure
                // stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1693896839021L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used; the slot asks for a single ad.
                expressAd = ads.get(0);
                // Statistics ids come from the SDK media extra info before any interaction
                // callback can fire.
                setStatisticsIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(TTExpressBannerAd.this));
                expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long start = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1693896839020L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long start = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1693896839020L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long start = System.currentTimeMillis();
                        AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // A render failure is handled like a load error, with a stat entry and
                        // then loadNext. onAdLoaded never fires for this ad.
                        loadNext();
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1693896839020L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long start = System.currentTimeMillis();
                        // The view and size stored here are exactly what doShow later needs to
                        // place the ad.
                        adView = view;
                        adWidth = DensityUtils2.dpToPx(width);
                        adHeight = DensityUtils2.dpToPx(height);
                        AppLogger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The loaded event is raised here, after rendering, not when the ad
                            // data arrives.
                            adListener.onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1693896839020L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                expressAd.setExpressInteractionListener(expressInteractionListener);
                // The result of rendering comes back through onRenderSuccess or onRenderFail
                // above.
                expressAd.render();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896839021L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSlot buildAdSlot4() {
        long start = System.currentTimeMillis();
        // The width stays at 320 when params or the container is missing, or when the container's
        // inner width is not positive, for example before layout, when getWidth is 0.
        int expressSizeW = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // The inner width excludes padding. A container 1080 px wide with 24 px padding on
            // each side gives 1032, which is then passed through DensityUtils2.spToPx.
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                expressSizeW = DensityUtils2.spToPx(width);
            }
        }
        // express width follows the container's inner width (320 when unknown), height 0
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressSizeW, 0)
                .setImageAcceptedSize(640, 320);
        // When a bid has been won, its markup is attached so that the load fetches that exact ad.
        // Null or empty markup gives a plain request.
        if (!TextUtils.isEmpty(bidAdMarkup)) {
            builder.withBid(bidAdMarkup);
        }
        // The parent's extra settings are applied after the fields above and before build.
        applyCsjParams(builder);
        AdSlot result = builder.build();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Without an activity, neither the dislike callback nor the wrapper FrameLayout can be
        // created, so the show is reported as failed at once.
        if (activity == null) {
            AppLogger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat("no activity");
            adListener.onAdShowFailed();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896839021L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (expressAd != null) {
            // The listeners are attached again at show time so that clicks, impressions and
            // downloads report through this loader.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressInteractionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s, boolean b) {
                    long start = System.currentTimeMillis();
                    if (expressAd != null) {
                        // Choosing a dislike reason removes the ad view from its parent and
                        // reports the ad closed. The fields still hold the ad afterward.
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1693896839021L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onShow() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1693896839021L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onCancel() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1693896839021L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // The parent check keeps a second doShow from adding the same view again, because a View
        // can have only one parent. Without a rendered view or a container, nothing is added and
        // no failure is reported.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The wrapper spans the container's width, wraps its height and is centered. This lets
            // the ad sit centered inside it at its rendered size.
            FrameLayout childContainer = new FrameLayout(activity);
            childParams.gravity = Gravity.CENTER;
            container.addView(childContainer, childParams);
            // If no valid rendered size was recorded, the view is added with the wrapper's default
            // layout params.
            if (adWidth <= 0 || adHeight <= 0) {
                childContainer.addView(adView);
            } else {
                FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                contentParams.gravity = Gravity.CENTER;
                childContainer.addView(adView, contentParams);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    protected JSONObject getMediaExtraJson() throws Throwable{
        long start = System.currentTimeMillis();
        if (expressAd == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896839021L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // the SDK object holding the media extra data sits on either the ad class or its superclass
        Class<?>[] ifaces = expressAd.getClass().getSuperclass().getInterfaces();
        Class<?> clazz = null;
        // This picks the class to search for the field. When the superclass's first interface is
        // TTNativeExpressAd, the concrete class is searched; otherwise its superclass is.
        // getDeclaredField only sees fields declared on that exact class, which is why the choice
        // matters.
        if (ifaces != null && ifaces.length > 0 && ifaces[0] == TTNativeExpressAd.class) {
            clazz = expressAd.getClass();
        }else{
            clazz = expressAd.getClass().getSuperclass();
        }
        // A missing field or method throws NoSuchFieldException or NoSuchMethodException out of
        // this method. A null field value makes the next getClass call throw NullPointerException.
        Field mediaExtraF = clazz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mediaExtraF.setAccessible(true);
        Object extra = mediaExtraF.get(expressAd);

        Method m = extra.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A result that is not a JSONObject makes this cast throw ClassCastException.
        JSONObject result = (JSONObject) m.invoke(extra);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        // Parent cleanup runs first. The SDK ad is then destroyed and dropped, so a later
        // getMediaExtraJson returns null and the dislike callback skips the view removal.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896839021L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
