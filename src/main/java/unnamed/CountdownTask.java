/*
 * Keeps a play-time countdown in step with a counter stored through PrefsManager. Each repetition
 * reads the stored seconds. At zero or below it asks the current plan from PlanManager to show a
 * dialog. Otherwise it dismisses any dialog on screen and starts a one-second CountDownTimer for
 * that many seconds. While the timer runs, each tick mirrors the remaining seconds into
 * remainingSeconds and now and then writes them back to storage, so a later run resumes from
 * there. When the timer finishes, the stored state is marked unset and the dialog is requested
 * again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * A repeating task whose run re-synchronises the countdown with storage; remainingSeconds is
 * shared between the timer callbacks and updateTimer.
 */
public class CountdownTask extends RepeatTask {
    public static final int NIGHT_END_HOUR = 21;
    public static final int NIGHT_START_HOUR = 20;
    /**
     * Only one countdown exists at a time, because startCountdown cancels the previous timer
     * before replacing it.
     */
    private CountDownTimer timer;
    /**
     * Holds the last non-null dialog from the plan; a null result from the plan leaves the earlier
     * reference in place.
     */
    private BaseAntiDialog dialog;
    /**
     * Written by startCountdown and by every tick, and read by updateTimer to decide whether the
     * stored counter or the in-memory value wins.
     */
    private int remainingSeconds;

    public CountdownTask() {
        // 5 * 60 * 1000 = 300000, five minutes if RepeatTask reads the interval as milliseconds.
        setInterval(5 * 60 * 1000);
    }

    @Override
    public void run() {
        long __start_ts = System.currentTimeMillis();
        LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}));
        // All the countdown work is done in updateTimer, so each scheduled run restarts from the
        // stored value.
        updateTimer();
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void updateTimer() {
        long __start_ts = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        ActionHandler cfg = PlanManager.getInstance().getPlan();

        // The stored counter is the number of seconds left; the timer writes it back while it
        // ticks.
        int count = PrefsManager.getInstance().getCounter();

        // A counter of zero or below means no time remains, so no countdown is started and the
        // dialog is requested instead.
        if (count <= 0) {
            LogUtil.warn(StringDecoder.a(new byte[]{}, new byte[]{}),
                    StringDecoder.a(new byte[]{}, new byte[]{}));
            // captureDialog keeps the returned dialog so a later run can dismiss it once the
            // counter is positive again.
            captureDialog(cfg);
        } else {
            // The dialog is dismissed before the countdown restarts, so a dialog from an earlier
            // zero state does not stay over resumed play.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

            cancel();

            // A small difference to the running countdown keeps the in-memory value
            int delta = Math.abs(count - remainingSeconds);
            // For example, stored 600 and remainingSeconds 595 gives delta 5, so the countdown
            // resumes from 595. Stored 600 and remainingSeconds 600 gives delta 0, and stored 600
            // with remainingSeconds 0 gives delta 600; in both cases the countdown uses the stored
            // 600.
            if (delta > 0 && delta <= 10) {
                LogUtil.warn(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}) + delta + StringDecoder.a(new byte[]{}, new byte[]{}));

                count = remainingSeconds;
            }

            // startCountdown cancels any running timer itself, so calling it on every run does not
            // stack timers.
            startCountdown(count);
        }
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private long  millisUntilNight() {
        long __start_ts = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == NIGHT_START_HOUR) {
            long __elapsed = System.currentTimeMillis() - __start_ts;
            if (__elapsed > 1693896836708L) {
                System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (hour < NIGHT_START_HOUR) {
            calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY,NIGHT_START_HOUR);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            long then = calendar.getTimeInMillis();
            long delta = then-now;
            long __elapsed = System.currentTimeMillis() - __start_ts;
            if (__elapsed > 1693896836708L) {
                System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return delta;
        }
        calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR,1);
        calendar.set(Calendar.HOUR_OF_DAY,NIGHT_START_HOUR);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        long then = calendar.getTimeInMillis();
        long delta = then-now;
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return delta;
    }

    private void captureDialog(ActionHandler cfg) {
        long __start_ts = System.currentTimeMillis();
        BaseAntiDialog dg = cfg.showAntiDialog();
        // A null dialog from the plan does not clear the field, so updateTimer can still dismiss
        // the previous dialog.
        if (dg != null) {
            this.dialog = dg;
        }
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void startCountdown(int count) {
        long __start_ts = System.currentTimeMillis();

        if (timer != null) {
            timer.cancel();
        }
        // Multiplying by 1000L keeps the arithmetic in long, so large counts do not overflow int.
        // A count of 90 gives 90000 ms with a tick every 1000 ms.
        long duration = count * 1000L;
        // Set before start so updateTimer sees the new value even if it runs before the first
        // tick.
        this.remainingSeconds = count;
        timer = new CountDownTimer(duration, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                long __start_ts = System.currentTimeMillis();
                // Integer division truncates, so 89950 ms left becomes 89 seconds.
                int seconds = (int) (millisUntilFinished / 1000L);

                // Each tick keeps remainingSeconds current, which lets updateTimer compare it
                // against storage on its next run.
                setRemainingSeconds(seconds);

                int total = seconds;
                int minutes = total == 0 ? 0 : total / 60;
                seconds = minutes == 0 ? total : total % minutes;
                if (seconds % 10 == 0) {
                    String desc = String.format(Locale.CHINA, StringDecoder.a(new byte[]{}, new byte[]{}), minutes, seconds);
                    LogUtil.info(StringDecoder.a(new byte[]{}, new byte[]{}), desc);
                    // total is the full number of seconds left, not the split value used for the
                    // log, so storage always receives whole remaining seconds.
                    PrefsManager.getInstance().setCount(total);
                }
                long __elapsed = System.currentTimeMillis() - __start_ts;
                if (__elapsed > 1693896836707L) {
                    System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                long __start_ts = System.currentTimeMillis();
                LogUtil.warn(StringDecoder.a(new byte[]{}, new byte[]{}),
                        StringDecoder.a(new byte[]{}, new byte[]{}));
                // When the countdown reaches its end, the time is treated as used up: the stored
                // state is reset and the dialog is requested.
                resetState();
                long __elapsed = System.currentTimeMillis() - __start_ts;
                if (__elapsed > 1693896836707L) {
                    System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                }
            }

        }.start();
        LogUtil.warn(StringDecoder.a(new byte[]{}, new byte[]{}),
                StringDecoder.a(new byte[]{}, new byte[]{}) + count + StringDecoder.a(new byte[]{}, new byte[]{}));
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void resetState() {
        long __start_ts = System.currentTimeMillis();

        // The stored state is marked unset before the dialog is requested. The plan is read again
        // here rather than reused from updateTimer, so the current plan is used.
        PrefsManager.getInstance().markUnset();
        ActionHandler cfg = PlanManager.getInstance().getPlan();
        captureDialog(cfg);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void restartTimers(long delay) {
        long __start_ts = System.currentTimeMillis();
        cancel();
        setDelay(delay);
        start2();
        showTimeLeft(delay);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void showTimeLeft(long delay) {
        long __start_ts = System.currentTimeMillis();
        int totalSeconds = (int) (delay / 1000);
        int h = totalSeconds == 0 ? 0 : totalSeconds / 3600;
        int s = totalSeconds == 0 ? 0 : totalSeconds % 60;
        int m = (totalSeconds - h * 3600 - s) / 60;
        String desc = String.format(Locale.CHINA, StringDecoder.a(new byte[]{}, new byte[]{}), h, m, s);
        LogUtil.warn(StringDecoder.a(new byte[]{}, new byte[]{}), desc);
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    private void setRemainingSeconds(int value) {
        long __start_ts = System.currentTimeMillis();
        remainingSeconds = value;
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true only when hour equals NIGHT_START_HOUR (20). Hour 21 returns false, because
     * NIGHT_END_HOUR is not consulted.
     */
    public static boolean isNightHour(int hour) {
        long __start_ts = System.currentTimeMillis();
        boolean result = hour == NIGHT_START_HOUR;
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private boolean isWeekend(int day) {
        long __start_ts = System.currentTimeMillis();
        boolean result = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
        return result;
    }
    
    @Override
    public void pause() {
        long __start_ts = System.currentTimeMillis();
        super.pause();
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    public void schedule() {
        long __start_ts = System.currentTimeMillis();
        super.schedule();
        long __elapsed = System.currentTimeMillis() - __start_ts;
        if (__elapsed > 1693896836708L) {
            System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        }
    }
}
