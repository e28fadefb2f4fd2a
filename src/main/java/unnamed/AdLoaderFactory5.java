/*
 * Chooses which ad worker to build for one ad placement. When the ad source's type string matches
 * one fixed decoded value, the position's numeric ad type selects one of four loader classes, and
 * all four get the same constructor arguments. Any other source type or ad type gives null, so
 * callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory5 {

    public static AdLoader createAdLoader(Context context, AdSource adSourceItem, PositionConfigBean.PositionConfigItem config, IAdListener listener, AdWorkerParams params, String mPosId) {
        long _st = System.currentTimeMillis();
        // A null source becomes an empty type and a null config becomes -1, so neither null throws
        // here; both then fall through to a null result.
        String adSourceType = adSourceItem == null ? "" : adSourceItem.getSourceType();
        int adType = config == null ? -1 : config.getAdType();
        AdLoader adWorker = null;
        // only one ad source type is handled by this factory
        if (adSourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Ad types 1 to 4 each map to one worker class; for example, adType 3 builds a
            // SigmobInterstitialWorker, while 0 or 5 leaves adWorker null.
            if (adType == 1) {
                adWorker = new SigmobSplashAd(context, adSourceItem, config, listener, params, mPosId);
            } else if (adType == 2) {
                adWorker = new RewardVideoAdWorker2(context, adSourceItem, config, listener, params, mPosId);
            } else if (adType == 3) {
                adWorker = new SigmobInterstitialWorker(context, adSourceItem, config, listener, params, mPosId);
            } else if (adType == 4) {
                adWorker = new WindNativeAdLoader(context, adSourceItem, config, listener, params, mPosId);
            }
        }
        long _et = System.currentTimeMillis();
        long _cost = _et - _st;
        // The elapsed time is printed only when it exceeds this fixed threshold; the worker is
        // returned either way.
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adWorker;
    }

}
