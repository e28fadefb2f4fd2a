/*
 * Limits how many events of one fixed type may complete within a rolling time window, and counts
 * events still in progress against the same limit. logEvent records a started event as a key in
 * pendingKeys. trackEvent later removes that key and appends the completion time to timestamps.
 * check first drops timestamps that have left the window, then refuses with 6 once completed plus
 * pending events reach maxCount. Times come from SystemClock.elapsedRealtime, which counts from
 * boot including deep sleep and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class SlidingWindowLimiter implements CapPolicy {
    /**
     * Window length in seconds; evictExpired multiplies it by 1000 to compare against millisecond
     * timestamps.
     */
    private int windowSeconds = 0;
    private int maxCount = 0;
    // keys of events that were started but not yet completed
    private Set pendingKeys = new HashSet<>();
    // completion times (elapsed realtime) of events inside the window
    private LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * True only when both the window and the count are positive. Every public entry point returns
     * early while it is false, so zero or negative settings switch the limiter off rather than
     * blocking everything.
     */
    private boolean enabled = false;

    /**
     * Reconfiguring leaves pendingKeys and timestamps as they are, so earlier completions still
     * count until the next check evicts them under the new window length.
     */
    public void configure(int windowSeconds, int maxCount) {
        long startTime = System.currentTimeMillis();
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        this.enabled = (windowSeconds > 0 && maxCount > 0);
        // Logs the new window, the count and one of two fixed words chosen by the enabled state.
        RuleDispatcher.getInstance().logEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
            + windowSeconds 
            + StringDecoder.decode(new byte[]{}, new byte[]{})
            + maxCount 
            + StringDecoder.decode(new byte[]{}, new byte[]{})
            + (enabled ? 
                StringDecoder.decode(new byte[]{(byte)0xf0, 0x36, (byte)0x95, 0x6f, (byte)0x85, 0x25}, new byte[]{})
                : StringDecoder.decode(new byte[]{0x3f, 0x62, 0x69, 0x0e, 0x4d, 0x4a}, new byte[]{}))
            + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837122L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Allows the event (returns 0) when the limiter is disabled, when eventType is not the one
     * fixed type it watches, or when isTest is set. Only the remaining events are counted against
     * the window.
     */
    @Override
    public int check(String tag, String eventType, String msgId, boolean isTest, boolean isForce) {
        long startTime = System.currentTimeMillis();
        if (!this.enabled) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Calling equals on the constant means a null eventType is simply allowed rather than
        // throwing.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventType)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (isTest) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Eviction must run before counting, otherwise completions older than the window would
        // still fill it.
        evictExpired();
        // Counting pending events stops several started but unfinished events from all passing
        // before any of them completes. With maxCount 3, two timestamps in the window and one
        // pending key, the total is 3 and the call returns 6. With no pending key the total is 2
        // and the call returns 0.
        int totalCount = this.timestamps.size() + this.pendingKeys.size();
        // The log line carries the tag, the number of completions in the window and the number of
        // pending events, and it is written on both outcomes.
        StringBuffer logMsg = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logMsg.append(tag);
        logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logMsg.append(this.timestamps.size());
        logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logMsg.append(this.pendingKeys.size());
        logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // limit reached: completed plus pending events fill the window
        if (totalCount >= this.maxCount) {
            logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), logMsg.toString());
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 6;
        } else {
            RuleDispatcher.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), logMsg.toString());
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
    }

    /**
     * Records a start only for a msgId equal to a fixed value. Because pendingKeys is a set,
     * starting the same tag and type twice before completion counts once, and a single trackEvent
     * then clears it.
     */
    @Override
    public void logEvent(String tag, String eventType, String msgId) {
        long startTime = System.currentTimeMillis();
        if (!this.enabled) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(msgId)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        this.pendingKeys.add(buildKey(tag, eventType));
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837122L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A timestamp is added only when a matching pending key was actually removed, so a completion
     * without an earlier logEvent, or a repeated completion, changes nothing. elapsedRealtime does
     * not go backwards, so timestamps stay in ascending order, which evictExpired depends on.
     */
    @Override
    public void trackEvent(String tag, String eventType, String msgId, int code, String extra) {
        long startTime = System.currentTimeMillis();
        if (!this.enabled) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(msgId)) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1693896837122L) {
                System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (this.pendingKeys.remove(buildKey(tag, eventType))) {
            this.timestamps.offer(Long.valueOf(SystemClock.elapsedRealtime()));
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837122L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Removes entries from the head while the oldest is at least windowSeconds × 1000 ms old. It
     * stops at the first younger entry, since every later one is newer. With a 60 s window, now at
     * 100000 and entries at 30000 and 50000, the first (70000 ms old) is removed and the second
     * (50000 ms old) stays.
     */
    private void evictExpired() {
        long startTime = System.currentTimeMillis();
        Long oldest = this.timestamps.peekFirst();
        while (oldest != null) {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - oldest.longValue();
            if (elapsed >= this.windowSeconds * 1000) {
                this.timestamps.poll();
                oldest = this.timestamps.peekFirst();
            } else {
                break;
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837122L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The same tag and type always produce the same key, which is how trackEvent finds the entry
     * that logEvent added.
     */
    private String buildKey(String tag, String eventType) {
        long startTime = System.currentTimeMillis();
        String key = tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + eventType;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837122L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }
}
