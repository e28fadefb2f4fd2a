/*
 * Schedules one-shot and repeating alarms through AlarmManager, each identified by an int id, and
 * routes them back to callbacks through a receiver registered for a single action string. Each
 * scheduling call builds a broadcast intent that carries the id, wraps it in a PendingIntent whose
 * request code is that id, hands it to AlarmManager and stores an AlarmEntry under the id. When
 * the broadcast arrives, the receiver finds the entry, removes it if one-shot or re-arms it if
 * repeating, then runs the callback. cancel and cancelAll cancel the stored PendingIntents and
 * drop their entries, and isScheduled only checks whether an entry is held.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {
    private Context context;
    private AlarmManager alarmManager = null;
    private String action;

    private AlarmReceiver receiver = null;
    /**
     * One entry per alarm id; scheduling the same id again replaces the stored entry, and this map
     * is what the receiver, cancel and isScheduled consult.
     */
    private SparseArray<AlarmEntry> entries = new SparseArray<>();
    /**
     * Default the receiver uses when the id extra is absent, so such a broadcast matches no entry
     * unless an alarm was scheduled with this id.
     */
    public static final int NO_ID = -1;
    /**
     * Extra key under which both scheduling methods put the alarm id.
     */
    private static final String EXTRA_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * The receiver is registered during construction, so broadcasts carrying this action reach the
     * instance from the moment it exists.
     */
    public AlarmScheduler(Context context,String action) {
        this.context = context;
        this.alarmManager = context.getSystemService(AlarmManager.class);
        this.receiver = new AlarmReceiver();
        this.action = action;
        registerReceiver();
    }

    private void registerReceiver(){
        long methodStartTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(receiver, filter);
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * Only alarms recorded in entries are cancelled; after the loop the map is emptied so
     * isScheduled returns false for every id.
     */
    public void cancelAll(){
        long methodStartTime = System.currentTimeMillis();
        for (int i = 0, size = entries.size(); i < size; i++) {
            AlarmEntry entry = entries.valueAt(i);
            alarmManager.cancel(entry.pendingIntent);
        }
        entries.clear();
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 单次闹钟，前面的闹钟会被覆盖
     *
     * @param id       当前闹钟的ID，重复时会覆盖之前设置的闹钟
     * @param after    闹钟触发的时间，是当前时间之后的时长
     * @param wakup    设备休眠时，当闹钟触发时，是否允许唤醒，保持设备不休眠，true不休眠
     * @param callback 闹钟触发时的回调，不能为空
     */
    public void scheduleOnce(int id, long after, boolean wakup, AlarmCallback callback) {
        long methodStartTime = System.currentTimeMillis();
        if (callback == null) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long methodEndTime = System.currentTimeMillis();
            long duration = methodEndTime - methodStartTime;
            if (duration > 1693896837332L) {
                System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            throw ex;
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // With the id as request code and FLAG_UPDATE_CURRENT, the same action and id yield
            // the same PendingIntent, so rescheduling an id replaces its pending alarm instead of
            // adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Trigger time is wall-clock based: after = 300000 at time T gives T + 300000.
            long triggAt = System.currentTimeMillis() + after;
            int alarmType = wakup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // On API 19 and later this is an inexact alarm, so the system may deliver it later
            // than triggAt.
            alarmManager.set(alarmType, triggAt, pendingIntent);
            // The entry is stored only after AlarmManager accepted the alarm; if any step above
            // throws, the exception is printed and no new entry is recorded.
            entries.put(id, new AlarmEntry(pendingIntent, callback, false, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 注册重复触发的闹钟
     *
     * @param id       当前闹钟的ID，重复时会覆盖之前设置的闹钟
     * @param after    闹钟触发的时间，是当前时间之后的时长
     * @param interval 间隔周期
     * @param wakup    只记录在闹钟条目中，闹钟本身总是以 RTC_WAKEUP 设置
     * @param callback 闹钟触发时的回调，不能为空
     */
    public void scheduleRepeating(int id, long after, long interval, boolean wakup, AlarmCallback callback) {
        long methodStartTime = System.currentTimeMillis();
        if (callback == null) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long methodEndTime = System.currentTimeMillis();
            long duration = methodEndTime - methodStartTime;
            if (duration > 1693896837332L) {
                System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            throw ex;
        }
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_ID, id);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long triggAt = System.currentTimeMillis() + after;
            // alarmType is only stored in the entry; every call below arms the alarm with
            // RTC_WAKEUP.
            int alarmType = wakup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // From API 19 a single exact alarm is armed and the receiver re-arms it on each
            // firing, instead of relying on setRepeating.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setExactAndAllowWhileIdle lets the alarm fire while the device is idle in
                    // Doze.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggAt, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggAt, pendingIntent);
                }
                entries.put(id, new AlarmEntry(pendingIntent, callback, true, alarmType, interval));
            } else {
                // Below API 19 AlarmManager repeats the alarm itself; the receiver's re-arm
                // branches do not cover these versions.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggAt, interval, pendingIntent);
                entries.put(id, new AlarmEntry(pendingIntent, callback, true, alarmType, interval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * 取消闹钟
     *
     * @param id 要取消的闹钟ID
     */
    public void cancel(int id) {
        // An id with no stored entry is a no-op.
        long methodStartTime = System.currentTimeMillis();
        AlarmEntry entry = entries.get(id);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            entries.remove(id);
        }
        long methodEndTime = System.currentTimeMillis();
        long duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /**
     * A fired one-shot alarm has already been removed by the receiver, while a repeating one stays
     * scheduled until cancelled.
     */
    public boolean isScheduled(int id) {
        long methodStartTime = System.currentTimeMillis();
        long methodEndTime;        long duration;        AlarmEntry entry = entries.get(id);
        methodEndTime = System.currentTimeMillis();
        duration = methodEndTime - methodStartTime;
        if (duration > 1693896837332L) {
            System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return entry != null;
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long methodStartTime = System.currentTimeMillis();
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only broadcasts whose action equals this scheduler's action are handled; others are
            // ignored.
            if (AlarmScheduler.this.action.equals(action)) {
                int alarmId = intent.getIntExtra(StringDecoder.decode(new byte[]{},
                        new byte[]{}), NO_ID);
                // With the example after = 5 min and interval = 25 min, the first firing comes at
                // T + 5 min and each later one 25 min after the previous broadcast was handled, so
                // delivery delays accumulate.
                AlarmEntry entry = entries.get(alarmId);
                if (entry != null) {
                    // A one-shot entry is removed before the callback runs, so a callback that
                    // schedules the same id again keeps its new entry.
                    if (!entry.repeating) {
                        entries.remove(alarmId);
                    } else {
                        // Re-arming failures are swallowed: the callback still runs, but no
                        // further alarm may be armed for that entry.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                                        System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            }
                        } catch (Throwable ignored){
                        }
                    }
                    // The callback runs inside onReceive, on the thread that delivers the
                    // broadcast.
                    entry.callback.onAlarm(alarmId);
                }
            }
            long methodEndTime = System.currentTimeMillis();
            long duration = methodEndTime - methodStartTime;
            if (duration > 1693896837331L) {
                System.out.println((duration)+(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        }
    }

    /**
     * Keeps the PendingIntent so cancel can match the armed alarm, and the interval the receiver
     * adds to the current time when re-arming.
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        int alarmType;
        long interval;

        AlarmEntry(PendingIntent pi, AlarmCallback cb, boolean rep, int alarmType, long interval) {
            this.pendingIntent = pi;
            this.callback = cb;
            this.repeating = rep;
            this.alarmType = alarmType;
            this.interval = interval;
        }
    }

    /**
     * Implemented by callers and invoked with the id of the alarm that fired.
     */
    public interface AlarmCallback {
        /**
         * 闹钟到了时间
         *
         * @param alarmId 触发的闹钟ID
         */
        void onAlarm(int alarmId);
    }

}
