/*
 * Coordinates a fixed list of cap policies, a sliding-window limiter followed by a frequency
 * capper, behind one lazily created shared instance. Callers set up both policies with one
 * configure call and ask tryAcquire whether an event may go ahead. They then report the event as
 * started through markPending and as finished through markDone, and each of these calls reaches
 * every policy in list order. The policies call back into logEvent through getInstance to write
 * their log lines.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class RuleDispatcher {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile RuleDispatcher instance;
    private ArrayList<CapPolicy> rules;

    /**
     * The outer null test skips the class lock once the instance exists. The inner test, made
     * while holding the lock, stops two threads that both saw null from each creating an instance.
     */
    public static RuleDispatcher getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (RuleDispatcher.class) {
                if (instance == null) {
                    instance = new RuleDispatcher();
                }
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public RuleDispatcher() {
        // The order of insertion fixes the order in which tryAcquire consults the policies, so the
        // limiter's verdict is seen before the capper's.
        this.rules = new ArrayList<>();
        this.rules.add(new SlidingWindowLimiter());
        this.rules.add(new FrequencyCapper());
    }

    /**
     * Routes arguments by runtime type: windowSeconds and maxEvents go to the limiter, and
     * maxRatio and tags go to the capper. A policy of any other type is left as it is.
     */
    public void configure(int windowSeconds, int maxEvents, int maxRatio, List<String> tags) {
        long startTime = System.currentTimeMillis();
        for (CapPolicy policy : this.rules) {
            if (policy instanceof SlidingWindowLimiter) {
                ((SlidingWindowLimiter) policy).configure(windowSeconds, maxEvents);
            } else if (policy instanceof FrequencyCapper) {
                ((FrequencyCapper) policy).configure(maxRatio, tags);
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the first positive verdict without asking later policies, for example 6 from a full
     * sliding window. Zero and negative verdicts both let the loop continue, and 0 is returned
     * when no policy objects.
     */
    public int tryAcquire(String eventKey, String eventType, String msgId, boolean isTest, boolean isForce) {
        long startTime = System.currentTimeMillis();
        for (CapPolicy policy : this.rules) {
            int verdict = policy.check(eventKey, eventType, msgId, isTest, isForce);
            if (verdict > 0) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1693896837121L) {
                    System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return verdict;
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Every policy sees the start, and each one decides for itself whether to record it.
     */
    public void markPending(String eventKey, String eventType, String msgId) {
        long startTime = System.currentTimeMillis();
        for (CapPolicy policy : this.rules) {
            policy.logEvent(eventKey, eventType, msgId);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Closes what markPending opened; status and result are passed through to each policy
     * unchanged.
     */
    public void markDone(String eventKey, String eventType, String msgId, int status, String result) {
        long startTime = System.currentTimeMillis();
        for (CapPolicy policy : this.rules) {
            policy.trackEvent(eventKey, eventType, msgId, status, result);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void logEvent(String msgId, String data) {
        long startTime = System.currentTimeMillis();
        // msgId is appended to a decoded prefix to form the first argument to AppLogger.logInfo.
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + msgId, data);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1693896837121L) {
            System.out.println(elapsedTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
