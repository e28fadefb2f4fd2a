/*
 * Keeps one PhaseTimer per string key in a static map and forwards each mark call to the timer for
 * that key. registerTimer must run first for a key, because every mark method only looks up an
 * existing timer and does nothing when none is found. When registering, the key is also scanned
 * for a prefixed numeric token, and the parsed value becomes that timer's offset. Lookup results
 * can be read back with getTimer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TimerRegistry {
    
    /**
     * A single map shared by every caller in the process. Entries are added or replaced by
     * registerTimer and are never removed by this class.
     */
    private static Map<String, PhaseTimer> timers = new HashMap<>();
    
    /**
     * Always creates a fresh timer, so registering a key a second time discards every mark
     * recorded under the earlier timer for that key.
     */
    public static void registerTimer(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = new PhaseTimer();
        // The offset remains 0 unless a matching token parses successfully.
        long ts = 0L;
        // The offset comes from the first token with the matching prefix; 0 if it does not parse
        StringTokenizer token = new StringTokenizer(key, com.syvetor.vipgift
                .StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // Scans the tokens in order and stops at the first one that carries the prefix, whether or
        // not it parses. Later tokens with the prefix are never considered.
        while (token.hasMoreTokens()) {
            String currToken = token.nextToken();
            if (currToken != null && currToken.startsWith(com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // String.replace removes every occurrence of the prefix in the token, not only
                    // the leading one. The remainder must be a plain base-10 long: "1500" gives
                    // 1500, while "15x0" or a value beyond Long.MAX_VALUE throws, and the catch
                    // leaves ts at 0.
                    ts = Long.parseLong(currToken.replace(com.syvetor.vipgift
                            .StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                    break;
                } catch (Exception e) {
                    break;
                }
            }
        }
        // The offset is set before the timer is published in the map, so getTimer never returns a
        // timer whose offset is still being filled in.
        timer.setOffsetMillis(ts);
        // put replaces any existing entry for the same key.
        timers.put(key, timer);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Returns null for a key that was never registered, so callers must check the result before
     * using it.
     */
    public static PhaseTimer getTimer(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return timer;
    }
    
    /**
     * Unknown keys are ignored silently. A misspelled key, or a mark sent before registerTimer, is
     * lost without any error.
     */
    public static void markStart(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markStart();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Same lookup-then-forward pattern as markStart, applied to the phase 1 begin mark.
     */
    public static void markPhase1Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase1Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase1End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase1End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase2Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase2Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase3Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase3Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase3End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase3End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Forwards to markPhase2End, and like every mark method here it does nothing when the key is
     * not registered.
     */
    public static void markPhase2End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase2End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase4Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase4Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase4End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase4End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase5Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase5Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase5End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase5End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase6Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase6Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase6End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase6End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase7Begin(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase7Begin();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public static void markPhase7End(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markPhase7End();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * After this call the timer's getTotalDuration and getEndOrNowTime use this end mark instead
     * of the now mark.
     */
    public static void markEnd(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markEnd();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Refreshes the running-time reading of a registered timer and can be called as often as
     * needed until markEnd.
     */
    public static void markNow(String key) {
        long startTemp = System.currentTimeMillis();
        PhaseTimer timer = timers.get(key);
        if (timer != null) {
            timer.markNow();
        }
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
