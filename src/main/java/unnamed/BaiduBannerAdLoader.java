/*
 * Banner loader that never loads an ad: as soon as loading starts it records a failure with code
 * -100 and hands control to the next loader in the chain. The only steps it takes on the container
 * are that doShow sets the host's banner container visible and that it reports no cache support.
 * destroy simply defers to the parent class. Each method times itself and prints the elapsed time
 * only when it exceeds a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BaiduBannerAdLoader extends AdLoader {
	private AdView adView;

	public BaiduBannerAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
							   IAdListener adListener, AdWorkerParams adWorkerParams, String showType) {
		super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, showType);
	}

	private final AtomicBoolean loading;

	{
		loading = new AtomicBoolean(false);
	}

	/**
	 * Called by the base loader once initialisation is done; here it ends the attempt at once.
	 */
	@Override
	protected void loadAfterInit() {
		long startTime=System.currentTimeMillis();
		// This deprecated loader always reports a failure and passes on to the next loader
		loadFailStat(-100, StringDecoder.decode(new byte[]{}, new byte[]{}));
		loadNext();
		long methodTime=System.currentTimeMillis()-startTime;
		if(methodTime>1693896837907L){
			System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
		}
	}

	/**
	 * Adds the ad view to the banner container at full width and height while the container is
	 * hidden, so the view is attached without being shown yet.
	 */
	private void addAdView() {
		long startTime=System.currentTimeMillis();
		params.getBannerContainer().setVisibility(View.GONE);
		params.getBannerContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		long methodTime=System.currentTimeMillis()-startTime;
		if(methodTime>1693896837907L){
			System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
		}
	}

	/**
	 * Only reveals the banner container taken from params; it does not add or create a view
	 * itself.
	 */
	@Override
	protected void doShow(Activity activity) {
		long startTime=System.currentTimeMillis();
		params.getBannerContainer().setVisibility(View.VISIBLE);
		long methodTime=System.currentTimeMillis()-startTime;
		if(methodTime>1693896837907L){
			System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
		}
	}

	/**
	 * Returns false, so this loader's result is never offered for caching.
	 */
	@Override
	public boolean isSupportCache() {
		long startTime=System.currentTimeMillis();
		long methodTime=System.currentTimeMillis()-startTime;
		if(methodTime>1693896837907L){
			System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
		}
		return false;
	}

	@Override
	public void destroy() {
		long startTime=System.currentTimeMillis();
		super.destroy();
		long methodTime=System.currentTimeMillis()-startTime;
		if(methodTime>1693896837907L){
			System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
		}
	}
}
