/*
 * Checks Logger2's buffering against Robolectric's ShadowLog. Logged lines are held until a
 * warning or a flush writes them out, and clear drops the lines still held. Logging BUFFER_LINES
 * lines writes them all, and a logged exception carries its stack trace. Logger2 is called
 * statically and keeps its lines between calls, so both it and ShadowLog are cleared before each
 * test.
 */
package uk.co.valroro.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {

    @Before
    public void setUp() {
        Logger2.clear();
        ShadowLog.clear();
    }

    private static List<ShadowLog.LogItem> written() {
        // Only lines tagged with this test class's simple name are read, as the assertions expect
        // lines to be tagged with the calling class.
        return ShadowLog.getLogsForTag("Logger2Test");
    }

    @Test
    public void linesWaitForAWarningOrFlushAndClearDropsThem() {
        Logger2.log("held", 1);
        assertTrue(written().isEmpty());

        Logger2.warn("disk full");
        List<ShadowLog.LogItem> lines = written();
        assertEquals(2, lines.size());
        // The written line starts with the calling method's name, followed by the arguments
        // separated by spaces.
        assertTrue(lines.get(0).msg.contains("linesWaitForAWarningOrFlushAndClearDropsThem: held 1"));
        assertEquals(Log.WARN, lines.get(1).type);

        Logger2.log("secret token");
        Logger2.clear();
        Logger.flush();
        // Clear left nothing held, so the flush writes nothing and the count stays at the two
        // lines from the warning.
        assertEquals(2, written().size());
    }

    @Test
    public void aFullBufferIsWrittenOutAndErrorsCarryTheirStackTrace() {
        for (int i = 0; i < Logger2.BUFFER_LINES; i++) Logger2.trace(i);
        // Exactly BUFFER_LINES traces fill the buffer, and all of them are written with none held
        // back.
        assertEquals(Logger2.BUFFER_LINES, written().size());

        Logger2.logException(new IllegalStateException("boom"));
        // The exception is the first line after those BUFFER_LINES lines, so it sits at index
        // BUFFER_LINES.
        String error = written().get(Logger2.BUFFER_LINES).msg;
        assertTrue(error.contains("IllegalStateException: boom"));
        assertTrue(error.contains("at uk.co.valroro.logging.Logger2Test"));
    }
}
