/*
 * Specializes RewardVideoWorker2 for rewarded video by returning AdSourceType.REWARD_VIDEO from
 * getAdSourceType. The constructor passes every argument unchanged to the parent, and no other
 * behaviour is overridden.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import com.syvetor.vipgift.StringDecoder;

public class RewardVideoAdWorker extends RewardVideoWorker2 {

    public RewardVideoAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem platPositionCfgItem, IAdListener adListener, AdWorkerParams params, String reqId) {
        super(ctx, adsource, platPositionCfgItem,adListener, params, reqId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896839081L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

}
