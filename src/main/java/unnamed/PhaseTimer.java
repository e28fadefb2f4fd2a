/*
 * Records millisecond timestamps from SystemClock.elapsedRealtime for one measured run: a start
 * mark, seven independent begin/end phase pairs, an end mark and a refreshable "now" mark, plus an
 * externally supplied offset. Each mark method overwrites a single field, so the last call wins
 * and no mark depends on any other. Every getter works only on the stored readings. Phase
 * durations are end minus begin, floored at zero. The total duration uses the end mark when it
 * lies after the start and otherwise the latest now mark. Fields start at 0, and the getters read
 * 0 as "not yet marked".
 */
package unnamed;

import android.os.SystemClock;

public class PhaseTimer {
    
    /**
     * Every mark field holds an elapsedRealtime reading, which is milliseconds since boot and
     * includes deep sleep. Because this clock is not moved by wall-clock changes, differences
     * between two marks remain meaningful even if the user changes the system time in between.
     */
    private long startTime;
    /**
     * Each begin/end pair is read only by its own duration getter. Marking one phase never changes
     * another, so phases may overlap or run in any order.
     */
    private long phase1Begin;
    private long phase1End;
    
    private long phase2Begin;
    private long phase2End;
    
    private long phase3Begin;
    private long phase3End;
    
    private long phase4Begin;
    private long phase4End;
    
    private long phase5Begin;
    private long phase5End;
    
    private long phase6Begin;
    private long phase6End;
    
    private long phase7Begin;
    private long phase7End;
    
    /**
     * A value of 0 means the run has not been ended, and getEndOrNowTime and getTotalDuration then
     * fall back to nowTime.
     */
    private long endTime;
    
    /**
     * Updated by markNow as often as the caller wants. It is read only when no usable end mark
     * exists, which lets an unfinished run report its elapsed time so far.
     */
    private long nowTime;
    /**
     * Supplied from outside through setOffsetMillis and only returned by getOffsetMillis. It is
     * not added to any mark or duration in this class.
     */
    private long offsetMillis;
    
    /**
     * Stores the value unchanged, and zero or negative values are accepted. TimerRegistry passes 0
     * here when the key carries no parsable offset.
     */
    public void setOffsetMillis(long value) {
        long startTemp = System.currentTimeMillis();
        this.offsetMillis = value;
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Calling this again moves the reference point for getTotalDuration and getStartTime, but
     * leaves all phase marks as they were.
     */
    public void markStart() {
        long startTemp = System.currentTimeMillis();
        this.startTime = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Should run before markPhase1End. If the end mark is older than a newer begin,
     * getPhase1Duration floors the negative difference to 0 rather than reporting the previous
     * run's duration.
     */
    public void markPhase1Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase1Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase1End() {
        long startTemp = System.currentTimeMillis();
        this.phase1End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase2Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase2Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase3Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase3Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase3End() {
        long startTemp = System.currentTimeMillis();
        this.phase3End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Declared after the phase 3 marks, but the pairing is by field, so the order in which these
     * methods appear or are called does not matter.
     */
    public void markPhase2End() {
        long startTemp = System.currentTimeMillis();
        this.phase2End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase4Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase4Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase4End() {
        long startTemp = System.currentTimeMillis();
        this.phase4End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Like every phase begin, a repeated call simply replaces the earlier reading and keeps no
     * history.
     */
    public void markPhase5Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase5Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase5End() {
        long startTemp = System.currentTimeMillis();
        this.phase5End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase6Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase6Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase6End() {
        long startTemp = System.currentTimeMillis();
        this.phase6End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase7Begin() {
        long startTemp = System.currentTimeMillis();
        this.phase7Begin = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public void markPhase7End() {
        long startTemp = System.currentTimeMillis();
        this.phase7End = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * After this call getEndOrNowTime returns this reading, since endTime is then non-zero, and
     * any later markNow calls no longer affect it.
     */
    public void markEnd() {
        long startTemp = System.currentTimeMillis();
        this.endTime = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Can be called repeatedly to refresh the running time of a run that has not ended.
     */
    public void markNow() {
        long startTemp = System.currentTimeMillis();
        this.nowTime = SystemClock.elapsedRealtime();
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Example: begin 10000 and end 10350 give 350. With the end never marked, 0 - 10000 is
     * negative and becomes 0. With only the end marked at 10350, the result is the raw reading
     * 10350, because the begin field is still 0.
     */
    public long getPhase1Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase1End - phase1Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same floored end-minus-begin rule over the phase 2 fields. It returns 0 when
     * neither mark has been taken.
     */
    public long getPhase2Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase2End - phase2Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same rule over the phase 3 pair, independent of whether phase 2 has finished.
     */
    public long getPhase3Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase3End - phase3Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same floored difference for phase 4.
     */
    public long getPhase4Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase4End - phase4Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same floored difference for phase 5.
     */
    public long getPhase5Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase5End - phase5Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same floored difference for phase 6.
     */
    public long getPhase6Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase6End - phase6Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Uses the same floored difference for phase 7. Because the getter has no side effects, it can
     * be called while the phase is still open.
     */
    public long getPhase7Duration() {
        long startTemp = System.currentTimeMillis();
        long duration = Math.max(0L, phase7End - phase7Begin);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Example with start 5000: end 8000 gives 3000. With the end unset, 0 - 5000 is not positive,
     * so now is used, and now at 6200 gives 1200. An end equal to the start also falls through to
     * now. With neither end nor now marked, 0 - 5000 is floored to 0.
     */
    public long getTotalDuration() {
        long startTemp = System.currentTimeMillis();
        // Falls back to the last "now" mark when no end has been recorded
        long duration = Math.max(0L, endTime - startTime > 0 ? endTime -
                startTime : nowTime - startTime);
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return duration;
    }
    
    /**
     * Returns the raw elapsedRealtime reading, or 0 if markStart has never been called, so it is a
     * point in time and not a duration.
     */
    public long getStartTime() {
        long startTemp = System.currentTimeMillis();
        long value = startTime;
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
    
    /**
     * Tests only whether endTime is non-zero, whereas getTotalDuration tests whether the end lies
     * after the start. An end mark taken before a newer start is therefore returned here, but
     * ignored by the total.
     */
    public long getEndOrNowTime() {
        long startTemp = System.currentTimeMillis();
        long returnV = endTime != 0 ? endTime : nowTime;
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return returnV;
    }
    
    /**
     * Returns exactly what setOffsetMillis last stored, or 0 before any call.
     */
    public long getOffsetMillis() {
        long startTemp = System.currentTimeMillis();
        long value = offsetMillis;
        long fuseCost = System.currentTimeMillis() - startTemp;
        if (fuseCost > 1693896837457L) {
            System.out.println(fuseCost + com.syvetor.vipgift
                    .StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
