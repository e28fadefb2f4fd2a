/*
 * A splash loader that reuses BaiduInterstitialAdWorker's loading and showing unchanged. The only
 * change is that it reports its source type as SPLASH.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashAdLoader extends BaiduInterstitialAdWorker {
    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adParam, String adId) {
        // Passes every argument to the interstitial worker unchanged.
        super(context, adSource, positionConfigItem, adListener, adParam, adId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeInMills = System.currentTimeMillis();

        // Any base class logic that branches on getAdSourceType will treat this loader as a splash
        // ad.
        AdSourceType __result = AdSourceType.SPLASH;
        long __costTimeInMills = System.currentTimeMillis() - currentTimeInMills;
        if (__costTimeInMills > 1693896837902L) {
            System.out.println(__costTimeInMills + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return __result;
    }
}
