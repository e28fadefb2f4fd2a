/*
 * Handles app-download progress callbacks from the ad SDK's TTAppDownloadListener interface. Of
 * the six callbacks, only onInstalled has an effect: it writes an error-level log entry that names
 * the installed file and app. The idle, active, paused, failed and finished callbacks only read
 * the clock twice and compare the gap with a fixed constant, so they ignore their byte counts and
 * names. The constructor takes an AdLoader but stores no reference to it, so instances hold no
 * state.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * The loader argument is discarded and nothing in this class can reach it afterwards, so
     * passing null changes no behaviour here.
     */
    public AdDownloadListener(AdLoader adLoader) {
    }

    @Override
    public void onIdle() {
        // Nothing runs between the two clock reads, so elapsed is only the gap between them, and
        // the print below runs only when that gap exceeds the constant.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long startTime = System.currentTimeMillis();
        // The message is the file name, some decoded text and the app name concatenated, so a null
        // fileName or appName prints as the text null rather than throwing.
        AdLog.logError(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), fileName + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + appName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896839014L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
