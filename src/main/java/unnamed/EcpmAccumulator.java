/*
 * Adds up the eCPM of each ad loader report into a running total for the current day and derives a
 * daily value from it, keeping the state in MMKV as JSON. A single instance, created lazily
 * through the holder class, reloads the count, total, daily value and its date from the store when
 * it is built. recordLoaderEcpm wraps the loader's eCPM as a BigDecimal through deliverResult and
 * hands it to updateEcpm. Under the write lock, updateEcpm resets the totals when the saved date
 * is not today, adds the new value, recomputes the daily value and saves it all. The callback gets
 * the new daily value as a string when isFirstToday holds and the value has changed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p>ClassName: EcpmAccumulator</p>
 * <p>Description: 累加统计广告ecpm</p>
 */
public class EcpmAccumulator implements AdLoaderTask {
    private static final String logTag = StringDecoder.decode(new byte[]{  },new byte[]{  });
    private static final String statsKey = StringDecoder.decode(new byte[]{  },new byte[]{  });
    private static final String dayKey = StringDecoder.decode(new byte[]{  },new byte[]{  });
    private static final String cacheKey = StringDecoder.decode(new byte[]{  },new byte[]{  });
    /**
     * Held as a write lock for the whole of updateEcpm, so the reset, the add and the save happen
     * as one step.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{  },new byte[]{  }), Locale.getDefault());
    private final MMKV store;

    /**
     * Number of reports added since the last daily reset; it is saved with the total.
     */
    private int showCount = 0;
    private BigDecimal accumulatedEcpm;
    private BigDecimal dayArpu;
    //当前arpu是哪一天的
    private String lastDate;

    /**
     * Private so that instances come only from InstanceHolder. Cached values are applied only when
     * the stored JSON parses to a non-null object.
     */
    private EcpmAccumulator() {
        store = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{  },new byte[]{  }));
        String data = store.getString(StringDecoder.decode(new byte[]{  },new byte[]{  }), null);
        if (!TextUtils.isEmpty(data)) {
            CacheData cacheData = JSON.parseObject(data, CacheData.class);
            if (cacheData != null) {
                this.showCount = cacheData.showCount;
                this.accumulatedEcpm = new BigDecimal(cacheData.ecpm);
                this.dayArpu = new BigDecimal(cacheData.arpu);
                this.lastDate = cacheData.day;
            }
        }
        // With no cache, both totals start at zero, so the first add and compare in updateEcpm
        // have a value to work on.
        if (this.accumulatedEcpm == null)
            this.accumulatedEcpm = new BigDecimal(0);
        if (this.dayArpu == null)
            this.dayArpu = new BigDecimal(0);
    }

    @Override
    public void recordLoaderEcpm(AdLoader loader, Callback2 callback) {
        // A null loader is dropped, and the callback is never called.
        if(loader == null) return;
        accumulateEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public void requestEcpm(Callback2 callback) {
        
    }

    @Override
    public int getPriority() {
        return 10;
    }

    private void accumulateEcpm(String positionId, double ecpm, Callback2 callback) {
        // deliverResult runs its callback at once on the same thread, so updateEcpm finishes
        // before this method returns.
        deliverResult(ecpm, bigDecimal -> updateEcpm(positionId, callback, bigDecimal));
    }
    
    private void updateEcpm(String positionId, Callback2 callback, BigDecimal ecpm) {
        lock.writeLock().lock();
        try {
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + positionId);
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + ecpm);
            // An empty lastDate, as on a fresh install, counts as not today, so the reset below
            // also runs on the first report.
            boolean isToday = isDateToday(this.lastDate);
            if (!isToday) {
                this.showCount = 0;
                this.accumulatedEcpm = new BigDecimal(0);
                this.dayArpu = new BigDecimal(0);
            }
            //累加次数
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + showCount);
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + this.accumulatedEcpm.toString());
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + this.dayArpu.toString());
            // Example: a total of 12.3456 gives 12.3456 × 100 / 1000 = 1.23456, which
            // RoundingMode.UP at scale 3 turns into 1.235.
            this.showCount++;
            this.accumulatedEcpm = this.accumulatedEcpm.add(ecpm);
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + this.showCount);
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }) + this.accumulatedEcpm.toString());
            //乘100再除以1000，向上保留3位小数
            BigDecimal newArpu = this.accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{},new byte[]{}) + newArpu.toString());
            //当天第一次上报
            if (isFirstToday()) {
                AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }));
                //判断arpu是否发生了变化
                boolean change = newArpu.compareTo(this.dayArpu) != 0;
                // compareTo ignores scale, so 1.2 and 1.200 count as unchanged and do not trigger
                // the callback.
                if (change) {
                    AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }));
                    if (callback != null)
                        callback.onResult(newArpu.toString());
                }
            } else {
               AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }));
            }
            AdLog.logDebug(logTag, StringDecoder.decode(new byte[]{  },new byte[]{  }));
            // The daily value and date are updated whether or not the callback ran, so the next
            // compare uses this result.
            this.dayArpu = newArpu;
            this.lastDate = dateFormat.format(System.currentTimeMillis());
            String cache = CacheData.toJson(showCount, this.accumulatedEcpm.toString(), this.dayArpu.toString(), this.lastDate);
            // The full state is written as one JSON string under cacheKey, which the constructor
            // reads back on the next start.
            this.store.putString(cacheKey, cache);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 将ecpm包装为BigDecimal后回调
     */
    public void deliverResult(double ecpm, ResultCallback callback) {
        // BigDecimal.valueOf uses the double's string form, so 0.1 becomes exactly 0.1 and not the
        // binary expansion.
        callback.result(BigDecimal.valueOf(ecpm));
    }

    /**
     * 返回当天累计的arpu
     */
    public BigDecimal getDayArpu() {
        // Read without taking the lock, and it may still hold the value of a previous day until
        // the next update resets it.
        return this.dayArpu;
    }

    /**
     * 判断这一天是否是第一次上报Arpu
     */
    private boolean isFirstToday() {
        // dayKey is written here only while it is empty, so once set, the stored date stays as it
        // is.
        String firstTime = store.getString(dayKey, null);
        if (TextUtils.isEmpty(firstTime)) {
            //第一次上报
            store.putString(dayKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            // True when the date stored under dayKey matches today's formatted date.
            return firstTime.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    /**
     * 判断给定日期是否为今天
     */
    private boolean isDateToday(String day) {
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        // Both sides go through the same dateFormat, so the match depends only on the formatted
        // day string.
        return day.equals(dateFormat.format(System.currentTimeMillis()));
    }

    public static EcpmAccumulator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the constructor and its
         * store read run once, at that point.
         */
        private static final EcpmAccumulator INSTANCE = new EcpmAccumulator();
    }

    public interface ResultCallback {
        void result(BigDecimal ecpm);
    }

    /**
     * The JSONField names set the keys in the stored JSON, and the constructor reads these four
     * fields back.
     */
    private static class CacheData {
        //累计次数
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        //累计ecpm
        @JSONField(name = "accumulativeEcpm")
        public String ecpm;
        //累计Arpu
        @JSONField(name = "accumulativeARPU")
        public String arpu;
        //当前arpu对应的日期
        @JSONField(name = "cacheDayARPU")
        public String day;

        /**
         * Builds a throwaway instance only to serialize it, since fastjson maps the public fields
         * through their JSONField names.
         */
        public static String toJson(int count, String ecpm, String arpu, String day) {
            CacheData cache = new CacheData();
            cache.showCount = count;
            cache.ecpm = ecpm;
            cache.arpu = arpu;
            cache.day = day;
            return JSON.toJSONString(cache);
        }
    }
}
