/*
 * The persisted form of one tracked install holds the package name, the click time and the ad bean
 * as a JSON string, and Gson serializes it as part of InstallTracker's map. The bean stays a
 * string until InstallTracker parses it back into a StatisticsAdBean to report an install.
 * isExpired decides when InstallTracker stops waiting for an entry.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.syvetor.vipgift.StringDecoder;

public class StoredInstall {

    /**
     * These annotations fix the JSON keys, so renaming the fields keeps data already stored
     * readable, while changing the annotation values does not.
     */
    @SerializedName("adAppPackageName")
    private String packageName;
    @SerializedName("clickTime")
    private long clickTime;
    /**
     * No annotation, so its JSON key is the field name. When it is null, InstallTracker drops the
     * entry without reporting.
     */
    private String beanJson;

    public String getPackageName() {
        long curTime = System.currentTimeMillis();
        String res = packageName;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public void setPackageName(String packageName) {
        long curTime = System.currentTimeMillis();
        this.packageName = packageName;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getClickTime() {
        long curTime = System.currentTimeMillis();
        long res = clickTime;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public void setClickTime(long clickTime) {
        long curTime = System.currentTimeMillis();
        this.clickTime = clickTime;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getBeanJson() {
        long curTime = System.currentTimeMillis();
        String res = beanJson;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public void setBeanJson(String beanJson) {
        long curTime = System.currentTimeMillis();
        this.beanJson = beanJson;
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True once three days have passed since clickTime: 3 * 24 * 60 * 60 * 1000L = 259 200 000 ms.
     * A click at time T counts as expired from T + 259 200 000 on, inclusive. A clickTime of 0,
     * such as an entry restored without a stored time, is always expired.
     */
    public boolean isExpired() {
        long curTime = System.currentTimeMillis();
        boolean res = (System.currentTimeMillis() - clickTime) >= (3 * 24 * 60 * 60 * 1000L);
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    @Override
    public String toString() {
        long curTime = System.currentTimeMillis();
        // Leaves out the bean JSON, so debug logs of the whole map show only package names and
        // click times.
        String res = StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + clickTime +
                '}';
        long spend = System.currentTimeMillis()-curTime;
        if (spend > 1693896837119L) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}
