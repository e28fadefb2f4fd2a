/*
 * Bidding loader built on CsjBiddingAdLoader that gets its bid token from the TTAdSdk ad manager.
 * On a load failure it records a stat and then calls loadNext, and its show step renders nothing.
 * Each override reads the clock before and after its work and prints the elapsed milliseconds only
 * past a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TTBiddingAdWorker extends CsjBiddingAdLoader {
    public TTBiddingAdWorker(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionId, IAdListener adListener, AdWorkerParams params, String adStyle) {
        super(ctx, sourceConfig, positionId, adListener, params, adStyle);
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // Builds the slot with buildAdSlot and asks the SDK manager for a bidding token, passing
        // true and 2. The token is returned unchanged.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1693896839019L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    /**
     * 加载出错
     */
    @Override
    protected void handleLoadFailure() {
        long startTime = System.currentTimeMillis();
        // The failure stat is recorded before loadNext, so it is logged ahead of any further
        // loading that loadNext starts.
        loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadNext();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1693896839019L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity act) {
        // Nothing runs between the two clock reads, so this override displays no ad and only
        // performs the timing check.
        long startTime = System.currentTimeMillis();
        long l = System.currentTimeMillis() - startTime;
        if (l > 1693896839019L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
