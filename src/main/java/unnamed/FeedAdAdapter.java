package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Pangle/CSJ self-rendered ad (native, feed or draw feed) as the ad core's native ad: hands its material to the
 * style it is shown in, the way the other networks' native ads do, and registers the style's views with the SDK.
 */
public class FeedAdAdapter extends BaseAdDisplay<TTNativeAd> {

    private final AdLoader loader;

    public FeedAdAdapter(TTNativeAd data, IAdListener listener, AdLoader loader) {
        super(data, listener);
        this.loader = loader;
    }

    @Override
    protected void onExposeViews(ViewGroup container, List<View> views) {
        // Without the ad or at least one view there is nothing to register.
        if (data == null || views == null || views.isEmpty()) {
            return;
        }
        // The container is the root if given, else the first view if it is a ViewGroup; with
        // neither, the ad gets no click or show events.
        ViewGroup root = container != null ? container
                : views.get(0) instanceof ViewGroup ? (ViewGroup) views.get(0) : null;
        if (root == null) {
            return;
        }
        // Download events are reported only when there is a loader.
        if (loader != null) {
            data.setDownloadListener(new AdDownloadListener(loader));
        }
        // All the views are registered as clickable, with no separate creative views; both click
        // callbacks report the same click.
        data.registerViewForInteraction(root, views, Collections.<View>emptyList(), new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShown();
            }
        });
    }

    /** The network's ad tag drawable; the SDK gives its logo only as a bitmap, so none. */
    @Override
    public int getAdType() {
        return 0;
    }

    /** The ad's title. */
    @Override
    public String getPlacementId() {
        return data.getTitle();
    }

    /** The ad's description. */
    @Override
    public String getAppId() {
        return data.getDescription();
    }

    /** The ad's icon URL. */
    @Override
    public String getTitle() {
        TTImage icon = data.getIcon();
        // null when the ad has no icon.
        return icon != null ? icon.getImageUrl() : null;
    }

    /** Whether a click downloads an app. */
    @Override
    public boolean isReady() {
        return data.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    /** The ad's source (advertiser) name. */
    @Override
    public String getDescription() {
        return data.getSource();
    }

    /** The ad's image URLs. */
    @Override
    public List<String> getKeywords() {
        // Built on the first call and kept; later calls return the same list, even if empty. Null
        // images and URLs are skipped.
        if (labels == null) {
            labels = new ArrayList<>();
            List<TTImage> images = data.getImageList();
            if (images != null) {
                for (TTImage image : images) {
                    if (image != null && image.getImageUrl() != null) {
                        labels.add(image.getImageUrl());
                    }
                }
            }
        }
        return labels;
    }

    /** The ad logo's URL; the SDK has none. */
    @Override
    public String getImageUrl() {
        return null;
    }

    /** The call-to-action text. */
    @Override
    public String getSourceName() {
        return data.getButtonText();
    }

    /** The ad's video view, for a feed ad that has one. */
    @Override
    public View getAdView() {
        // Only a TTFeedAd has a video view; other native ads give null.
        return data instanceof TTFeedAd ? ((TTFeedAd) data).getAdView() : null;
    }

    /** Releases the SDK's ad. */
    @Override
    public void load() {
        // After this the SDK ad is destroyed; don't read its material or register views again.
        data.destroy();
    }
}
