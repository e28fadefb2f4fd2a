/*
 * Maps an ad source and a position's ad type to the matching loader subclass, each built from the
 * same six constructor arguments. Only one provider is handled here: the source type must equal
 * one decoded name, and the position's numeric ad type then picks the class. Any other provider,
 * or a type with no case, yields null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class AdLoaderFactory4 {

    /**
     * Returns a new loader on each call and caches nothing, so two calls with the same inputs give
     * two independent loaders.
     */
    public static AdLoader createLoader(Context context, AdSource sourceConfig,
                                        PositionConfigBean.PositionConfigItem positionConfig,
                                        IAdListener adListener,
                                        AdWorkerParams params,
                                        String sdkParseData){
        AdLoader loader = null;

        // Null inputs fall back to an empty provider and type -1 instead of throwing; with a null
        // position the type -1 matches no case, so the method returns null.
        String provider = sourceConfig != null ? sourceConfig.getSourceType() : "";
        int adType = positionConfig != null ? positionConfig.getAdType() : -1;
        if (provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                switch (adType){
                    case 1:
                        loader = new RewardVideoAdapter(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    // Types 2 and 11 both build a KsNativeAdLoader, so these two position types
                    // share one implementation.
                    case 2:
                        loader = new KsNativeAdLoader(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 3:
                        loader = new KsInterstitialAdapter(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 7:
                        loader = new KsSplashAdWorker(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;

                    case 4:
                        loader = new KsFullScreenAdapter(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 5:
                        loader = new InteractionAdWorker(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 9:
                        loader = new KsFullScreenVideoSource(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 10:
                        loader = new KuaishouDrawAdWorker(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;
                    case 11:
                        loader = new KsNativeAdLoader(context, sourceConfig, positionConfig, adListener, params, sdkParseData);
                        break;

                }
        }


        return loader;
    }
}
