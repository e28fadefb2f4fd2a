/*
 * Specializes the inherited native ad loader for interaction placements. Construction passes every
 * argument straight to the parent, showing renders the loaded ad as a native interaction view in
 * the given activity, and the reported source type is fixed to INTERACTION.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 插屏广告加载器
 */
public class InteractionAdWorker extends KsNativeAdLoader {

    /**
     * Adds no state of its own; all six arguments, including the position id, are handed unchanged
     * to the parent loader.
     */
    public InteractionAdWorker(Context ctx, AdSource loadParam, PositionConfigBean.PositionConfigItem requestInfo, IAdListener adListener, AdWorkerParams excitationLoadParam, String posId) {
        super(ctx, loadParam, requestInfo, adListener, excitationLoadParam, posId);
    }


    /**
     * Display is delegated entirely to the inherited renderNativeInteraction call, using the
     * caller's activity.
     */
    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        renderNativeInteraction(activity);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896836787L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always reports INTERACTION, whichever source or position config was supplied at
     * construction.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1693896836787L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

}
