package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void linesBelowTheConfiguredLevelAreDropped() {
        // ShadowLog keeps lines across the run; clearing it leaves only this test's lines.
        ShadowLog.clear();

        // the configured level comes from a hidden setting, which reads as the top level (ASSERT)
        LogUtil.debug("LogUtilTest", "debug line");
        LogUtil.errorWithThrowable("LogUtilTest", "error line", new RuntimeException());
        // A dropped line makes printLog return -1.
        assertEquals(-1, LogUtil.printLog(LogUtil.ERROR, "LogUtilTest", "error print"));
        LogUtil.printLog(LogUtil.ASSERT, "LogUtilTest", "assert line");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LogUtilTest");
        // Only the ASSERT line passes; the debug line and both error lines fall below the level.
        assertEquals(1, logs.size());
        assertEquals(Log.ASSERT, logs.get(0).type);
        assertEquals("assert line", logs.get(0).msg);
    }
}
