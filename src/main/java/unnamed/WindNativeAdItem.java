/*
 * Wraps one loaded WindAd native ad for display. setupMediaView builds a MediaViewLayout and, from
 * the ad's pattern type, either a one-item image view list or video mode. onExposeViews then
 * registers the container and views with the ad data, binds the image views if any, and binds the
 * media container in video mode. setupMediaView must therefore run before onExposeViews; otherwise
 * imageViews stays null, videoMode stays false and only the interaction binding happens. SDK
 * exposure, click and error events are forwarded to the shared listener, and getAdView returns the
 * layout from setupMediaView, or null before it runs.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class WindNativeAdItem extends BaseAdDisplay<WindNativeAdData> {


    public WindNativeAdItem(WindNativeAdData data, IAdListener listener) {

        super(data, listener);
    }
    /**
     * Set to true only for pattern type 1 in setupMediaView; decides whether onExposeViews binds
     * the media container.
     */
    private boolean videoMode;
    private MediaViewLayout mediaView;
    /**
     * Holds the single ImageView created for pattern types 2 and 3; stays null for any other type,
     * so onExposeViews skips image binding.
     */
    private List<ImageView> imageViews;
    @Override
    protected void onExposeViews(ViewGroup container, List<View> views) {
        // The same views list is passed in both list positions; the listener below turns SDK
        // events into this item's shown, clicked and show-failed callbacks.
        data.bindViewForInteraction(container, views,views,null,new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                notifyShown();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();

            }

            @Override
            public void onAdDetailShow() {

            }

            @Override
            public void onAdDetailDismiss() {

            }

            @Override
            public void onAdError(WindAdError adError) {
                // Show failures reach the listener only when one exists: an IAdListener2 gets the
                // SDK's error code and message wrapped in ErrorInfo, a plain IAdListener gets the
                // call without details.
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2)listener).onAdShowFailed(new ErrorInfo(adError.getErrorCode(), adError.getMessage()));
                    } else {
                        listener.onAdShowFailed();
                    }
                }
            }
        });

        // Non-null only after setupMediaView saw an image pattern; binding starts at index 0, the
        // one ImageView in the list.
        if (imageViews != null) {
            data.bindImageViews(imageViews, 0);
        }

        // binding render mode for feeds ads

        if (videoMode) {

            // mediaView is never null here, because videoMode is only set to true in
            // setupMediaView right after mediaView is created; the video callbacks are left empty,
            // and playback follows the loader's resume and pause calls.
            data.bindMediaView(mediaView.getMediaContainer(), new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoError(WindAdError adError) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
        }
    }

    void setupMediaView(Activity activity) {

        // The layout spans its parent's width, wraps its height and is centered when placed in a
        // FrameLayout.
        mediaView = new MediaViewLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mediaView.setLayoutParams(params);

        // pattern types 3 and 2 are image ads, 1 is a video ad
        switch (data.getAdPatternType()) {
            // For image patterns, one ImageView filling the width is added to the media container
            // and kept so onExposeViews can bind it; any other pattern value leaves videoMode and
            // imageViews unchanged.
            case 3:
            case 2:
                ImageView imageView = new ImageView(activity);
                imageViews = new ArrayList<>();
                imageViews.add(imageView);
                mediaView.getMediaContainer().addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                videoMode = false;
                AdLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case 1:
                videoMode = true;
                AdLog.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
        }
    }

    @Override
    public void load() {
        // destroy
        if (data != null) {
            // Any exception from destroy is swallowed, so this call never passes a failure on to
            // its caller.
            try {
                data.destroy();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getAdType() {
        // Returns a drawable resource id for the ad tag image rather than a plain type code.
        return R.drawable.sceneadsdk_module_sigmob_ad_tag;
    }

    @Override
    public String getPlacementId() {

        return data.getTitle();
    }

    @Override
    public String getAppId() {
        return data.getDesc();
    }

    @Override
    public String getTitle() {
        return data.getIconUrl();
    }

    @Override
    public List<String> getKeywords() {
        return null;
    }

    @Override
    public String getSourceName() {
        return data.getCTAText();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getDescription() {
        return data.getTitle();
    }

    @Override
    public String getImageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public View getAdView() {
        return mediaView;
    }
}
