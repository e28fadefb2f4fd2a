/*
 * A NativeUnifiedAdWorker reported as a SPLASH source. When the worker params carry a banner
 * container, it renders into a BannerContainerRender built on that container instead of the
 * parent's wrapped render. Only the newest such render is kept in bannerView. The previous one is
 * released each time wrapperRender builds another, and the kept one is released on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.BannerContainerRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashAdWorker2 extends NativeUnifiedAdWorker {
    /**
     * Holds at most one container render: null until wrapperRender finds a container, and null
     * again after destroy.
     */
    private BannerContainerRender bannerView;

    public SplashAdWorker2(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem platPositionCfgItem, IAdListener adListener, AdWorkerParams params, String reqId) {
        super(ctx, adsource,platPositionCfgItem, adListener, params, reqId);
    }

    @Override
    protected NativeAdRender wrapperRender(NativeAdRender view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Null params are treated the same as having no banner container.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer != null) {
            BannerContainerRender bannerView = new BannerContainerRender(this.application, bannerContainer);
            // The old render is released before it is replaced, so calling wrapperRender twice
            // leaves nothing unreleased.
            if (this.bannerView != null) {
                this.bannerView.release();
            }
            this.bannerView = bannerView;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1693896839081L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // In this branch the view passed in is not used; the container render replaces it
            // entirely.
            return bannerView;
        }
        // With no container, rendering falls back to the parent's wrapper for the given view.
        NativeAdRender superRender = super.wrapperRender(view);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839081L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return superRender;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839081L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Parent teardown runs first. Clearing the field afterwards makes a second destroy skip
        // the release.
        super.destroy();
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839081L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
