/*
 * Picks a loader for an ad source and its position config. Only one source type paired with ad
 * type 1 yields a NativeAdLoader, and every other pairing returns null, so callers must check the
 * result.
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
 * 用于创建AdLoader的工厂类
 *
 */
public class AdLoaderFactory {

	/**
	 * 用于创建AdLoader的方法
	 * 
	 * @param context
	 *            上下文信息
	 * @param adSource
	 *            广告源
	 * @param configItem
	 *            广告源配置项
	 * @param listener
	 *            广告监听
	 * @param adWorkerParams
	 *            广告参数
	 * @param route
	 *            广告路由标记
	 * @return AdLoader，不匹配时为null
	 */
	public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, IAdListener listener, AdWorkerParams adWorkerParams, String route) {
		// The -1 default never passes the adType == 1 test, so a null configItem always leads to a
		// null return; the empty default type lets equals run without a null check on adSource.
		String adSourceType = "";
		int adType = -1;

		if (adSource != null) {
			adSourceType = adSource.getSourceType();
		}

		if (configItem != null) {
			adType = configItem.getAdType();
		}

		if (adSourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && adType == 1) {
			return new NativeAdLoader(context, adSource, configItem, listener, adWorkerParams, route);
		}
		return null;
	}

}
