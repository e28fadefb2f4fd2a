/*
 * Fallback strategy that PlanManager.setPlan starts when neither the countdown condition nor the
 * usage-check condition holds. Its run, start2, schedule and pause overrides replace the
 * RepeatTask versions without calling super. Starting, resuming or pausing it therefore posts or
 * removes no tick message itself, and run does no work. Only the inherited cancel still touches
 * the handler.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class IdleTask extends RepeatTask {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Replaces the base start2, which would post the first tick, so this strategy stays inert
     * after PlanManager starts it.
     */
    @Override
    public void start2() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Reached through PlanManager.resume; unlike the base version, it schedules no next tick.
     */
    @Override
    public void schedule() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    @Override
    public void pause() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836706L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

}
