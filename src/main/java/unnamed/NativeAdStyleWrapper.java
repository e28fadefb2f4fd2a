/*
 * Decorates a NativeAdRender so that its views sit inside a NativeAdContainer. The constructor
 * pulls the delegate's container out of its parent, puts a new NativeAdContainer in the same slot,
 * and nests the old container inside it. After that, getContainer hands out the wrapper, while
 * every other method forwards to the delegate and returns its result unchanged. The delegate's
 * container must already exist when the constructor runs. Once the wrapping is done, callers that
 * want the outermost view must use this wrapper's getContainer, not the delegate's.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeAdStyleWrapper implements NativeAdRender {
    /**
     * The wrapped style; every getter and setter except getContainer passes straight through to
     * it.
     */
    protected final NativeAdRender delegate;

    /**
     * The outer container created in the constructor and the only view this class creates.
     */
    protected final NativeAdContainer container;
    public NativeAdStyleWrapper(NativeAdRender nativeAd) {
        this.delegate = nativeAd;
        // Move the style's own container into a NativeAdContainer, keeping its place in the parent
        ViewGroup nativeAdContainer = nativeAd.getContainer();
        this.container = new NativeAdContainer(nativeAdContainer.getContext());
        if (nativeAdContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
            // Index and layout params are read before removal, because after removeView the parent
            // no longer holds the child. For example, a container at index 2 is replaced by the
            // wrapper at index 2 with the same params object.
            int index = parent.indexOfChild(nativeAdContainer);
            ViewGroup.LayoutParams layoutParams = nativeAdContainer.getLayoutParams();
            parent.removeView(nativeAdContainer);
            parent.addView(container, index, layoutParams);
            // inside the wrapper the style keeps its width and height; margins and gravity stay with the wrapper
            nativeAdContainer.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
        }
        // Android allows a view only one parent, so this addView succeeds because the old
        // container was removed above or never had a parent. In the parentless case the wrapper
        // itself is left unattached for the caller to place.
        this.container.addView(nativeAdContainer);
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        ImageView logoView = delegate.getLogoView();
        long elapsed = System.currentTimeMillis() - start;
        // Each forwarding method follows the same timing pattern: elapsed milliseconds are printed
        // only above a fixed threshold.
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return logoView;
    }

    @Override
    public Context getContext() {
        long start = System.currentTimeMillis();
        Context context = delegate.getContext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return context;
    }

    @Override
    public ViewGroup getRootView() {
        long start = System.currentTimeMillis();
        ViewGroup rootView = delegate.getRootView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        TextView titleView = delegate.getTitleView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return titleView;
    }

    @Override
    public ImageView getIconView() {
        long start = System.currentTimeMillis();
        ImageView iconView = delegate.getIconView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return iconView;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        TextView descriptionView = delegate.getDescriptionView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return descriptionView;
    }

    @Override
    public TextView getActionView() {
        long start = System.currentTimeMillis();
        TextView actionView = delegate.getActionView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return actionView;
    }

    @Override
    public void setAdTagVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setAdTagVisible(visible);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void setCloseVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setCloseVisible(visible);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View getMediaView() {
        long start = System.currentTimeMillis();
        View mediaView = delegate.getMediaView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return mediaView;
    }

    @Override
    public void setMediaVisible(boolean visible) {
        long start = System.currentTimeMillis();
        delegate.setMediaVisible(visible);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public ImageView getImageView() {
        long start = System.currentTimeMillis();
        ImageView imageView = delegate.getImageView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return imageView;
    }

    @Override
    public View getBannerView() {
        long start = System.currentTimeMillis();
        View bannerView = delegate.getBannerView();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bannerView;
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        int layoutId = delegate.getLayoutId();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return layoutId;
    }

    @Override
    public <T extends ViewGroup> T getContainer() {
        long start = System.currentTimeMillis();
        // Returns the outer wrapper rather than the delegate's container.
        NativeAdContainer container = this.container;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast is unchecked and T is chosen by the caller, so asking for a type that
        // NativeAdContainer is not fails with ClassCastException at the call site.
        return (T) container;
    }

    @Override
    public void setAd(BaseAdDisplay<?> baseAdDisplay) {
        long start = System.currentTimeMillis();
        // Binding the ad is left entirely to the delegate; the wrapper keeps no reference to it.
        delegate.setAd(baseAdDisplay);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed>1693896839073L) System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
