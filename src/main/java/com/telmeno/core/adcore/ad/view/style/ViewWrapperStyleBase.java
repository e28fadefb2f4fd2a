package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmeno.core.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdDisplay;

/**
 * The base style of a native ad: inflates its layout into the given container (in place of what was there)
 * and fills title, icon, description, image or video and button from the ad, as the networks' native ad
 * classes ({@link BaseAdDisplay}) hand them: title {@code getPlacementId()}, description {@code getAppId()},
 * icon URL {@code getTitle()}, image URLs {@code getKeywords()}, button text {@code getSourceName()},
 * video view {@code getAdView()}, ad tag drawable {@code getAdType()}. The close button removes the style and tells the ad it was closed.
 */
public class ViewWrapperStyleBase implements NativeAdRender {

    protected final Context context;
    protected final ViewGroup rootView;
    protected final ViewGroup container;
    private BaseAdDisplay<?> ad;
    private Runnable onCloseListener;

    /**
     * The container is emptied first, so the style replaces whatever was in it. getLayoutId() is
     * called from here, before a subclass's own fields are set, so an override must return a
     * constant.
     */
    public ViewWrapperStyleBase(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        rootView.removeAllViews();
        // The layout is inflated with the container's layout params but not attached, then added
        // once on the next line.
        this.container = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), rootView, false);
        rootView.addView(container);
        // The close button is optional. Layouts without adcore_ad_close get no close behaviour.
        View close = container.findViewById(R.id.adcore_ad_close);
        if (close != null) {
            close.setOnClickListener(v -> close());
        }
    }

    /** Run when the close button closes the style (before the ad hears it was closed). */
    public void setOnCloseListener(Runnable onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_native_style_base;
    }

    @Override
    public ImageView getLogoView() {
        return container.findViewById(R.id.adcore_ad_logo);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return container.findViewById(R.id.adcore_ad_title);
    }

    @Override
    public ImageView getIconView() {
        return container.findViewById(R.id.adcore_ad_icon);
    }

    @Override
    public TextView getDescriptionView() {
        return container.findViewById(R.id.adcore_ad_desc);
    }

    @Override
    public TextView getActionView() {
        return container.findViewById(R.id.adcore_ad_action);
    }

    @Override
    public void setAdTagVisible(boolean visible) {
        setVisible(getLogoView(), visible);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        setVisible(container.findViewById(R.id.adcore_ad_close), visible);
    }

    @Override
    public View getMediaView() {
        return container.findViewById(R.id.adcore_ad_media);
    }

    @Override
    public void setMediaVisible(boolean visible) {
        // The video view and the main image are exclusive: showing one hides the other as GONE.
        setVisible(getMediaView(), visible);
        setVisible(getImageView(), !visible);
    }

    @Override
    public ImageView getImageView() {
        return container.findViewById(R.id.adcore_ad_image);
    }

    @Override
    public View getBannerView() {
        // While the video view is visible it is the banner; otherwise the main image is, which is
        // null if the layout has none.
        View media = getMediaView();
        return media != null && media.getVisibility() == View.VISIBLE ? media : getImageView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getContainer() {
        return (T) container;
    }

    @Override
    public void setAd(BaseAdDisplay<?> ad) {
        // The ad is kept so that a later close() can tell it it was closed.
        this.ad = ad;
        ad.setStyle(this);
        // A null text shows as empty, so nothing from an earlier ad stays in the view.
        setText(getTitleView(), ad.getPlacementId());
        setText(getDescriptionView(), ad.getAppId());
        setText(getActionView(), ad.getSourceName());
        loadImage(getIconView(), ad.getTitle());
        ImageView logo = getLogoView();
        // A zero drawable id means no logo, and the layout's own image stays.
        if (logo != null && ad.getAdType() != 0) {
            logo.setImageResource(ad.getAdType());
        }
        List<String> images = ad.getKeywords();
        // Only the first image URL is shown. A null or empty list leaves the image view untouched.
        loadImage(getImageView(), images != null && !images.isEmpty() ? images.get(0) : null);
        View video = ad.getAdView();
        // A media view that isn't a ViewGroup can't hold the video, so the image is shown instead.
        ViewGroup media = getMediaView() instanceof ViewGroup ? (ViewGroup) getMediaView() : null;
        if (video != null && media != null) {
            // A view can have only one parent, so the video is first taken out of wherever it was;
            // otherwise addView would throw.
            if (video.getParent() instanceof ViewGroup) {
                ((ViewGroup) video.getParent()).removeView(video);
            }
            // This drops a video left by an earlier setAd.
            media.removeAllViews();
            media.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setMediaVisible(true);
        } else {
            setMediaVisible(false);
        }
        // This runs last, after visibility is settled, so getBannerView() in getClickViews()
        // returns the view actually shown.
        ad.exposeViews(getContainer(), getClickViews());
    }

    /** The views a click on opens the ad. */
    protected List<View> getClickViews() {
        // The container comes first; missing views and repeats are skipped. For example, with no
        // video and no image, the list holds the container plus whichever texts, icon and button
        // exist.
        List<View> views = new ArrayList<>();
        views.add(container);
        addIfPresent(views, getTitleView());
        addIfPresent(views, getDescriptionView());
        addIfPresent(views, getIconView());
        addIfPresent(views, getBannerView());
        addIfPresent(views, getActionView());
        return views;
    }

    /** Removes the style from its container and tells the ad it was closed. */
    protected void close() {
        // The steps run in this order: leave the parent, run the close listener, then notify the
        // ad. Before setAd only the listener runs.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (onCloseListener != null) {
            onCloseListener.run();
        }
        if (ad != null) {
            ad.notifyClosed();
        }
    }

    private static void addIfPresent(List<View> views, View view) {
        // contains() uses View.equals, which is identity, so the same view is never added twice.
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text != null ? text : "");
        }
    }

    private void loadImage(ImageView view, String url) {
        // A null or empty URL leaves the view's current image. Glide binds the load to the style's
        // context.
        if (view != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(view);
        }
    }
}
