/*
 * Builds the ad loader for one source and position by checking the source type and then the
 * position's ad type. createLoader reads the source type from the AdSource and the ad type from
 * the position item, and falls back to an empty string or -1 when either is null. It then
 * constructs one of fourteen loaders, all given the same six arguments. When the source type does
 * not match, or the ad type is outside 2 to 15, no loader is built and the caller receives null.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;

public class AdLoaderFactory2 {
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String showType) {
        // Start time for the elapsed-time check just before the return.
        long startTime=System.currentTimeMillis();
        AdLoader ad = null;
        // A null source yields an empty platform string, so the equals call below cannot throw on
        // it.
        String platform = adSource != null ? adSource.getSourceType() : "";
        // A null position item yields -1, which matches no case and ends in the default branch.
        int type = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Only one source type is served here; the ad type picks the loader
        if (platform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Each case builds a different loader class from the same arguments; an ad type such
            // as 1 or 16 reaches default and leaves ad null.
            switch (type) {
                case 2:
                    ad = new AdLoaderType2(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 3:
                    ad = new BaiduInterstitialAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 4:
                    ad = new BaiduRewardVideoAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 5:
                    ad = new FullScreenVideoAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 6:
                    ad = new BaiduFeedAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 7:
                    ad = new BaiduBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 8:
                    ad = new BaiduNativeAdapter(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 9:
                    ad = new RewardVideoWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 10:
                    ad = new BaiduFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 11:
                    ad = new BaiduFeedAdWorker2(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 12:
                    ad = new BaiduExpressAd(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 13:
                    ad = new BaiduFeedAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 14:
                    ad = new BaiduNativeAdSource(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 15:
                    ad = new SplashAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                default:
                    break;
            }
        }
        // The elapsed time is printed only when it exceeds the fixed constant; otherwise the
        // method has no output.
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837909L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // Null unless both the source type and the ad type matched above, so callers must handle a
        // null loader.
        return ad;
    }
}
