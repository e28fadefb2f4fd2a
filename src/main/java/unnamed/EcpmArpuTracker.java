/*
 * Keeps a running total of ad eCPM values and a derived ARPU figure, saved as JSON in MMKV, and
 * reports the ARPU only while the user is within 24 hours of attribution. The constructor restores
 * the show count, the eCPM sum and the last ARPU. report passes the loader's position id and eCPM
 * to reportEcpm, which hands the eCPM to EcpmAccumulator. In the result callback, under the write
 * lock, it adds the value to the sum, recomputes ARPU, reports it if it changed, and saves the new
 * state. refresh does nothing here.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmArpuTracker implements AdLoaderTask {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = com.telmeno.core.base.utils.MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));
    private int adShowCount = 0;

    private BigDecimal accumulatedEcpm, accumulatedArpu;

    public EcpmArpuTracker() {
        // 初始化信息
        String jsonState = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Missing or empty stored JSON, or a parse that returns null, leaves the count at 0 and
        // both totals null, and the checks below turn those into zero.
        if (!TextUtils.isEmpty(jsonState)) {
            EcpmState state = JSON.parseObject(jsonState, EcpmState.class);
            if (state != null) {
                adShowCount = state.adShowCount;
                accumulatedEcpm = new BigDecimal(state.accumulatedEcpm);
                accumulatedArpu = new BigDecimal(state.accumulatedArpu);
            }
        }
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (accumulatedArpu == null) {
            accumulatedArpu = new BigDecimal(0);
        }
    }

    @Override
    public void report(AdLoader adLoader, Callback2 callback) {
        reportEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
    }

    @Override
    public void refresh(Callback2 callback) {

    }

    /**
     * Returns at once, reporting nothing and leaving the totals unchanged, once more than
     * 86,400,000 ms (24 h) have passed since attribution; with no user service the check is
     * skipped.
     */
    private void reportEcpm(String positionId, double ecpm, Callback2 callback) {
        // 判断用户归因后多久上报
        IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long userAttributionTime = userService.getUserAttributionTime();
            if (System.currentTimeMillis() - userAttributionTime > 24 * 3600 * 1000L) {
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
        // The lambda adds the BigDecimal that EcpmAccumulator.deliverResult supplies, not the raw
        // double, and every change to the count and totals happens inside the write lock.
        EcpmAccumulator.getInstance().deliverResult(ecpm, tempEcpm -> {
            lock.writeLock().lock();
            try {
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + tempEcpm);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedArpu.toString());

                adShowCount += 1;
                accumulatedEcpm = accumulatedEcpm.add(tempEcpm);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adShowCount);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());

                // ARPU is the eCPM sum times 100 divided by 1000, kept to three decimals and
                // rounded away from zero. A sum of 12.34 gives 1234.00 / 1000 = 1.234, and a sum
                // of 0.0015 gives 0.00015, which rounds up to 0.001.
                BigDecimal arpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
                // 判断用户归因后多久上报 如果24小时后上报,就不上报
                if (userService != null) {
                    long userAttributionTime = userService.getUserAttributionTime();
                    if (System.currentTimeMillis() - userAttributionTime <= 24 * 3600 * 1000L) {
                        // arpu 如果不一致的情况下,才回传数据
                        if (arpu.compareTo(accumulatedArpu) != 0) {
                            AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (callback != null) {
                                callback.onResult(arpu.toString());
                            }
                        }
                    } else {
                        AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                AppLogger.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Stored whether or not it was reported, so the next comparison is made against
                // the latest computed value.
                accumulatedArpu = arpu;

                // 信息持久化
                String jsonState = EcpmState.toJson(adShowCount, accumulatedEcpm.toString(), accumulatedArpu.toString());
                store.encode(STATE_KEY, jsonState);
            } finally {
                lock.writeLock().unlock();
            }
        });
    }

    @Override
    public int getCode() {
        // ReporterRegistry sends this code with each callback result.
        return 10029;
    }

    /**
     * The totals are held as strings so the BigDecimal values survive the JSON round trip exactly;
     * the JSONField names are the keys in the stored JSON.
     */
    private static class EcpmState {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;

        public static String toJson(int adShowCount, String ecpm, String arpu) {
            EcpmState state = new EcpmState();
            state.adShowCount = adShowCount;
            state.accumulatedEcpm = ecpm;
            state.accumulatedArpu = arpu;
            return JSON.toJSONString(state);
        }
    }
}
