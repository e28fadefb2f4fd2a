/*
 * Obtains a device identifier from the FMAgent SDK and hands it to callers who ask for it. init
 * builds the SDK options and starts initialization on a background thread. The identifier can then
 * arrive from the SDK callback or from the onEvent call made after init, and each arrival goes
 * through notifyResult. requestDeviceId answers at once from an earlier result or from a saved
 * copy under seven days old; otherwise it queues the listener until a result arrives or a stored
 * delay ends and flushPending answers with whatever exists. Static fields carry this state between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprint {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by the SDK callback with tag 0, which is SOURCE_CALLBACK; resolveCachedId prefers it
     * over initResult.
     */
    public static Pair<String, Integer> callbackResult;
    /**
     * Set after FMAgent.onEvent returns, tagged 1, which is SOURCE_INIT; used only while
     * callbackResult is still null.
     */
    public static Pair<String, Integer> initResult;

    /**
     * Reset by init; every elapsed time this class reports is measured from it.
     */
    public static long startTime = SystemClock.elapsedRealtime();

    public interface ResultCallback
    {
        /**
         * May receive an empty string when no identifier exists by the time the request is
         * answered.
         */
        void onResult(String result);
    }

    /**
     * Copy-on-write, so the loops in notifyResult and flushPending iterate over a stable snapshot
     * even if requestDeviceId adds a listener concurrently.
     */
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Last identifier handed to listeners; null until the first request is answered.
     */
    private static String deviceId;
    //是否已有结果返回了
    private static final AtomicBoolean resolved = new AtomicBoolean(false);
    /**
     * Lets notifyResult make its reportLongValue call only once, for whichever result arrives
     * first.
     */
    private static final AtomicBoolean reported = new AtomicBoolean(false);
    public static final int SOURCE_CALLBACK = 0;
    public static final int SOURCE_INIT = 1;
    public static final int SOURCE_NONE = -1;


    /**
     * Only records the start time and builds the options on the calling thread. FMAgent.init runs
     * on a background thread, so this method returns before any identifier exists.
     */
    public static void init(Context context)
    {
        long start = System.currentTimeMillis();
        AppLogger.logInfo(TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
        startTime = SystemClock.elapsedRealtime();
        // Production mode with the install-package list and sensors disabled; the callback below
        // is one of the two routes by which an identifier arrives.
        TDOption build = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String result) {
                        long start = System.currentTimeMillis();
                        AppLogger.logInfo(
                                StringDecoder.decode(new byte[]{},new byte[]{}),
                                        StringDecoder.decode(new byte[]{},new byte[]{})+(SystemClock.elapsedRealtime()-startTime)+StringDecoder.decode(new byte[]{},new byte[]{})+result);
                        // Stored before notifyResult, so a later resolveCachedId, for example in
                        // flushPending, still sees it when no listener was waiting.
                        callbackResult = new Pair<>(result,0);
                        long notifyResultStart = System.currentTimeMillis();
                        notifyResult(result,SOURCE_CALLBACK,startTime);
                        long notifyResultEnd = System.currentTimeMillis();
                        if (notifyResultEnd - notifyResultStart > 1693896837343L) {
                            System.out.println(notifyResultEnd - notifyResultStart + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                        // Only non-empty results replace the saved copy that requestDeviceId falls
                        // back to.
                        if (!TextUtils.isEmpty(result)) {
                            PrefsStore.saveString(result);
                        }
                        // Runs for every callback result, including an empty one.
                        new BlackPkgNetController(context).request(result,null,null);
                        long end = System.currentTimeMillis();
                        if (end - start > 1693896837343L) {
                            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                })
                .build();
        MainThreadPoster.runOnBackground(() ->{
            initSdk(context,build);
        });
        AppLogger.logInfo(
                TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Runs on the background thread started by init.
     */
    private static void initSdk(Context context,TDOption tdOption) {
        long start = System.currentTimeMillis();
        try {
            FMAgent.init(context, tdOption);
        } catch (Exception e) {
            AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
        String blackBox = FMAgent.onEvent(context);
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}) + blackBox);
        initResult = new Pair<>(blackBox, 1);
        notifyResult(blackBox, SOURCE_INIT,startTime);
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * The stored value is read back by requestDeviceId as the delay before flushPending runs. A
     * value of 0 makes requests answer immediately, even with an empty result.
     */
    public static void saveTimestamp(long timestamp) {
        long start = System.currentTimeMillis();
        AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
        PrefsStore.saveLong(timestamp);
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Delivers only when the result is non-empty, a listener is waiting and the current request is
     * not yet resolved. An empty result or an empty queue leaves the waiting to flushPending. The
     * startTime parameter shadows the static field, but both callers pass that same value.
     */
    private static void notifyResult(String result,int source,long startTime)
    {
        long b = System.currentTimeMillis();
        if (!TextUtils.isEmpty(result) && pendingCallbacks.size() > 0 && !resolved.get()) {
            resolved.set(true);
            deviceId = result;  // 存下来
            for (ResultCallback listener : pendingCallbacks) {
                listener.onResult(result);
            }
            pendingCallbacks.clear();
            EventReporter.reportIntAndLong(!TextUtils.isEmpty(result),SOURCE_NONE,(SystemClock.elapsedRealtime()-startTime));
            AppLogger.logInfo(
                    TAG,StringDecoder.decode(new byte[]{},new byte[]{})+result+StringDecoder.decode(new byte[]{},new byte[]{})+source);
        }
        // Independent of delivery: only the first call reports its source and elapsed time, and
        // later calls return here.
        if (reported.get())
        {
            long e = System.currentTimeMillis();
            if (e - b > 1693896837343L) {
                System.out.println(e - b + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        reported.set(true);
        EventReporter.reportLongValue(false,(SystemClock.elapsedRealtime()-startTime),source);
        long e = System.currentTimeMillis();
        if (e - b > 1693896837343L) {
            System.out.println(e - b + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Clears resolved first, so each new request can be answered even after an earlier one was.
     */
    public static void requestDeviceId(ResultCallback listener) {
        long start = System.currentTimeMillis();
        AppLogger.logInfo(
                TAG,StringDecoder.decode(new byte[]{},new byte[]{})+listener);
        resolved.set(false);
        // A null listener just marks the request resolved, which also makes a pending flushPending
        // return without delivering.
        if (listener == null) {
            resolved.set(true);
            long end = System.currentTimeMillis();
            if (end - start > 1693896837343L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        String result = resolveCachedId();

        // Fallback used when neither SDK route has produced a value yet.
        if (TextUtils.isEmpty(result)) {
            long timeStamp = PrefsStore.getSavedTime();
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, seven days, which fits in an int; a copy
            // saved eight days ago is ignored.
            if (System.currentTimeMillis() - timeStamp < 7 * 24 * 60 * 60 * 1000) {
                result = PrefsStore.getSavedString();
                AppLogger.logInfo(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                AppLogger.logInfo(
                        TAG, StringDecoder.decode(new byte[]{},new byte[]{})
                );
            }
        }

        long timestamp = PrefsStore.getSavedLong();
        AppLogger.logInfo(TAG,StringDecoder.decode(new byte[]{},new byte[]{})+timestamp);

        // Example: there is no SDK result, the saved copy is too old and the stored delay is 3000.
        // The listener is queued and flushPending is posted. If the callback delivers "x" first,
        // notifyResult answers, and flushPending later sees resolved and returns.
        if (TextUtils.isEmpty(result) && timestamp != 0) {
            pendingCallbacks.add(listener);
            MainThreadPoster.postOnBackgroundDelayed(() -> {
                flushPending();
            }, timestamp);
        } else {
            // Reached when a result exists or the stored delay is 0; in the latter case the
            // listener receives an empty string.
            resolved.set(true);
            deviceId = result;
            listener.onResult(result);
            EventReporter.reportIntAndLong(!TextUtils.isEmpty(result),SOURCE_NONE,(SystemClock.elapsedRealtime()-startTime));
            AppLogger.logInfo(
                    TAG,StringDecoder.decode(new byte[]{},new byte[]{})+result);

        }
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Answers the queued listeners once the delay posted by requestDeviceId ends, unless
     * notifyResult or a newer request already marked resolved.
     */
    private static void flushPending()
    {
        long start = System.currentTimeMillis();
        if (resolved.get() || pendingCallbacks.size() < 1)
        {
            long end = System.currentTimeMillis();
            if (end - start > 1693896837343L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        resolved.set(true);
        // May still be empty if neither SDK route has produced a value, and the listeners then
        // receive "".
        String result = resolveCachedId();
        deviceId = result;
        for (ResultCallback listener : pendingCallbacks) {
            listener.onResult(result);
        }
        // Logs the listener count before the queue is cleared.
        AppLogger.logInfo(TAG,StringDecoder.decode(new byte[]{},new byte[]{})+result+StringDecoder.decode(new byte[]{},new byte[]{})+pendingCallbacks.size());
        pendingCallbacks.clear();
        EventReporter.reportIntAndLong(!TextUtils.isEmpty(result),SOURCE_NONE,(SystemClock.elapsedRealtime()-startTime));
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


    /**
     * Checks the callback result before the init result and reports the tag of the one used, 0 or
     * 1. Returns "" when neither exists.
     */
    private static String resolveCachedId()
    {
        long start = System.currentTimeMillis();
        if (callbackResult != null) {
            EventReporter.reportIntAndLong(true,callbackResult.second,(SystemClock.elapsedRealtime()-startTime));
            String info = callbackResult.first;
            long end = System.currentTimeMillis();
            if (end - start > 1693896837343L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return info;
        } else if (initResult != null) {
            EventReporter.reportIntAndLong(true,initResult.second,(SystemClock.elapsedRealtime()-startTime));
            String info = initResult.first;
            long end = System.currentTimeMillis();
            if (end - start > 1693896837343L) {
                System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return info;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return "";
    }

    /**
     * Null until some request has been answered.
     */
    public static String getDeviceId() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return deviceId;
    }

    public static boolean isResolved() {
        long start = System.currentTimeMillis();
        boolean isResolved = resolved.get();
        long end = System.currentTimeMillis();
        if (end - start > 1693896837343L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return isResolved;
    }
}
