/*
 * Holds the current ActionHandler plan and the Scheduler strategy that drives it, as a lazily
 * created singleton. setPlan is the entry point: it stores the plan, cancels any previous
 * strategy, picks a CountdownTask, UsageCheckTask or IdleTask from LoginManager state and a
 * PrefsManager flag, and starts it. pause and resume then forward to whichever strategy is
 * current. isActiveNow re-evaluates the countdown condition against the current hour.
 */
package unnamed;

import java.util.Calendar;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.api.LoginManager;

/**
 * 计划管理器，是调度器的指挥部
 * */

public class PlanManager {

    private static PlanManager instance;

    /**
     * Created on the first call and reused afterwards; the constructor is private, so this is the
     * only way to obtain the manager.
     */
    public static PlanManager getInstance() {
        long startTime = System.currentTimeMillis();

        if (instance == null) {
            instance = new PlanManager();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return instance;
    }

    private PlanManager() {

    }

    /**
     * Read by the task classes through getPlan, e.g. NightCheckTask calls its callbacks; null
     * until setPlan runs.
     */
    private ActionHandler plan;
    /**
     * Null until the first setPlan, and while null, pause and resume do nothing.
     */
    private Scheduler strategy;

    static boolean allowed = false;

    public static void setAllowed(boolean allowed) {
        long startTime = System.currentTimeMillis();

        PlanManager.allowed = allowed;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Package-private so the task classes in this package can reach the plan that setPlan stored.
     */
    ActionHandler getPlan() {
        long startTime = System.currentTimeMillis();

        ActionHandler actionHandler = plan;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return actionHandler;
    }

    /**
     * Calling this again restarts selection from scratch, so the chosen strategy can change if
     * login state changed between calls.
     */
    public void setPlan(ActionHandler plan) {
        long startTime = System.currentTimeMillis();

        this.plan = plan;
        // Cancelling first stops the old strategy's ticks from continuing to drive the plan
        // alongside the new one.
        if (strategy != null) {
            strategy.cancel();
        }

        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + LoginManager.getInstance().isLoginGateEnabled());
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + LoginManager.getInstance().isInterceptEnabled());

        // The order of the branches matters. Login state 2 with the gate enabled and prefs not
        // ready gives CountdownTask. Otherwise, state 1 with intercept enabled gives
        // UsageCheckTask. Any other combination, including state 2 with prefs ready, falls back to
        // IdleTask.
        final int loginState = LoginManager.getInstance().getLoginState();
        if (isEligible()) {
            strategy = new CountdownTask();
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (LoginManager.getInstance().isInterceptEnabled() && loginState == 1) {
            strategy = new UsageCheckTask();
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            strategy = new IdleTask();
            AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // start2 runs right after selection, so the caller needs no separate start call.
        strategy.start2();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * Blocked means PrefsManager reports not ready; the result is the plain negation of isReady.
     */
    private boolean isBlocked() {
        long startTime = System.currentTimeMillis();

        boolean loginStatus = PrefsManager.getInstance().isReady();
        AppLogger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + loginStatus);
        boolean result = !loginStatus;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return result;
    }

    /**
     * Short-circuit order means the prefs check in isBlocked, which also logs, runs only when the
     * gate is enabled and the login state is 2.
     */
    private boolean isEligible() {
        long startTime = System.currentTimeMillis();

        boolean result = LoginManager.getInstance().isLoginGateEnabled() &&
                LoginManager.getInstance().getLoginState() == 2 &&
                isBlocked();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return result;
    }

    /**
     * Uses the same condition that makes setPlan choose CountdownTask, further limited to hours
     * that CountdownTask.isNightHour rejects. It is evaluated at call time, not at setPlan time.
     */
    public boolean isActiveNow() {
        long startTime = System.currentTimeMillis();

        boolean result = isEligible() && !CountdownTask.isNightHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
        return result;
    }

    /**
     * Delegates to the current strategy; for a RepeatTask this removes pending ticks without
     * setting the paused flag, so resume can restart the loop.
     */
    public void pause() {
        long startTime = System.currentTimeMillis();

        if (strategy != null) {
            strategy.pause();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

    /**
     * schedule on a RepeatTask posts the next tick one interval from now instead of immediately.
     */
    public void resume() {
        long startTime = System.currentTimeMillis();

        if (strategy != null) {
            strategy.schedule();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836705L) {
            Long elapsedValue = elapsed;
            String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = elapsedValue + suffix;
            System.out.println(message);
        }
    }

}
