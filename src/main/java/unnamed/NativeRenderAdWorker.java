/*
 * Feed ad worker whose show step renders a native interaction ad; the constructor passes every
 * argument unchanged to FeedAdWorker.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class NativeRenderAdWorker extends FeedAdWorker {

    public NativeRenderAdWorker(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionId, IAdListener adListener, AdWorkerParams params, String adStyle) {
        super(ctx, sourceConfig, positionId, adListener, params, adStyle);
    }

    @Override
    protected void doShow(Activity act) {
        // Times renderNativeInteraction in milliseconds. The elapsed value is printed with a
        // decoded suffix only when it exceeds the fixed threshold.
        long startTime = System.currentTimeMillis();
        renderNativeInteraction(act);
        long l = System.currentTimeMillis() - startTime;
        if (l > 1693896839019L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
