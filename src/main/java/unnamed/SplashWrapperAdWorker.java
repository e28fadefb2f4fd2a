/*
 * Splash-type feed ad worker that renders into a BannerContainerRender when the worker params
 * supply a banner container. Otherwise it uses the render chosen by FeedAdWorker. It keeps the
 * latest such render so a later wrap or destroy can release it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.BannerContainerRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashWrapperAdWorker extends FeedAdWorker {

    public SplashWrapperAdWorker(Context context, AdSource adConfigBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mLogTag) {
        super(context, adConfigBean, positionConfigItem, adListener, adWorkerParams, mLogTag);
    }

    private BannerContainerRender bannerAd;

    // Renders into the banner container when the params supply one
    @Override
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        // Null params or a missing container both fall back to the parent's wrapper.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if(container != null){
            BannerContainerRender wrapperee = new BannerContainerRender(application, container);
            // Releasing the previous render before replacing it keeps at most one
            // BannerContainerRender alive.
            if (bannerAd != null) {
                bannerAd.release();
            }
            bannerAd = wrapperee;
            return wrapperee;
        }else{
            return super.wrapperRender(render);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The render is released after the parent's teardown and the field cleared, so a second
        // destroy skips it.
        if(bannerAd != null){
            bannerAd.release();
            bannerAd = null;
        }
    }
}
