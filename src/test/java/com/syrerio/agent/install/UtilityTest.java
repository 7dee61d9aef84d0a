package com.syrerio.agent.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilityTest
{
    /** A command that writes more to standard error than a pipe holds still ends. */
    @Test(timeout = 10000)
    public void commandWithLargeErrorOutputEnds() throws Exception
    {
        // Each error line is 38 characters plus a newline, so 2000 lines give 78,000 bytes. The
        // timeout turns a hang into a failure.
        CommandReturnBundle crb = Utility.executeCommand(new String[] { "sh", "-c",
                "i=0; while [ $i -lt 2000 ]; do echo 'error line of some length for the pipe' >&2; i=$((i+1)); done; echo done" });
        assertTrue(crb.success);
        assertEquals("done\n", crb.commandStdOut);
        assertEquals(2000 * 39, crb.commandStdErr.length());
    }
}
