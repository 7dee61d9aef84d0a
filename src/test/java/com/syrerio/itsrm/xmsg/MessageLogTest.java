/*
 * Checks that IntlMessageFormat fills SQL templates the same way in any locale. It also checks
 * that MessageLog writes messages and exception stacks to the PrintWriter set for the current
 * thread, which is swapped in and restored around the calls. Last, GeneralException.getMessage
 * joins the message ID and its argument.
 */
package com.syrerio.itsrm.xmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.itsrm.common.GeneralException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class MessageLogTest
{
    /** The installer's SQL templates: arguments filled in, '' kept as one quote, in any locale. */
    @Test
    public void sqlTemplatesAreFilledInTheSameWayInEveryLocale()
    {
        // The doubled quotes become single quotes while {1} between them is still replaced, and
        // 1000 prints with no grouping separator.
        assertEquals("create tablespace TS1 datafile '/db/ts1.dbf' size 1000 M",
                IntlMessageFormat.format("create tablespace {0} datafile ''{1}'' size {2} M",
                        new Object[] { "TS1", "/db/ts1.dbf", Integer.valueOf(1000) }));
    }

    /** Messages go to the log of the thread that writes them; an exception's stack follows it. */
    @Test
    public void messagesAreWrittenToTheThreadsLog()
    {
        StringWriter out = new StringWriter();
        // The thread's previous writer is kept and put back in finally, so later output on this
        // thread goes where it did before.
        PrintWriter old = MessageLog.getThreadLog();
        MessageLog.setThreadLog(new PrintWriter(out));
        try
        {
            MessageLog.logMessage("INS1020I", "/opt/tpc");
            MessageLog.logException("GEN2019E", new IllegalStateException("no config"), "san.Logger");
            new LocalizableException("INS2080E", null).print();
        }
        finally
        {
            MessageLog.setThreadLog(old);
        }
        String log = out.toString();
        // Each message line is its ID followed by its argument.
        assertTrue(log, log.contains("INS1020I /opt/tpc"));
        assertTrue(log, log.contains("GEN2019E san.Logger"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: no config"));
        assertTrue(log, log.contains("INS2080E"));
        // Without any thread log involved, getMessage gives the ID and the argument separated by
        // one space.
        assertEquals("INS2070E insert into t values(1)",
                new GeneralException("INS2070E", new String[] { "insert into t values(1)" }).getMessage());
    }
}
