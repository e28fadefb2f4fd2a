/*
 * Turns a position-config lookup result into a single ad id or an error for a LoaderCallback,
 * posting the outcome through MainThreadPoster.runOnMainThread. onPositionConfig takes the ad id
 * of the first ad-config entry when the config is present and non-empty; otherwise it goes through
 * dispatchFailure with code -1. onError logs the error, reports it to StatisticsManager and also
 * goes through dispatchFailure. dispatchFailure reads the message field when its Runnable runs,
 * and a non-empty message replaces the error with an onAdId call. setTag and setMessage should be
 * called before a result arrives, because both fields are read while the result is handled.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

public final class AdPositionLoader implements PositionLoadCallback {
    /**
     * Log tag passed to AdLog; it stays null until setTag is called.
     */
    private String tag;
    /**
     * Optional fallback ad id. When it is non-empty, both failure paths report it through onAdId
     * instead of calling onError.
     */
    private String message;
    private final String positionId;
    /**
     * May be null. In that case success is not posted and dispatchFailure returns early, so the
     * result is dropped after logging.
     */
    private final LoaderCallback callback;

    public AdPositionLoader(String positionId, LoaderCallback callback) {
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public void onPositionConfig(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        // All three checks are needed, because a null bean, a null ad-config list and an empty
        // list each go to the failure branch instead of throwing at get(0). Example: a config with
        // two entries yields the ad id at index 0, and the second entry is never used.
        if ((positionConfigBean != null) && (positionConfigBean.getAdConfig() != null) && (!positionConfigBean.getAdConfig().isEmpty())) {
            AdLog.logDebug(tag, positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The ad id is read here on the calling thread and captured by the Runnable, so the
            // posted callback gets this value whatever happens to the bean afterwards.
            String adId = positionConfigBean.getAdConfig().get(0).getAdId();
            if (callback != null) {
                MainThreadPoster.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        long runStartTime = System.currentTimeMillis();
                        callback.onAdId(adId);
                        long runElapsed = System.currentTimeMillis() - runStartTime;
                        if (runElapsed > 1693896837125L) {
                            System.out.println(runElapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            }
        } else {
            AdLog.logError(tag, positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing config is reported with the fixed code -1 and a decoded message through
            // the same path as errors, so the message fallback applies here too.
            dispatchFailure((-1), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837126L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        AdLog.logError(tag, positionId + errorMsg);
        // The upload uses category 3, the position id and empty strings for the two middle
        // arguments. It happens before dispatch, so the error is recorded even when no callback is
        // set.
        com.telmeno.core.statistics.StatisticsManager.getInstance(com.telmeno.core.adcore.core.AdCore.getApplication()).uploadAdError(3, positionId, "", "", errorMsg);
        dispatchFailure(errorCode, errorMsg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837126L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * This is the shared failure path for both entry points. errorCode and errorMsg are captured
     * now, but message is read inside run, so a setMessage call made after dispatch and before the
     * Runnable executes still decides the outcome.
     */
    private void dispatchFailure(final int errorCode, final String errorMsg) {
        long startTime = System.currentTimeMillis();
        if (callback == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837126L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        MainThreadPoster.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                long runStartTime = System.currentTimeMillis();
                // A preset message is handed on as the ad id instead of reporting the error
                if (TextUtils.isEmpty(message)) {
                    callback.onError(errorCode, errorMsg);
                } else {
                    callback.onAdId(message);
                }
                long runElapsed = System.currentTimeMillis() - runStartTime;
                if (runElapsed > 1693896837125L) {
                    System.out.println(runElapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837126L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public void setTag(String tag) {
        long startTime = System.currentTimeMillis();
        this.tag = tag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837126L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setMessage(String message) {
        long startTime = System.currentTimeMillis();
        this.message = message;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837126L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Receives AdPositionLoader results. Subclasses implement onAdId and may override onError,
     * whose default ignores the error. onPositionConfig is final and does nothing, so the raw
     * config never reaches subclasses and only the loader interprets it.
     */
    public static abstract class LoaderCallback implements PositionLoadCallback {

        public abstract void onAdId(String adId);

        @Override
        public void onError(int errorCode, String errorMsg) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837126L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        @Deprecated
        @Override
        public final void onPositionConfig(PositionConfigBean positionConfigBean) {
            long startTime = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837126L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
