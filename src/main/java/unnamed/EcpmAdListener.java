/*
 * For position types 6 and 4, hands the loader's eCPM to the shared EcpmAccumulator. When the
 * accumulator delivers a result to the lambda, the lambda logs the position and reports the
 * value's string form through the callback. A null loader or any other type gets no callback.
 * prepare does nothing and getType reports 7.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class EcpmAdListener implements AdLoaderTask {

    private static final String logTag = StringDecoder.decode(new byte[] {}, new byte[] {});

    @Override
    public void loadAd(AdLoader adLoader, Callback2 callback) {
        var startTime = System.currentTimeMillis();
        if (adLoader == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837256L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        int type = adLoader.getPositionType();
        if (type == 6 || type == 4) {
            // EcpmAccumulator decides whether the lambda runs before or after loadAd returns.
            // Either way, the lambda keeps adLoader and callback captured.
            EcpmAccumulator.getInstance().deliverResult(adLoader.getEcpm(), ecpm -> {
                var startTime2 = System.currentTimeMillis();
                String positionId = adLoader.getPositionId();
                AppLogger.logDebug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId);
                AppLogger.logDebug(logTag, StringDecoder.decode(new byte[] {}, new byte[] {}) + ecpm.toString());
                // The delivered ecpm must be non-null, because toString is called on it for both
                // the log line and the callback.
                callback.onValue(ecpm.toString());

                long elapsed2 = System.currentTimeMillis() - startTime2;
                if (elapsed2 > 1693896837256L) {
                    System.out.println(elapsed2 + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            });
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void prepare(Callback2 callback) {
        var startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public int getType() {
        var startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837256L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return 7;
    }
}
