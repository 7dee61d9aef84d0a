/*
 * Checks how DiskMessageHelper builds TPCServerException and TPCMessage objects from a message id,
 * inserts and a cause. It also checks that a message made with a call's LogTraceHelper is written
 * to the disk manager's message log file under a temporary base directory. The second test
 * restores or clears tsnm.baseDir in finally, so later tests see the old value.
 */
package com.ibm.tpc.disk.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskMessageHelperTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void trailingThrowableIsTheCauseAndNullGivesNoInsert()
    {
        SQLException cause = new SQLException("no table");
        // A null insert argument gives an empty insert array rather than one null insert, and the
        // throwable after it becomes the exception's cause.
        TPCServerException ex = DiskMessageHelper.getTPCServerException("HWN021503E", null, cause, null);
        assertSame(cause, ex.getCause());
        assertEquals("HWN021503E", ex.getTPCMessage().getMsgId());
        assertArrayEquals(new String[0], ex.getTPCMessage().getMsgInserts());

        // Two string inserts before the cause become the inserts in order. The exception text is
        // the id, a colon and the inserts in brackets: "PBCUA3028E: [select 1, no table]".
        ex = DiskMessageHelper.getTPCServerException("PBCUA3028E", "select 1", "no table", cause, null);
        assertArrayEquals(new String[] { "select 1", "no table" }, ex.getTPCMessage().getMsgInserts());
        assertEquals("PBCUA3028E: [select 1, no table]", ex.getMessage());

        // A String[] is taken as the insert list itself, and a null throwable leaves the cause
        // null.
        ex = DiskMessageHelper.getTPCServerException("HWNEP0134E", new String[] { "a", "b" }, null);
        assertArrayEquals(new String[] { "a", "b" }, ex.getTPCMessage().getMsgInserts());
        assertNull(ex.getCause());
        // toMsgString joins the list items with ", ".
        assertEquals("SVC1, SVC2", DiskMessageHelper.toMsgString(Arrays.asList("SVC1", "SVC2")));
    }

    /** A message made for a call is also written to the disk manager's message log. */
    @Test
    public void messageIsLoggedThroughTheCallsHelper() throws Exception
    {
        String old = System.getProperty("tsnm.baseDir");
        System.setProperty("tsnm.baseDir", tmp.getRoot().getPath());
        try
        {
            LogTraceHelper lth = LogTraceHelper.entry(this, "assign");
            // The empty second insert is kept as "" in the insert array. The log line is checked
            // only for the id and the first insert.
            TPCMessage msg = DiskMessageHelper.getTPCMessage("HWN021703I", "https://cimom:5989", "", lth);
            lth.exit(msg);
            assertArrayEquals(new String[] { "https://cimom:5989", "" }, msg.getMsgInserts());
            // The file is looked up from the message logger named san.DiskManagerMsgLogger, which
            // is where the helper's message is expected.
            File log = new File(LogManagerFactory.getLogFileName(LogManagerFactory.getMessageLogger("san.DiskManagerMsgLogger")));
            String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("HWN021703I https://cimom:5989"));
        }
        finally
        {
            if (old == null)
                System.clearProperty("tsnm.baseDir");
            else
                System.setProperty("tsnm.baseDir", old);
        }
    }
}
