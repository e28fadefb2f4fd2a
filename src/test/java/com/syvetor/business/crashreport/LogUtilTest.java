package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void linesBelowTheConfiguredLevelAreDropped() {
        ShadowLog.clear();

        // the configured level comes from a hidden setting, which reads as the top level (ASSERT)
        LogUtil.debug("LogUtilTest", "debug line");
        LogUtil.errorWithThrowable("LogUtilTest", "error line", new RuntimeException());
        assertEquals(-1, LogUtil.printLog(LogUtil.ERROR, "LogUtilTest", "error print"));
        LogUtil.printLog(LogUtil.ASSERT, "LogUtilTest", "assert line");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogUtilTest");
        assertEquals(1, logs.size());
        assertEquals(Log.ASSERT, logs.get(0).type);
        assertEquals("assert line", logs.get(0).msg);
    }

    /** The numbers of the thread pools whose (default-named) threads are alive. */
    private static Set<String> livePools() {
        Set<String> pools = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Matcher name = Pattern.compile("pool-(\\d+)-thread-\\d+").matcher(thread.getName());
            if (name.matches()) {
                pools.add(name.group(1));
            }
        }
        return pools;
    }

    @Test
    public void fileLogEntriesAreWrittenByOnePool() {
        Set<String> before = livePools();
        for (int i = 0; i < 20; i++) {
            FileLogger.getInstance().logInfo("LogUtilTest", "entry " + i);
            FileLogger.getInstance().logDebug("LogUtilTest", "entry " + i);
        }
        Set<String> started = livePools();
        started.removeAll(before);
        // a pool per entry would be forty; the app's other parts may start one or two meanwhile
        assertTrue(started.toString(), started.size() < 5);
    }
}
