/*
 * Provides one shared StatReporter that filters events before passing them to a
 * StatCacheNetController built from the first Context given. getInstance creates that instance
 * lazily under a class lock. report checks the optional StatFilter and forwards only events it
 * does not reject, while flush passes straight through. setFilter also registers an activity
 * lifecycle listener on the application from the scene-ad service. That listener counts started
 * minus stopped activities and calls flush whenever a stop leaves the count at zero or below.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.StatFilter;

import java.io.PrintStream;

import org.json.JSONObject;

public final class StatManager implements StatReporter {
    /**
     * Volatile so a thread that skips the lock on the fast path still sees a fully constructed
     * instance once the field is non-null.
     */
    private volatile static StatManager instance;
    /**
     * Null until setFilter is called, and report then forwards every event unchecked.
     */
    private StatFilter filter;
    /**
     * Fixed at construction; every report and flush of this class ends up here unless the filter
     * drops the event.
     */
    private final StatReporter reporter;

    /**
     * The Context is used only by the call that actually constructs the instance; later calls
     * ignore their argument and return the same object.
     */
    public static StatManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        // The outer check lets the common case return without taking the lock.
        if (instance == null) {
            synchronized (StatManager.class) {
                try {
                    // Checked again under the lock so a thread that waited behind the creating
                    // thread does not build a second instance.
                    if (instance == null) {
                        instance = new StatManager(context);
                    }
                } catch (Throwable e) {
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1693896837000L) {
                        PrintStream out = System.out;
                        StringBuilder builder = new StringBuilder();
                        out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    }

                    // Rethrown after the timing check, so a failed construction leaves instance
                    // null and the next call tries again.
                    throw e;
                }
            }
        }

        StatManager result = instance;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        return result;
    }

    private StatManager(Context context) {
        this.reporter = new StatCacheNetController(context);
    }

    /**
     * Each call replaces the filter and also registers another lifecycle listener with its own
     * counter, so two calls mean two listeners that can each trigger a flush.
     */
    public void setFilter(StatFilter filter) {
        long startTime = System.currentTimeMillis();
        this.filter = filter;
        ServiceManager.getService(IModuleSceneAdService.class).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started minus stopped since registration. Activities already started before
            // registration are not counted, so one of them stopping drives the count to -1, which
            // still triggers a flush.
            private int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                long startTime = System.currentTimeMillis();
                ++this.activityCount;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                long startTime = System.currentTimeMillis();
                // Decremented before maybeFlush so the last stop sees zero. Example: A and B start
                // (2), A stops (1, no flush), B stops (0, flush).
                --this.activityCount;
                this.maybeFlush();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896836999L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }
            }

            // Flushes pending stats once no activity is started any more.
            private void maybeFlush() {
                long startTime = System.currentTimeMillis();
                long elapsed;
                long flushElapsed;
                // A positive count means some activity is still between start and stop, so nothing
                // is flushed.
                if (this.activityCount > 0) {
                    elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1693896836999L) {
                        PrintStream out = System.out;
                        StringBuilder builder = new StringBuilder();
                        out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    }

                } else {
                    // Goes through the outer flush to the reporter, on the thread that delivers
                    // lifecycle callbacks.
                    StatManager.this.flush();
                    flushElapsed = System.currentTimeMillis() - startTime;
                    if (flushElapsed > 1693896836999L) {
                        PrintStream out = System.out;
                        StringBuilder builder = new StringBuilder();
                        out.println(builder.append(flushElapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    }

                }
            }
        });
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    @Override
    public void report(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // shouldFilter is only consulted when a filter is set; when it returns true the event is
        // dropped and only a debug line naming it is logged.
        if (this.filter != null && this.filter.shouldFilter(eventName, params)) {
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + eventName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Unfiltered events go to the reporter with their params unchanged.
            this.reporter.report(eventName, params);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }

    @Override
    public void flush() {
        long startTime = System.currentTimeMillis();
        this.reporter.flush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }
}
