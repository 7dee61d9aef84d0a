/*
 * Checks that messages logged through LogTraceHelper for a call all end up in one job log file.
 * entry binds a helper to a Request or a Token, and logMsg and insertTextInJobLog write through
 * that helper. The job logger is made under a temporary base directory, which is set before each
 * test and restored after it. The test then reads the file back and looks for every line.
 */
package com.ibm.tpc.disk.common.log;

import static org.junit.Assert.assertTrue;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.Request;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTraceHelperTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String oldBaseDir;

    @Before
    public void setHome()
    {
        // The old value is kept so resetHome can restore or clear it. Without that, the temporary
        // folder's path would remain in the system properties for later tests in the same JVM.
        oldBaseDir = System.getProperty("tsnm.baseDir");
        System.setProperty("tsnm.baseDir", tmp.getRoot().getPath());
    }

    @After
    public void resetHome()
    {
        // activeJobs is static, so the job registered under "3" during the test is removed here
        // and does not affect other tests.
        ServiceUtils.activeJobs.remove("3");
        if (oldBaseDir == null)
            System.clearProperty("tsnm.baseDir");
        else
            System.setProperty("tsnm.baseDir", oldBaseDir);
    }

    /** A probe's messages reach the job log of its request, of its parent request, or of its token's job. */
    @Test
    public void messagesOfACallGoToTheJobLogOfItsRequestOrToken() throws Exception
    {
        ILogger jobLogger = LogManagerFactory.getJobLogger("disk", "12", "3");
        Request probe = new Request(3, "12", null, jobLogger, true, false, false, "scan1", 0, 0, "probe");
        // subProbe has no logger of its own but has probe as its parent, and its HWN021720I line
        // is expected in probe's job log.
        Request subProbe = new Request(4, "12", probe, null, false, false, false, "scan1", 0, 0, "probe");

        LogTraceHelper lth = LogTraceHelper.entry(probe, this, "probe", new Object[] { "DS8K-1" });
        lth.logMsg("HWN021719I", new Object[] { "DS8K-1" });
        lth.insertTextInJobLog("line copied from the external job log");
        LogTraceHelper.entry(subProbe, this, "subProbe", new Object[0]).logMsg("HWN021720I", new Object[] { "sub" });

        // The token carries only job id "3". probe is registered under that id in activeJobs
        // before the token's helper is made, and the token case relies on that to reach probe's
        // job log.
        ServiceUtils.activeJobs.put("3", probe);
        Token token = new Token("DS8K-1", "subsystem", 1, "gui", 0, "admin");
        token.setJobId("3");
        LogTraceHelper.entry(token, this, "provision", new Object[0]).logMsg("HWN021678I", new Object[] { "vol1" });

        // The file name comes from the job logger itself, so all four lines are expected in that
        // single file.
        String log = new String(Files.readAllBytes(new File(LogManagerFactory.getLogFileName(jobLogger)).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("HWN021719I DS8K-1"));
        assertTrue(log, log.contains("line copied from the external job log"));
        assertTrue(log, log.contains("HWN021720I sub"));
        assertTrue(log, log.contains("HWN021678I vol1"));
    }
}
