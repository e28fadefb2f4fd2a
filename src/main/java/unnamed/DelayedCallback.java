/*
 * Wraps a ResultCallback with a timeout: the constructor at once schedules a main-thread task that
 * delivers defaultValue after delayMs, and a real onResult before then cancels it. The delivered
 * flag lets the wrapped callback see only the first value from either path. afterResult runs only
 * on the timeout path, after the default value is handed on. The clock starts at construction, so
 * create this just before starting the request.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

/**
 * 超时回调：到时仍无结果则以默认值回调
 */
public class DelayedCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> callback;
    private final Runnable delayedTask;
    private Runnable afterResult;
    /**
     * Set when the wrapped callback is first invoked; any later value, real or default, is
     * dropped.
     */
    private boolean delivered;

    public DelayedCallback(ResultCallback<T> callback, int delayMs, T defaultValue) {
        this.callback = callback;

        delayedTask = () -> {
            deliver(defaultValue);  // 延时后执行回调
        };
        // With delayMs 3000 and no onResult within 3 s, the wrapped callback receives
        // defaultValue.
        MainThreadPoster.postOnMainDelayed(delayedTask, delayMs);  // 延时一定时间后执行
    }

    private void deliver(T data) {
        long startTime = System.currentTimeMillis();
        // The default goes through onResult so it passes the same single-delivery check as a real
        // result.
        onResult(data);
        if (afterResult != null) {
            afterResult.run();  // 处理后，执行后续操作
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void onResult(T data) {
        long startTime = System.currentTimeMillis();
        // Removing a task that has already run or is running does nothing, so this is harmless on
        // the timeout path.
        MainThreadPoster.removeMainCallbacks(delayedTask);  // 延时的任务被移除，因为如果接口回调成功了，则不需要处理超时回调了。
        if (callback != null && !delivered) {  // 超时已回调默认值时，迟到的结果不再回调
            delivered = true;
            callback.onResult(data);
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes effect only if set before the timeout fires; a real result never runs it.
     */
    public void setAfterResult(Runnable afterResult) {
        long startTime = System.currentTimeMillis();
        this.afterResult = afterResult;
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837260L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
