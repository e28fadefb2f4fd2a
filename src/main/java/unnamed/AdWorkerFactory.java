/*
 * Builds the ad loader for one ad placement, choosing the concrete worker from the ad source's
 * type and the placement's ad type. It is a single static method: it reads the two keys, picks one
 * constructor, and passes the same six arguments to it unchanged. If no rule matches, it returns
 * null instead of throwing, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdWorkerFactory {
    /**
     * Each branch forwards context, source, placement, listener, params and str as they are; the
     * factory stores nothing and keeps no state between calls.
     */
    public static AdLoader createAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        long startTime = System.currentTimeMillis();
        // A null source becomes the empty string, whose hash is 0, so the check below fails and
        // the method returns null.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null placement becomes -1, which matches none of the ad-type branches, so the result
        // is null even for a matching source.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        GdtRewardVideoLoader gdtRewardVideoLoader = null;
        // Only a source type equal to this one decoded string gets any worker; the hash comparison
        // just rejects most other strings before equals runs.
        if (sourceType.hashCode() == 70423 && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (adType == 3) {
                gdtRewardVideoLoader = new NativeExpressAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 22) {
                gdtRewardVideoLoader = new SplashAdWorker2(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 23) {
                gdtRewardVideoLoader = new GdtRewardVideoAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType != 6) {
                // The switch has no default, so an ad type such as 4 or 14 leaves the loader null.
                switch (adType) {
                    case 7:
                        gdtRewardVideoLoader = new NativeUnifiedAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 8:
                        gdtRewardVideoLoader = new SplashAdWorker3(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 9:
                        gdtRewardVideoLoader = new GdtInterstitialWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 10:
                        gdtRewardVideoLoader = new Ad10Worker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 11:
                        gdtRewardVideoLoader = new GdtNativeAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 12:
                        gdtRewardVideoLoader = new GdtInterstitialAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                    case 13:
                        gdtRewardVideoLoader = new RewardVideoAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
                        break;
                }
            } else {
                gdtRewardVideoLoader = new RewardVideoWorker2(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839087L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The declared type of this variable is GdtRewardVideoLoader, and it is returned as
        // AdLoader, so every worker chosen above must be assignable to both.
        return gdtRewardVideoLoader;
    }
}
