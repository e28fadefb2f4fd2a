/*
 * Runs a five-second countdown that calls an IntCallback on every 500 ms tick. startTimer builds a
 * helper, and its private constructor creates and starts the timer at once. cancelTimer stops that
 * same timer. The timer field is the only shared state and is set once in the constructor, so
 * cancelTimer can be called at any point after startTimer returns.
 */
package unnamed;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import com.syvetor.vipgift.StringDecoder;

public class CountDownHelper {
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    /**
     * Returns a helper whose timer is already running; the caller must keep the reference to
     * cancel it later. The elapsed-time check around construction does not change what is
     * returned.
     */
    public static CountDownHelper startTimer(IntCallback callback) {
        long startTime = System.currentTimeMillis();
        CountDownHelper helper = new CountDownHelper(callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return helper;
    }

    private CountDownHelper(IntCallback callback) {
        timer = new CountDownTimer(TIMEOUT_MILLIS, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long startTime = System.currentTimeMillis();
                // Each tick passes the constant 0, not millisUntilFinished, so the callback cannot
                // tell how much time remains.
                callback.accept(0);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837273L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837273L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        long startTime = System.currentTimeMillis();
        // Reads the field into a local once so the null check and the cancel act on the same
        // reference.
        CountDownTimer timer = this.timer;
        if (timer == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837273L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        timer.cancel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
