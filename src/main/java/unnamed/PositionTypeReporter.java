/*
 * For ad loaders of position type 5 only, gets a BigDecimal eCPM from EcpmAccumulator and passes
 * its string form to the callback, logging the position id; refresh does nothing, and results
 * carry code 6.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PositionTypeReporter implements AdLoaderTask {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void report(AdLoader adLoader, Callback2 callback) {
        // A null loader, or any position type other than 5, is ignored without calling the
        // callback.
        if (null == adLoader) {
            return;
        }
        int positionType = adLoader.getPositionType();
        if (5 != positionType) {
            return;
        }

        final String positionId = adLoader.getPositionId();
        EcpmAccumulator.getInstance().deliverResult(adLoader.getEcpm(),
                ecpm -> reportResult(positionId, callback, ecpm)
        );
    }

    /**
     * Logs the position id and eCPM, then reports the eCPM's plain toString form.
     */
    private static void reportResult(String positionId, Callback2 callback, BigDecimal ecpm) {
        AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
        AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm.toString());
        callback.onResult(ecpm.toString());
    }

    @Override
    public void refresh(Callback2 callback) {

    }

    @Override
    public int getCode() {
        return 6;
    }
}
