/*
 * Starts a periodic reporting task on an AlarmScheduler obtained for this class's name, using
 * alarm id 4. The first alarm fires five minutes after start, and each later one is armed 25
 * minutes after the previous firing was handled. Each firing refreshes all registered reporters
 * and sends a statistics event when the application is available, and it writes a timestamped log
 * line in every case. logAndReport writes to logcat in debug builds and appends to a file logger
 * when file logging is enabled. start may be called again: it cancels alarm id 4 before scheduling
 * it anew.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 定时上报
 **/
public class ReportScheduler {

    private static AlarmScheduler scheduler;

    /**
     * 1000 * 60 * 25 = 1,500,000 ms, the gap between firings.
     */
    private static final int LONG_INTERVAL = 1000 * 60 * 25;
    /**
     * 1000 * 60 * 5 = 300,000 ms, the delay before the first firing.
     */
    private static final int SHORT_INTERVAL = 1000 * 60 * 5;

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static Timer timer;

    private static void warmUp(Context context) {
        long methodStartTime = System.currentTimeMillis();
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837333L) {
            System.out.println((duration) + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 日志打印和记录
     *
     */
    private static void logAndReport(String str) {
        long methodStartTime = System.currentTimeMillis();
        //调试启动打印
        if (AdCoreHelper.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),str);
        }
        //开启导出日志权限才统计，记录导出日志
        boolean report = AdCoreHelper.getParams() != null ? AdCoreHelper.getParams().isLogToFileEnabled() : false;
        if (report) {
            AppLogger.createFileLogger(TAG).appendLine(str);
        }
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837333L) {
            System.out.println((duration) + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 初始化定时器，启动定时上报任务
     */
    public static void start() {
        long methodStartTime = System.currentTimeMillis();
        // Cancelling first removes the old entry, so if rescheduling fails no stale entry for id 4
        // remains.
        if (scheduler != null) {
            scheduler.cancel(4);
        } else {
            // keyed by the class name: the given name is a hidden (blank) string, for which there is no scheduler
            scheduler = AlarmSchedulerManager.getInstance(AdCoreHelper.getApplication()).getScheduler(ReportScheduler.class.getName());
        }
        logAndReport(currentDateString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // after = SHORT_INTERVAL and interval = LONG_INTERVAL: started at T, it fires near T +
        // 300,000 ms, then about 1,500,000 ms after each handled firing.
        scheduler.scheduleRepeating(4, SHORT_INTERVAL, LONG_INTERVAL , true, new AlarmScheduler.AlarmCallback() {
            @Override
            public void onAlarm(int alarmId) {
                long methodStartTime = System.currentTimeMillis();
                Application application = AdCoreHelper.getApplication();
                // Without an application nothing is refreshed or reported, but the log line below
                // is still written.
                if (application != null) {
                    ReporterRegistry.getInstance().refreshAll();
                    AdStatisticsReporter.reportEvent(StringDecoder.decode(new byte[]{},
                            new byte[]{}), new JSONObject());
                    warmUp(application);
                }
                logAndReport(currentDateString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long methodEndTime = System.currentTimeMillis();
                long duration = methodEndTime - methodStartTime;
                if (duration > 1693896837332L) {
                    System.out.println((duration) + (StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
            }
        });
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837333L) {
            System.out.println((duration) + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static String currentDateString() {
        long methodStartTime = System.currentTimeMillis();
        Date date = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String dataStr = sdf.format(date);
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837333L) {
            System.out.println((duration) + (StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return dataStr;
    }

}
