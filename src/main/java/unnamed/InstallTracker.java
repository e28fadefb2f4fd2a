/*
 * Tracks ad-driven app installs: each PendingInstall given to add is kept, keyed by package name,
 * until that package shows up as installed or its entry is three days old. The map is restored
 * from MMKV at construction and filled by savePending. checkInstalls runs on a dedicated
 * HandlerThread, reports installed packages through AdStatisticsReporter, drops them and persists
 * the remaining map asynchronously. A check runs at once after each add or flush, then repeats
 * every minute until the map is empty. Nothing is added or checked while AdCoreHelper reports
 * install tracking disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InstallTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String EXTRA_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, on the first getInstance
     * call, without explicit locking.
     */
    private static class Holder {
        private static final InstallTracker INSTANCE = new InstallTracker();
    }

    public static InstallTracker getInstance() {
        long curTime = System.currentTimeMillis();
        InstallTracker res = Holder.INSTANCE;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * Created lazily by the first scheduleCheck and never replaced, so every later check is posted
     * to the same thread.
     */
    private CheckThread worker;
    private final MMKV store;
    /**
     * 等待安装的广告,key是packageName
     */
    private final Map<String, StoredInstall> pendingInstalls = new ConcurrentHashMap<>();

    /**
     * Restores the pending map from stored JSON. An empty or missing string, or JSON that parses
     * to null, leaves the map empty. Restored entries are not checked until add or flush schedules
     * a check.
     */
    private InstallTracker() {

        this.store = MmkvHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String json = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(json)) {
            Map<String, StoredInstall> map = GsonUtils.fromJson(json, new TypeToken<Map<String, StoredInstall>>(){}.getType());
            if (map != null) {
                pendingInstalls.putAll(map);
            }
        }
    }

    /**
     * Starts a check of restored or earlier entries. It does nothing when tracking is off or the
     * map is empty, so in those cases no worker thread is created.
     */
    public void flush() {
        long curTime = System.currentTimeMillis();
        if (!AdCoreHelper.getInstance().isInstallTrackEnabled()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        scheduleCheck();
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null argument, which PendingInstall.create returns for beans it cannot track, is ignored.
     */
    public void add(PendingInstall pendingInstall) {
        long curTime = System.currentTimeMillis();
        if (!AdCoreHelper.getInstance().isInstallTrackEnabled()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (pendingInstall == null) {
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        savePending(pendingInstall);
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A package that is already installed at click time is not stored, so only later installs get
     * reported. A second click for the same package replaces the earlier entry, restarting its
     * three-day window. The map is not written to storage here; that happens when the scheduled
     * check calls saveLater.
     */
    private void savePending(PendingInstall pendingInstall) {
        long curTime = System.currentTimeMillis();
        StoredInstall storedInstall = new StoredInstall();
        String pkgName = pendingInstall.getPackageName();
        if (AppUtils.isAppInstalled(pkgName)) {
            AppLogger.logInfo(TAG,
                    pkgName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        storedInstall.setPackageName(pkgName);
        storedInstall.setClickTime(pendingInstall.getCreateTime());
        storedInstall.setBeanJson(GsonUtils.toJson(pendingInstall.bean));
        pendingInstalls.put(pkgName, storedInstall);
        // postCheck clears anything queued, so this replaces a pending one-minute recheck with an
        // immediate check.
        scheduleCheck();
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837121L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void scheduleCheck() {
        long curTime = System.currentTimeMillis();
        // The first call starts the thread. startWorker must finish before postCheck, since
        // postCheck uses the Handler it creates.
        if (worker == null) {
            worker = new CheckThread(this::checkInstalls);
            worker.startWorker();
        }
        if (!pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            worker.postCheck(0);
        }
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837121L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs on the worker thread. Expired entries (see StoredInstall.isExpired) are dropped without
     * a report. Installed ones are reported once with install set to true and then dropped. The
     * rest stay for the next round.
     */
    private void checkInstalls() {
        long curTime = System.currentTimeMillis();
        if (pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837121L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AdCoreHelper.isDebug()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingInstalls);
        }
        Set<String> keys = pendingInstalls.keySet();
        Iterator<String> iterator = keys.iterator();
        // Deletions are collected first and applied after the loop, so the key set is not changed
        // while it is iterated.
        List<String> delPkgNames = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            if (pendingInstalls.get(packageName).isExpired()) {
                AppLogger.logInfo(TAG,
                        packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                delPkgNames.add(packageName);
                continue;
            }
            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            if (isInstalled) {
                AppLogger.logInfo(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                String beanJson = pendingInstalls.get(packageName).getBeanJson();

                // An entry without bean JSON is dropped without a report.
                if (beanJson != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(beanJson, StatisticsAdBean.class);
                    bean.setInstall(true);
                    AdStatisticsReporter.reportAdInstallClick(bean);
                }
                delPkgNames.add(packageName);
            } else {
                AppLogger.logInfo(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        for (String packageName : delPkgNames) {
            pendingInstalls.remove(packageName);
        }
        // Persists after every check, even when nothing changed, so removed entries do not come
        // back on the next start.
        saveLater();
        if (!pendingInstalls.isEmpty()) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // While any entry is left, the next check runs in 1000 * 60 = 60 000 ms. When the map
            // empties, nothing is posted and the thread idles until the next scheduleCheck.
            worker.postCheck(1000 * 60);
        } else {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837121L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Queues the write on CachedExecutor instead of writing inline. save reads the map as it is
     * when the task runs, which may include later changes.
     */
    private void saveLater() {
        long curTime = System.currentTimeMillis();
        CachedExecutor.getInstance().submitTask(this::save);
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837121L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void save() {
        long curTime = System.currentTimeMillis();
        store.encode(STORE_KEY, GsonUtils.toJson(pendingInstalls));
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837121L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * One background thread for the check task. Runs posted to its Handler execute one after
     * another on its Looper, so checkInstalls never overlaps with itself.
     */
    private static class CheckThread extends HandlerThread {

        private Handler worker;
        private final Runnable task;

        public CheckThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        private void startWorker() {
            long curTime = System.currentTimeMillis();
            // start must come before getLooper, which blocks until the thread has created its
            // Looper and returns null if the thread was never started.
            start();
            if (worker == null) {
                worker = new Handler(getLooper());
            }
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void postCheck(long delayMs) {
            long curTime = System.currentTimeMillis();
            // Removing every queued callback first keeps at most one run of task pending, whatever
            // delay was queued before.
            worker.removeCallbacksAndMessages(null);
            worker.postDelayed(task, delayMs);
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
