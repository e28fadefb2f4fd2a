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
        long startTime=System.currentTimeMillis();
        AdLoader ad = null;
        String platform = adSource != null ? adSource.getSourceType() : "";
        int type = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Only one source type is served here; the ad type picks the loader
        if (platform.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            switch (type) {
                case 2:
                    ad = new BaiduAdType2Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 3:
                    ad = new BaiduAdType3Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 4:
                    ad = new BaiduAdType4Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 5:
                    ad = new BaiduAdType5Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 6:
                    ad = new BaiduAdType6Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 7:
                    ad = new BaiduBannerAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 8:
                    ad = new BaiduAdType8Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 9:
                    ad = new BaiduAdType9Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 10:
                    ad = new BaiduAdType10Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 11:
                    ad = new BaiduAdType11Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 12:
                    ad = new BaiduAdType12Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 13:
                    ad = new BaiduAdType13Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 14:
                    ad = new BaiduAdType14Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                case 15:
                    ad = new BaiduAdType15Loader(context, adSource, positionConfigItem, adListener, adWorkerParams, showType);
                    break;
                default:
                    break;
            }
        }
        long methodTime=System.currentTimeMillis()-startTime;
        if(methodTime>1693896837909L){
            System.out.println(methodTime+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ad;
    }
}
