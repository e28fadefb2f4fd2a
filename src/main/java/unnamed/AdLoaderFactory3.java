/*
 * Picks and builds the ad loader for one ad position from two inputs: the ad source's type string
 * and the position config's integer ad type. Only one source type is handled. Within it, each
 * supported ad type number maps to one loader class, and every class gets the same six constructor
 * arguments unchanged. Any other source type, or an ad type with no case, gives null, so callers
 * must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 广告加载器工厂类
 */
public class AdLoaderFactory3 {
    
    /**
     * 创建广告加载器实例
     * @param context 上下文
     * @param adSource 广告源
     * @param configItem 广告配置项
     * @param listener 广告监听器
     * @param params 广告工作器参数
     * @param templateId 模板ID
     * @return 广告加载器实例，如果广告源类型或广告类型不匹配则返回null
     */
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
            IAdListener listener, AdWorkerParams params, String templateId) {
        // Null inputs do not throw. A null adSource leaves sourceType empty, and a null configItem
        // gives adType -1, which matches no case below.
        long startTime = System.currentTimeMillis();
        // 获取广告源类型
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // 获取广告类型
        int adType = configItem != null ? configItem.getAdType() : -1;
        AdLoader adLoader = null;
        
        // 仅处理特定的广告源类型
        if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The ad type codes are not contiguous. For example, 3, 9, 10, 11, 13, 14, 18, 19 and
            // 24 have no case and fall through with adLoader still null. Adding a new type means
            // adding a case here with the same argument list.
            switch (adType) {
                case 1:
                    // Every branch passes context, adSource, configItem, listener, params and
                    // templateId in the same order, so a loader constructor with a different
                    // signature cannot be added without changing this call.
                    adLoader = new TtRewardVideoAdLoader(context, adSource, configItem, listener, params, templateId);
                    break;
                case 2:
                    adLoader = new FeedAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 4:
                    adLoader = new FullScreenVideoAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 5:
                    adLoader = new NativeRenderAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 6:
                    adLoader = new TTBannerAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 7:
                    adLoader = new SplashAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 8:
                    adLoader = new TTExpressBannerAd(context, adSource, configItem, listener, params, templateId);
                    break;
                case 12:
                    adLoader = new ExpressInteractionAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 15:
                    adLoader = new ToutiaoNativeAd(context, adSource, configItem, listener, params, templateId);
                    break;
                case 16:
                    adLoader = new PangleNativeAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 17:
                    adLoader = new ToutiaoDrawFeedAd(context, adSource, configItem, listener, params, templateId);
                    break;
                case 20:
                    adLoader = new ExpressBannerAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 21:
                    adLoader = new FullScreenVideoAdWorker2(context, adSource, configItem, listener, params, templateId);
                    break;
                case 22:
                    adLoader = new SplashWrapperAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 23:
                    adLoader = new FullScreenVideoWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 25:
                    adLoader = new TtFullScreenVideoWorker(context, adSource, configItem, listener, params, templateId);
                    break;
                case 26:
                    adLoader = new TTBiddingAdWorker(context, adSource, configItem, listener, params, templateId);
                    break;
            }
        }
        

        long cost = System.currentTimeMillis() - startTime;
        if(cost>1693896839034L) {
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A null result means either the source type did not match or the ad type had no case. The
        // caller cannot tell the two apart from the return value.
        return adLoader;
    }
}
