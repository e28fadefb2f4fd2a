/*
 * Captures an ad click that may lead to an install: the ad's statistics bean, the package name
 * read from it and the creation time. create filters out beans that cannot be tracked.
 * InstallTracker.add turns the result into a StoredInstall whose click time is createTime.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import com.syvetor.vipgift.StringDecoder;

public class PendingInstall {

    private final String packageName;
    /**
     * Milliseconds since the epoch; InstallTracker stores it as the click time that
     * StoredInstall.isExpired measures from.
     */
    private final long createTime;
    /**
     * InstallTracker serializes this bean to JSON and reports it once the package is installed.
     */
    public final StatisticsAdBean bean;

    /**
     * @return null表示不用追踪
     */
    public static PendingInstall create(StatisticsAdBean bean) {
        // Returns null for a null bean or an empty package name. Otherwise the time is taken here,
        // so the click time is the moment create is called.
        long curTime = System.currentTimeMillis();
        if (bean == null) {
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            long spend = System.currentTimeMillis()-curTime;
            if (spend > 1693896837120L) {
                System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        PendingInstall res = new PendingInstall(bean, System.currentTimeMillis());
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * Private, so every instance has passed create's null and empty-package checks. The package
     * name is read once here and stays fixed.
     */
    private PendingInstall(StatisticsAdBean bean, long clickTime) {
        this.createTime = clickTime;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    public String getPackageName() {
        long curTime = System.currentTimeMillis();
        String res = packageName;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public long getCreateTime() {
        long curTime = System.currentTimeMillis();
        long res = createTime;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837120L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}
